/*
 * Listener passed to the balloon's rise modifier in ItemBlockHitAlt. Only its shape callback acts:
 * it attaches a BalloonUpdater so the player can board the balloon.
 */
package com.talbevia.level;

final class BalloonTapCallback implements org.andengine.c.a.h.a_2 {

    final ItemBlockHitAlt owner;
    final org.andengine.c.e.e balloon;

    BalloonTapCallback(ItemBlockHitAlt owner, org.andengine.c.e.e balloon) {
        this.owner = owner;
        this.balloon = balloon;
    }

    @Override
    public void a(Object pUserData) {}

    @Override
    public void a(org.andengine.g.g.g pShape, Object pUserData) {
        balloon.a(new BalloonUpdater(this));
    }
}
