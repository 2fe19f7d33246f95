/*
 * Update handler that lets the player board a balloon at most once; it sends the balloon toward
 * 900 and passes it and the three controls to rideBalloon.
 */
package com.talbevia.level;

import org.andengine.c.a.l;

final class BalloonUpdater implements org.andengine.b.b.c {

    final BalloonTapCallback owner;
    boolean fired;

    BalloonUpdater(BalloonTapCallback owner) {
        this.owner = owner;
        this.fired = false;
    }

    @Override
    public void b_() { }

    @Override
    public void a_(float pSecondsElapsed) {
        // Boarding needs overlap, the player's A() greater than the balloon's A() minus half its
        // D(), and no game over; fired then blocks any repeat.
        if (!fired && owner.balloon.a(owner.owner.gameHud.player)
                && owner.owner.gameHud.player.A() > owner.balloon.A() - owner.balloon.D() / 2
                && !owner.owner.gameHud.player.gameOver) {
            fired = true;
            owner.balloon.a(new l(2, owner.balloon.A(), 900));
            owner.owner.gameHud.player.rideBalloon(owner.balloon, owner.owner.gameHud.leftControl, owner.owner.gameHud.rightControl, owner.owner.gameHud.jumpControl);
        }
    }
}
