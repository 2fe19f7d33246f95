/*
 * Reacts to a BodySprite's callbacks for a player. a() plays the spring sound when one is loaded,
 * and b() and a(int) do nothing. c() springs a player standing on the sprite straight up, queues a
 * half-second delay that returns the body to lastY, and clears triggered.
 */
package com.talbevia.physics;

import com.talbevia.core.GameContext;
import org.andengine.b.b.b.b;

public final class BodySpriteAnimationListener implements org.andengine.c.e.a_2.a_3 {
	final BodySprite sprite;
	final Player player;
	public BodySpriteAnimationListener(BodySprite sprite, Player player) {
		this.sprite = sprite;
		this.player = player;
	}
	@Override
	public final void a() {
		if (GameContext.getInstance().springSound != null) GameContext.getInstance().springSound.e();
	}

	@Override
	public final void b() {
	}

	@Override
	public final void a(final int arg0) {
	}

	@Override
	public final void c() {
		sprite.aL = 0;
		// Launches only a player standing on it within 50 horizontally. The horizontal velocity is
		// zeroed and the vertical set to 60.
		if (player.collidesWith(sprite) && Math.abs(player.z() - sprite.z()) < 50) {
			if (GameContext.getInstance().bounceSound != null) GameContext.getInstance().bounceSound.e();
			player.body.setLinearVelocity(0f, 60f);
		}
		// After 0.5 seconds the body's y goes back to lastY.
		sprite.a(new b(0.5f, new org.andengine.b.b.b.a_2() {
			@Override
			public final void a(final b pModifier) {
				sprite.body.setTransform(sprite.body.getPosition().a, sprite.lastY, 0);
			}
		}));
		// Cleared at once, not when the delayed reset runs half a second later.
		sprite.triggered = false;
	}}
