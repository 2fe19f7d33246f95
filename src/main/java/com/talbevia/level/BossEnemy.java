/*
 * Boss enemy that resolves its contact with the player on each tick, hits other enemies it
 * touches, fires bullets during its attack animation and, in onAnimationEnd, closes the level. The
 * armed flag is shared state: tick and every BossEnemyBullet pass it into GameHud.resolveCollision
 * and overwrite it with the outcome. attack hands a BossEnemyListener to animate, and that
 * listener spawns the bullets that point back to this boss. onAnimationEnd saves progress to the
 * "levels" preferences, unlocks achievements only while the Games client is connected, adds score
 * bonuses and passes the totals to a level-complete scene.
 */
package com.talbevia.level;

import android.content.SharedPreferences;

import com.talbevia.core.GameContext;
import com.talbevia.levelcomplete.LevelCompleteScene;
import com.talbevia.physics.Player;
import com.talbevia.enemy.Enemy;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.google.android.gms.games.Games;

import org.adventure.billworld.R;
import org.andengine.b.a.a_2;
import org.andengine.opengl.c.c.c;
import org.andengine.opengl.d.e;

final class BossEnemy extends Enemy
{

    final GameHud hud;
    final int bossNumber;
    /**
     * Starts false and is overwritten whenever this boss or one of its bullets ticks; an outcome
     * other than the three handled cases leaves it as it was.
     */
    boolean armed = false;

    /**
     * Two GameHud arguments arrive: hud is stored here and used by this class, its listener and
     * its bullets, while hud1 goes only to the Enemy constructor.
     */
    BossEnemy(GameHud hud, float x, float y, c spriteItem, e vbom, org.andengine.d.a.a.e engine, BodyDef.BodyType bodyDef, FixtureDef fixtureDef, a_2 base, int form, Player primarySprite, GameHud hud1, int bossNumber)
    {
        super(x, y, spriteItem, vbom, engine, bodyDef, fixtureDef, base, form, primarySprite, hud1);
        this.hud = hud;
        this.bossNumber = bossNumber;
    }

    @Override
    public void tick()
    {
        // Same mapping as BossEnemyBullet: HIT clears armed, and both other outcomes set it.
        switch(GameHud.resolveCollision(hud, hud.player, this, armed, true))
        {

            case GameHud.HITSTATE_HIT:
                armed = false;
                break;
            case GameHud.HITSTATE_HIT_BY:
                armed = true;
                break;
            case GameHud.HITSTATE_UNAFFECTED:
                armed = true;
                break;
        }

        // Each enemy in hud.enemies is checked in list order; one that is active, touching this
        // boss and met while consumed is false gets takeHit after this boss calls destroy.
        for(int i = 0; i < hud.enemies.size(); i++)
        {

            if(consumed == false && hud.enemies.get(i).body.isActive() && collidesWith(hud.enemies.get(i)))
            {
                //Here we hit an enemy
                destroy();
                hud.enemies.get(i).takeHit();
            }
        }
    }
    @Override
    public void onAnimationEnd()
    {

        // Set before any preference or achievement work, so it is already true even if a later
        // step throws.
        hud.bossDefeated = true;
        SharedPreferences progress = GameContext.getInstance().activity.getSharedPreferences("levels", 0);

        int achievementWorld = 0;
        int achievementBoss = 0;

        // Levels are grouped 21 to a world: levelNumber 0 to 20 gives 1, 21 gives 2 and 45 gives
        // 3. The value feeds both the preference key and the achievement choice.
        int worldProgress = ((hud.levelNumber / 21)+1);
        // commit writes synchronously, so the unlock flag is stored before the achievement calls
        // below run.
        progress.edit().putBoolean("world_unlocked" + worldProgress, true).commit();

        // A worldProgress of n picks the achievement for world n + 1, for n from 1 to 5; any other
        // value leaves achievementWorld at 0, which the unlock below skips.
        if(worldProgress == 1)
        {
            achievementWorld = R.string.achievement_world_2_unlocked;
        }
        else if(worldProgress == 2)
        {
            achievementWorld = R.string.achievement_world_3_unlocked;
        }
        else if(worldProgress == 3)
        {
            achievementWorld = R.string.achievement_world_4_unlocked;
        }
        else if(worldProgress == 4)
        {
            achievementWorld = R.string.achievement_world_5_unlocked;
        }
        else if(worldProgress == 5)
        {
            achievementWorld = R.string.achievement_world_6_unlocked;
        }



        // A bossNumber from 1 to 12 maps to the matching boss achievement; any other value leaves
        // achievementBoss at 0.
        switch(bossNumber)
        {
            case 1:
                achievementBoss = R.string.achievement_1st_boss_killed;
                break;
            case 2:
                achievementBoss = R.string.achievement_2nd_boss_killed;
                break;
            case 3:
                achievementBoss = R.string.achievement_3rd_boss_killed;
                break;
            case 4:
                achievementBoss = R.string.achievement_4th_boss_killed;
                break;
            case 5:
                achievementBoss = R.string.achievement_5th_boss_killed;
                break;
            case 6:
                achievementBoss = R.string.achievement_6th_boss_killed;
                break;
            case 7:
                achievementBoss = R.string.achievement_7th_boss_killed;
                break;
            case 8:
                achievementBoss = R.string.achievement_8th_boss_killed;
                break;
            case 9:
                achievementBoss = R.string.achievement_9th_boss_killed;
                break;
            case 10:
                achievementBoss = R.string.achievement_10th_boss_killed;
                break;
            case 11:
                achievementBoss = R.string.achievement_11th_boss_killed;
                break;
            case 12:
                achievementBoss = R.string.achievement_12th_boss_killed;
                break;
        }

        // Both unlocks need a connected client; the world one also a nonzero world achievement.
        // A disconnected client unlocks nothing here.
        if(GameContext.getInstance().googleApiClient.isConnected())
        {
            if(achievementWorld != 0)
            {
                Games.Achievements.unlock(GameContext.getInstance().googleApiClient, GameContext.getInstance().activity.getString(achievementWorld));
            }
            Games.Achievements.unlock(GameContext.getInstance().googleApiClient, GameContext.getInstance().activity.getString(achievementBoss));
        }

        hud.levelFinished = true;

        // Only the twelfth boss builds a fresh LevelCompleteScene, unlocks the game-finished
        // achievement and calls onLevelFinished; every other boss uses
        // hud.levelCompleteScene.finishLevel. The remaining steps are the same in both paths.
        if(bossNumber == 12)
        {
            LevelCompleteScene levelComplete = new LevelCompleteScene(hud.vboManager);
            if(GameContext.getInstance().googleApiClient.isConnected())
            {
                Games.Achievements.unlock(GameContext.getInstance().googleApiClient, GameContext.getInstance().activity.getString(R.string.achievement_game_finished));
            }
            hud.addScore(7000);
            hud.player.stopHorizontal();
            if(hud.bossBar != null)
            {
                hud.bossBar.hide();
            }
            if(hud.gameContext.levelCompleteSound != null)hud.gameContext.levelCompleteSound.e();
            hud.player.transitioning = true;
            // Adds 500 per remaining life. Example: lives 3 adds 1500. This happens before
            // onLevelFinished, so the bonus is included.
            hud.score = hud.score + (hud.player.lives * 500);
            levelComplete.onLevelFinished(hud, hud.camera, hud.levelNumber, hud.score, hud.maximumPoints, hud.coins, hud.enemiesKilled, hud.destroyedBlocks, hud.foundBlocks);
            // Saves the bullet count to the same "levels" preferences after the scene has been
            // handed the totals.
            progress.edit().putInt("bullets", hud.bullets).commit();

            int levelNum = hud.levelNumber;
            setFinished(true);
        }
        else
        {
            hud.addScore(7000);
            hud.player.stopHorizontal();
            if(hud.bossBar != null)
            {
                hud.bossBar.hide();
            }
            if(hud.gameContext.levelCompleteSound != null)hud.gameContext.levelCompleteSound.e();
            hud.player.transitioning = true;
            hud.score = hud.score + (hud.player.lives * 500);
            // Receives the score after addScore(7000) has run and the lives bonus has been added
            // on the line above.
            hud.levelCompleteScene.finishLevel(hud, hud.camera, hud.levelNumber, hud.score, hud.maximumPoints, hud.coins, hud.enemiesKilled, hud.destroyedBlocks, hud.foundBlocks);
            progress.edit().putInt("bullets", hud.bullets).commit();

            int levelNum = hud.levelNumber;
            setFinished(true);
        }
    }

    @Override
    public void attack()
    {
        canDamage = false;
        // Eight frame durations, the first two zero. BossEnemyListener.a(int) spawns a bullet only
        // when it is handed 6.
        final long[] frames = new long[] {0, 0, 150, 150, 150, 150, 150, 150};
        BossEnemyListener listener = new BossEnemyListener(BossEnemy.this);
        animate(frames, listener);
    }
}
