/*
 * Star pickup owned by a CollectibleBlock. On the first overlap while play is not over, it
 * collects itself, adds 250 points and calls the player's startStar, once only.
 */
package com.talbevia.level;

final class StarCollectableAlt extends com.talbevia.physics.pickup.StarSprite {

    final CollectibleBlock owner;
    boolean fired = false;

    StarCollectableAlt(CollectibleBlock owner, float x, float y, org.andengine.opengl.c.c.c texture, org.andengine.opengl.d.e vbo) {
        super(x, y, texture, vbo);
        this.owner = owner;
    }

    @Override
    public final void updateCollision() {
        if (!fired && owner.hud.player.a(this)
                && !owner.hud.player.gameOver) {
            collect();
            fired = true;
            owner.hud.addScore(250);
            owner.hud.player.startStar();
        }
    }
}
