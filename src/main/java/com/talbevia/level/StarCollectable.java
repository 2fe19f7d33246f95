/*
 * Star pickup spawned by ItemBlockHitAlt's star branch. The first overlap with a player not in
 * game over collects it, adds 250 points and calls startStar, and fired blocks repeats.
 */
package com.talbevia.level;

final class StarCollectable extends com.talbevia.physics.pickup.StarSprite {

    final ItemBlockHitAlt owner;
    boolean fired = false;

    StarCollectable(ItemBlockHitAlt owner, float x, float y, org.andengine.opengl.c.c.c texture, org.andengine.opengl.d.e vbo) {
        super(x, y, texture, vbo);
        this.owner = owner;
    }

    @Override
    public final void updateCollision() {
        if (!fired && owner.gameHud.player.a(this)
                && !owner.gameHud.player.gameOver) {
            collect();
            fired = true;
            owner.gameHud.addScore(250);
            owner.gameHud.player.startStar();
        }
    }
}
