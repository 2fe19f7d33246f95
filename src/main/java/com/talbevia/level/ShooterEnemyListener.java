/*
 * Passed to animate by ShooterEnemy.attack; only c() acts, spawning a ShooterEnemyBullet at 0.7
 * scale to the left of the shooter and then calling stopAnimationAt(0).
 */
package com.talbevia.level;

import com.badlogic.gdx.physics.box2d.BodyDef;

import org.andengine.c.e.a_2.a_3;

final class ShooterEnemyListener implements a_3
{
    final ShooterEnemy shooter;

    ShooterEnemyListener(ShooterEnemy shooter)
    {
        this.shooter = shooter;

    }
    @Override
    public void a()
    {

    }
    @Override
    public void b()
    {
        
    }
    @Override
    public void a(final int pOldFrameIndex)
    {
    	
    }

    @Override
    public void c()
    {
        // The sound needs the shooter to be visible to the camera and hud.canShoot to be true, but
        // the bullet below is created either way.
        if(shooter.isVisibleTo(shooter.hud.camera) && shooter.hud.canShoot){if(shooter.hud.gameContext.enemyShotSound != null)shooter.hud.gameContext.enemyShotSound.e();};
        // x is the shooter's x minus half its width minus a quarter of enemyBulletTexture.b(): x
        // 400, width 60 and b() 32 give 362.
        final ShooterEnemyBullet bullet = new ShooterEnemyBullet(ShooterEnemyListener.this, shooter.getX() - (shooter.getWidth() / 2f) - (shooter.hud.gameContext.enemyBulletTexture.b()/4f), shooter.getY(), shooter.hud.gameContext.enemyBulletTexture, shooter.hud.vboManager, shooter.hud.physicsWorld, BodyDef.BodyType.KinematicBody, GameHud.bulletFixture, shooter.hud.camera);
        bullet.setScale(0.7f);
        shooter.hud.addEntity(bullet);
        shooter.stopAnimationAt(0);
    }
}
