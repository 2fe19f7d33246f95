/*
 * Drop pickup spawned by ItemBlockHitAlt when the player's form is not 0; it is collected once on
 * contact with the player's A() at least its A() and near its centre.
 */
package com.talbevia.level;

final class MushroomDropCollectable extends com.talbevia.physics.pickup.MushroomDropSprite {

    final ItemBlockHitAlt owner;
    boolean fired = false;

    MushroomDropCollectable(ItemBlockHitAlt owner, float x, float y, org.andengine.opengl.c.c.c texture, org.andengine.opengl.d.e vbo) {
        super(x, y, texture, vbo);
        this.owner = owner;
    }

    @Override
    public final void updateCollision() {
        if (!fired && owner.gameHud.player.a(this)
                && !owner.gameHud.player.gameOver
                && owner.gameHud.player.A() >= A()
                && owner.gameHud.player.z() + 10 > z() - B() / 2
                && owner.gameHud.player.z() - 10 < z() + B() / 2) {
            collect();
            fired = true;
            // Form 0 goes to 1 and a positive form to 2; a negative form keeps its value.
            if (owner.gameHud.player.form == 0) {
                owner.gameHud.player.changeForm(1);
            } else if (owner.gameHud.player.form > 0) {
                owner.gameHud.player.changeForm(2);
            }
            owner.gameHud.player.updateAnimation();
            GameHud.playCollectSound();
            owner.gameHud.addScore(100);
        }
    }
}
