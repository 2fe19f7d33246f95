/*
 * Bullet created by BossEnemyListener, which gives it access to the boss and its GameHud through
 * listener.boss. It shares the boss's armed flag with BossEnemy.tick and with every other bullet
 * from that boss, so whichever of them ticks last sets the value that the next resolveCollision
 * call receives.
 */
package com.talbevia.level;

import com.talbevia.physics.enemy.Projectile;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.b.a.a_2;
import org.andengine.opengl.c.c.c;
import org.andengine.opengl.d.e;

/**
 * Boss shot. It resolves hits against the player with the boss's armed flag, then damages any
 * enemy it touches.
 */
final class BossEnemyBullet extends Projectile
{
    final BossEnemyListener listener;

    BossEnemyBullet(BossEnemyListener listener, float pX, float pY, c pTextureRegion, e pVertexBufferObjectManager, org.andengine.d.a.a.e physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, a_2 camera)
    {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager, physicsWorld, bodyType, fixtureDef, camera);
        this.listener = listener;
    }

    @Override
    public void tick()
    {
        // The bullet itself is the object tested against the player, while the flag passed in
        // belongs to the boss.
        switch(GameHud.resolveCollision(listener.boss.hud, listener.boss.hud.player, BossEnemyBullet.this, listener.boss.armed, true))
        {

            // The boss is disarmed only when the outcome is HITSTATE_HIT. Both other outcomes
            // set it armed.
            case GameHud.HITSTATE_HIT:
                listener.boss.armed = false;
                break;
            case GameHud.HITSTATE_HIT_BY:
                listener.boss.armed = true;
                break;
            case GameHud.HITSTATE_UNAFFECTED:
                listener.boss.armed = true;
                break;
        }
        for(int i = 0; i < listener.boss.hud.enemies.size(); i++)
        {
            if(consumed == false && listener.boss.hud.enemies.get(i).body.isActive() && collidesWith(listener.boss.hud.enemies.get(i)))
            {
                // offsetX is the player's x minus the bullet's x, cast to int and taken before
                // destroy: a player at 300.0 and a bullet at 220.5 give 79.
                offsetX = (int) (listener.boss.hud.player.getX() - BossEnemyBullet.this.getX());
                destroy();
                listener.boss.hud.enemies.get(i).takeHit();
            }
        }
    }
}
