/*
 * Resolves hits on a DamageableSprite against the HUD. Every hit plays the hit sound if one is
 * loaded, and the first two hits only advance aL. The third hit turns the sprite and its body off
 * and updates the kill and remaining-enemy tallies.
 */
package com.talbevia.physics;

import com.talbevia.core.GameContext;
import com.talbevia.level.GameHud;

/**
 * Hit callback: the first method marks a hit pending, and the second resolves it and clears the
 * flag.
 */
public final class DamageableSpriteHitListener implements org.andengine.c.a.h.a_2 {
	final DamageableSprite sprite;
	final GameHud hud;
	public DamageableSpriteHitListener(DamageableSprite sprite, GameHud hud) {
		this.sprite = sprite;
		this.hud = hud;
	}
	@Override
	public final void a(final Object obj) {
		sprite.hitPending = true;
	}

	@Override
	public final void a(final org.andengine.g.g.g pModifier, final Object id) {
		// Starting from aL 0, hits one and two raise it to 1 and 2. The third hit disables the
		// sprite.
		if (sprite.aL < 2) {
			sprite.aL++;
			if (sprite.aL == 0) {
				if (GameContext.getInstance().hitSound != null)
					GameContext.getInstance().hitSound.e();
			} else {
				if (GameContext.getInstance().hitSound != null)
					GameContext.getInstance().hitSound.e();
			}
		} else {
			if (GameContext.getInstance().hitSound != null)
				GameContext.getInstance().hitSound.e();
			sprite.b(false);
			// An inactive Box2D body takes no part in collisions.
			sprite.body.setActive(false);
			hud.setSpriteState(sprite, false);
			hud.scoreBoard.countKill();
			hud.remainingEnemies--;
			// Keeps the count from going below zero on extra removals.
			if (hud.remainingEnemies < 0) hud.remainingEnemies = 0;
			// Runs after the clamp, so it always reads a count of zero or more.
			hud.scoreBoard.updateRemaining();
		}
		sprite.hitPending = false;
	}
}
