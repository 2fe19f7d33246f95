/*
 * Diamond pickup owned by a CollectibleBlock. The first overlap with a player not in game over
 * collects it, plays the star sound if loaded and adds 350 points, and fired blocks repeats.
 */
package com.talbevia.level;

final class DiamondCollectableAlt extends com.talbevia.physics.pickup.DiamondSprite {

    final CollectibleBlock owner;
    boolean fired = false;

    DiamondCollectableAlt(CollectibleBlock owner, float x, float y, org.andengine.opengl.c.c.c texture, org.andengine.opengl.d.e vbo) {
        super(x, y, texture, vbo);
        this.owner = owner;
    }

    @Override
    public final void updateCollision() {
        if (!fired && owner.hud.player.a(this)
                && !owner.hud.player.gameOver) {
            collect();
            fired = true;
            if (owner.hud.gameContext.starSound != null) owner.hud.gameContext.starSound.e();
            owner.hud.addScore(350);
        }
    }
}
