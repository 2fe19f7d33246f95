/*
 * Created by ShooterEnemyListener.c(), it reaches its shooter and GameHud through
 * listener.shooter. All bullets from one shooter share its armed flag: each tick passes the
 * current value into resolveCollision and stores the outcome, so the last bullet to tick decides
 * what the next one receives.
 */
package com.talbevia.level;

import com.talbevia.physics.enemy.Projectile;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.b.a.a_2;
import org.andengine.opengl.c.c.c;
import org.andengine.opengl.d.e;

/**
 * Shooter enemy's bullet. Same flow as BossEnemyBullet, but it toggles the shooter's armed
 * flag.
 */
final class ShooterEnemyBullet extends Projectile
{
    final ShooterEnemyListener listener;

    ShooterEnemyBullet(ShooterEnemyListener listener, float pX, float pY, c pTextureRegion, e pVertexBufferObjectManager, org.andengine.d.a.a.e physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, a_2 camera)
    {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager, physicsWorld, bodyType, fixtureDef, camera);
        this.listener = listener;
    }

    @Override
    public void tick()
    {
        switch(GameHud.resolveCollision(listener.shooter.hud, listener.shooter.hud.player, ShooterEnemyBullet.this, listener.shooter.armed, true))
        {

            // HIT clears armed. HIT_BY and UNAFFECTED both set it true.
            case GameHud.HITSTATE_HIT:
                listener.shooter.armed = false;
                break;
            case GameHud.HITSTATE_HIT_BY:
                listener.shooter.armed = true;
                break;
            case GameHud.HITSTATE_UNAFFECTED:
                listener.shooter.armed = true;
                break;
        }
        // Enemies are scanned in list order; each active one touched while consumed is false gets
        // takeHit after destroy.
        for(int i = 0; i < listener.shooter.hud.enemies.size(); i++)
        {
            if(consumed == false && listener.shooter.hud.enemies.get(i).body.isActive() && collidesWith(listener.shooter.hud.enemies.get(i)))
            {
                // BossEnemyBullet stores the player's distance here, while this bullet sets a
                // fixed -1 before destroy.
                offsetX = -1;
                destroy();
                listener.shooter.hud.enemies.get(i).takeHit();
            }
        }
    }
}
