/*
 * Mushroom pickup spawned by ItemBlockHitAlt for a form 0 player. On the first overlap while play
 * is not over, it collects itself, sets the player's form to 1, plays the collect sound and adds
 * 100 points.
 */
package com.talbevia.level;

import com.badlogic.gdx.physics.box2d.FixtureDef;

final class MushroomCollectable extends com.talbevia.physics.pickup.MushroomSprite {

    final ItemBlockHitAlt owner;
    boolean fired = false;

    MushroomCollectable(ItemBlockHitAlt owner, float x, float y, org.andengine.opengl.c.c.b texture,
                        org.andengine.opengl.d.e vbo, org.andengine.d.a.a.e world, FixtureDef fixtureDef) {
        super(x, y, texture, vbo, world, fixtureDef);
        this.owner = owner;
    }

    @Override
    public final void updateCollision() {
        if (!fired && owner.gameHud.player.a(this)
                && !owner.gameHud.player.gameOver) {
            collect();
            // fired keeps the form change and score to one time.
            fired = true;
            owner.gameHud.player.changeForm(1);
            GameHud.playCollectSound();
            owner.gameHud.addScore(100);
        }
    }
}
