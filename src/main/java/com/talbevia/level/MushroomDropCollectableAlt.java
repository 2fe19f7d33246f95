/*
 * Drop pickup owned by a CollectibleBlock. It is collected once when the player overlaps it with
 * A() at least its A() and z() within half of B() plus 10 of its centre.
 */
package com.talbevia.level;

final class MushroomDropCollectableAlt extends com.talbevia.physics.pickup.MushroomDropSprite {

    final CollectibleBlock owner;
    boolean fired = false;

    MushroomDropCollectableAlt(CollectibleBlock owner, float x, float y, org.andengine.opengl.c.c.c texture, org.andengine.opengl.d.e vbo) {
        super(x, y, texture, vbo);
        this.owner = owner;
    }

    @Override
    public final void updateCollision() {
        if (!fired && owner.hud.player.a(this)
                && !owner.hud.player.gameOver
                && owner.hud.player.A() >= A()
                && owner.hud.player.z() + 10 > z() - B() / 2
                && owner.hud.player.z() - 10 < z() + B() / 2) {
            collect();
            fired = true;
            // Form 0 goes to 1 and a positive form to 2. A negative form keeps its value, though
            // animation, sound and score still apply.
            if (owner.hud.player.form == 0) {
                owner.hud.player.changeForm(1);
            } else if (owner.hud.player.form > 0) {
                owner.hud.player.changeForm(2);
            }
            owner.hud.player.updateAnimation();
            GameHud.playCollectSound();
            owner.hud.addScore(100);
        }
    }
}
