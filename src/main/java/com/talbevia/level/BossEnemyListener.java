/*
 * Passed to animate by BossEnemy.attack; a(int) creates a BossEnemyBullet for the value 6 and adds
 * it to the HUD, and c() starts a two-frame animate run on the boss.
 */
package com.talbevia.level;

import com.badlogic.gdx.physics.box2d.BodyDef;

import org.andengine.c.e.a_2.a_3;

final class BossEnemyListener implements a_3
{
    final BossEnemy boss;

    BossEnemyListener(BossEnemy enemy)
    {
        this.boss = enemy;
    }

    @Override
    public void a()
    {
        if(boss.hud.gameContext.bossAttackSound != null)
        {
            boss.hud.gameContext.bossAttackSound.e();
        }
    }
    @Override
    public void b()
    {

    }
    @Override
    public void a(int pOldFrameIndex)
    {
        if(pOldFrameIndex == 6)
        {
            if(boss.hud.gameContext.bossShotSound != null)
            {
                boss.hud.gameContext.bossShotSound.e();
            }
            final BossEnemyBullet bullet;
            // The spawn point is half the boss width left of its x and 40 less than its y: a boss
            // at (500, 300) with width 120 gives (440, 260).
            bullet = new BossEnemyBullet(this, boss.getX() - (boss.getWidth() / 2f), boss.getY() - 40, boss.hud.gameContext.bossBulletTexture, boss.hud.vboManager, boss.hud.physicsWorld, BodyDef.BodyType.KinematicBody, GameHud.bulletFixture, boss.hud.camera);
            boss.hud.addEntity(bullet);
        }
    }
    @Override
    public void c()
    {
        final long[] frames = new long[] {160, 160};
        boss.animateFrames(frames, null);
    }
}
