package com.talbevia.physics;

import com.talbevia.core.GameContext;
import com.talbevia.level.GameHud;

/**
 * On finish, slides 431 units past z(), or 423 for form 0, and then hands over to FlagSlideStep.
 */
public final class FlagSlideCallback implements org.andengine.c.a.h.a_2 {
    final Player player;
    final GameHud hud;

    public FlagSlideCallback(final Player player, final GameHud hud) {
        this.player = player;
        this.hud = hud;
    }

    @Override
    public final void a(final Object pObject) {
    }

    @Override
    public final void a(final org.andengine.g.g.g pOnModifierFinishedEvent, final Object pObject) {
        // The body follows the slide, so the physics connector keeps the player at the pole's foot.
        player.body.setTransform(player.z() / 32.0F, player.A() / 32.0F, 0.0F);
        // Set before updateAnimation so it takes the grounded branch; that branch also needs lives
        // above 0 and busy false.
        player.groundContacts = 1;
        player.updateAnimation();

        float slideDistance = 431.0F;
        if (player.form <= 0) {
            slideDistance = 423.0F;
        }

        if (GameContext.getInstance().flagSound != null) {
            GameContext.getInstance().flagSound.e();
        }

        player.a(new org.andengine.c.a.k(1.0F, player.z(), slideDistance + player.z(), new FlagSlideStep(this)));
    }
}
