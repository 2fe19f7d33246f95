/*
 * Diamond pickup spawned by ItemBlockHitAlt's diamond branch. On the first overlap with a player
 * not in game over, it collects itself, plays the star sound if loaded and adds 350 points; fired
 * stops later updates from scoring again.
 */
package com.talbevia.level;

final class DiamondCollectable extends com.talbevia.physics.pickup.DiamondSprite {

    final ItemBlockHitAlt owner;
    boolean fired = false;

    DiamondCollectable(ItemBlockHitAlt owner, float x, float y, org.andengine.opengl.c.c.c texture, org.andengine.opengl.d.e vbo) {
        super(x, y, texture, vbo);
        this.owner = owner;
    }

    @Override
    public final void updateCollision() {
        if (!fired && owner.gameHud.player.a(this)
                && !owner.gameHud.player.gameOver) {
            collect();
            fired = true;
            if (owner.gameHud.gameContext.starSound != null) owner.gameHud.gameContext.starSound.e();
            owner.gameHud.addScore(350);
        }
    }
}
