/*
 * Second stage of the flag sequence, built by FlagSlideCallback. When its pOnModifierFinishedEvent
 * callback runs, it moves the body to the entity, adds an a_2 built with 1.5F, sets the idle aL
 * and schedules FlagSlideEnd.
 */
package com.talbevia.physics;

import org.andengine.b.b.b.b;

final class FlagSlideStep implements org.andengine.c.a.h.a_2 {
    final FlagSlideCallback owner;

    FlagSlideStep(final FlagSlideCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void a(final Object pObject) {
    }

    @Override
    public final void a(final org.andengine.g.g.g pOnModifierFinishedEvent, final Object pObject) {
        // The body follows the walk, so the player fades where it ends.
        owner.player.body.setTransform(owner.player.z() / 32.0F, owner.player.A() / 32.0F, 0.0F);
        owner.player.a(new org.andengine.c.a.a_2(1.5F, 1.0F, 0.0F));
        owner.player.aE = false;
        owner.player.setIdleState();
        // FlagSlideEnd keeps this step so it can reach hud through owner.
        owner.player.a(new b(1.5F, new FlagSlideEnd(this)));
    }
}
