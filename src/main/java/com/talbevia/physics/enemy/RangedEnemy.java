/*
 * Creates a fixed-rotation body, inactive and tagged with a SaveEntry, registers it with the world
 * and calls setup(). activate() switches the body on and adds a repeating 1.5 s timer. On each
 * tick it checks the target's gameOver flag; while that is false, it increments shotsFired and
 * then calls the subclass's attack(). A hit goes to Item first, and the enemy is marked finished
 * once countdown is zero or below.
 */
package com.talbevia.physics.enemy;

import com.talbevia.enemy.Item;
import com.talbevia.level.GameHud;
import com.talbevia.levelcomplete.SaveEntry;
import com.talbevia.physics.Player;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * Enemy that shoots. Once active it calls attack() every 1.5 s until the game is over,
 * counting the calls in shotsFired first. One hit defeats it.
 */
public abstract class RangedEnemy extends Item {
    /**
     * attack() sees the count including the current shot, so the first call sees 1.
     */
    public int shotsFired;
    private final Player target;

    public RangedEnemy(final float x, final float y, final org.andengine.opengl.c.c.c region, final org.andengine.opengl.d.e vbom, final org.andengine.d.a.a.e world, final BodyDef.BodyType bodyType, final FixtureDef fixtureDef, final org.andengine.b.a.a_2 camera, final Player player, final GameHud hud) {
        super(x, y, region, vbom, 1, world, bodyType, fixtureDef, camera);
        this.target = player;
        this.body = org.andengine.d.a.a.d.a(world, this, bodyType, fixtureDef);
        // Tagged like Enemy's body, so code reading the user data reaches this object.
        this.body.setUserData(new SaveEntry("enemy", this));
        this.body.setActive(false);
        this.body.setFixedRotation(true);
        world.a(new org.andengine.d.a.a.b(this, this.body, true, false));
        this.setup();
    }

    @Override
    public void activate() {
        this.body.setActive(true);
        // This class never removes the timer, so after game over it keeps ticking and each tick
        // does nothing.
        this.addTimer(new org.andengine.b.b.b.b(1.5f, true, new org.andengine.b.b.b.a_2() {
            @Override
            public void a(final org.andengine.b.b.b.b timerHandler) {
                if (!RangedEnemy.this.target.gameOver) {
                    RangedEnemy.this.shotsFired++;
                    RangedEnemy.this.attack();
                }
            }
        }));
    }

    public abstract void attack();

    @Override
    public void onHit() {
        super.onHit();
        if (this.countdown <= 0) {
            this.setFinished(true);
        }
    }
}
