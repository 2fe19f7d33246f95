/*
 * Ranged enemy whose tick does nothing; attack animates it with a ShooterEnemyListener, whose c()
 * fires a ShooterEnemyBullet. The armed flag is read and written by those bullets.
 */
package com.talbevia.level;

import com.talbevia.physics.Player;
import com.talbevia.physics.enemy.RangedEnemy;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.b.a.a_2;
import org.andengine.opengl.c.c.c;
import org.andengine.opengl.d.e;

final class ShooterEnemy extends RangedEnemy
{
    boolean armed = false;
    final GameHud hud;
    /**
     * hud is kept here and used by the listener and the bullets; hud1 goes only to RangedEnemy.
     */
    ShooterEnemy(GameHud hud, float x, float y, c spriteItem, e vbom, org.andengine.d.a.a.e engine, BodyDef.BodyType bodyType, FixtureDef fixtureDef, a_2 camera, Player primarySprite, GameHud hud1)
    {
        super(x, y, spriteItem, vbom, engine, bodyType, fixtureDef, camera, primarySprite, hud1);

        this.hud = hud;
    }

    @Override
    public void tick()
    {

    }

    @Override
    public void attack()
    {
        // shotsFired must be 2 or more; at 0 or 1 attack does nothing.
        if(shotsFired > 1)
        {
            final long[] frames = new long[] {150, 150, 150, 150, 150};
            ShooterEnemyListener listener = new ShooterEnemyListener(ShooterEnemy.this);

            animate(frames, listener);
        }
    }
}
