/*
 * Boss level tests: each opens a tenth level with play() and finds the BossEnemy, then either
 * drops the player above it or calls takeHit() directly, and checks countdown, flashing, the saved
 * result, the world unlock and the achievements.
 */
package com.talbevia.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.google.android.gms.games.Games;
import com.talbevia.AdsController;
import com.talbevia.levelcomplete.LevelCompleteScene;

import java.util.Set;

import org.adventure.billworld.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BossTest extends LevelTest {
    private SharedPreferences levels() {
        return activity.getSharedPreferences("levels", 0);
    }

    private Set<String> unlocked() {
        return game.googleApiClient.getUnlocked();
    }

    // On level 10 the player lands on boss 1 again and again: each hit flashes it, the seventh
    // defeats it; the next world opens, the achievements unlock and the level-complete overlay shows.
    @Test
    public void stompingTheFirstBossWinsTheLevel() {
        play(10);
        BossEnemy boss = find(BossEnemy.class);
        idle(1);
        // Placed above the boss at x 928, with no further input.
        put(928, 400);
        // One stomp takes countdown from 7 to 6.
        assertTrue(until(2, () -> boss.countdown == 6));
        assertTrue(boss.flashing);
        assertTrue(until(15, () -> hud.levelCompleteScene.getParent() == hud));
        assertFalse(boss.isVisible());
        // Seven stomps, the boss bonus and 500 for each of the two lives left.
        assertEquals(8700, hud.score);
        assertEquals(1, hud.enemiesKilled);
        // Level 10 is saved in points0 with 3 stars.
        assertEquals("8700,3;", levels().getString("points0", ""));
        assertTrue(levels().getBoolean("world_unlocked1", false));
        assertTrue(unlocked().contains(activity.getString(R.string.achievement_world_2_unlocked)));
        assertTrue(unlocked().contains(activity.getString(R.string.achievement_1st_boss_killed)));
    }

    // Each boss type takes its own number of hits; a hit that leaves it standing flashes it.
    @Test
    public void eachBossTypeTakesItsHits() {
        // Indexed by n - 1, so n = 4 plays level 40 and expects 12 hits.
        int[] hits = {7, 10, 8, 12, 8, 8, 8, 10, 9, 11, 10, 12};
        for (int n = 1; n <= 12; n++) {
            // play() runs again on every pass, so the twelve bosses load one after another in a
            // single test.
            play(n * 10);
            BossEnemy boss = find(BossEnemy.class);
            idle(1);
            assertEquals("boss " + n, hits[n - 1], boss.countdown);
            boss.takeHit();
            assertTrue(boss.flashing);
        }
    }

    // A first-world boss falls even with its music not loaded.
    @Test
    public void firstWorldBossFallsWithoutItsMusic() {
        play(20);
        BossEnemy boss = find(BossEnemy.class);
        idle(1);
        // Cleared after the level has loaded and before the hits, so the defeat runs with the
        // music field null.
        game.bossOneTwoMusic = null;
        while (boss.countdown > 0) boss.takeHit();
        assertTrue(until(4, () -> hud.levelFinished));
    }

    // The star hits a boss it touches once per hit flash, not on every frame of the touch.
    @Test
    public void starHitsABossOncePerFlash() {
        play(10);
        BossEnemy boss = find(BossEnemy.class);
        idle(1);
        hud.player.startStar();
        put(900, GROUND);
        // countdown is 7 at the start, so touching the boss under the star leaves exactly 6.
        assertEquals(6, boss.countdown);
    }

    // Boss 11 has no world left to open, yet its defeat still earns its own achievement.
    @Test
    public void eleventhBossEarnsItsAchievement() {
        play(110);
        BossEnemy boss = find(BossEnemy.class);
        idle(1);
        while (boss.countdown > 0) boss.takeHit();
        // countdown is driven from 10 to 0 by direct takeHit() calls before the wait of up to 4 s.
        assertTrue(until(4, () -> hud.levelFinished));
        assertTrue(unlocked().contains(activity.getString(R.string.achievement_11th_boss_killed)));
    }

    // Boss 7 and up shoot: the shot leaves the boss low on its left and costs the waiting player a life.
    @Test
    public void seventhBossShootsThePlayer() {
        play(70);
        BossEnemy boss = find(BossEnemy.class);
        assertTrue(until(4, () -> find(BossEnemyBullet.class) != null));
        // The bullet starts 40 below the boss's getY(), within 1.
        assertEquals(boss.getY() - 40, find(BossEnemyBullet.class).getY(), 1);
        // Lives drop from 2 to 1 while the player stands still.
        assertTrue(until(5, () -> hud.player.lives == 1));
    }

    // The last boss (level 120) finishes the game: the game-finished overlay, its achievements, the
    // result saved and an interstitial; its buttons open the leaderboards and the last page of levels.
    @Test
    public void lastBossFinishesTheGame() {
        play(120);
        idle(1);
        put(928, 400);
        assertTrue(until(15, () -> hud.levelFinished));
        assertNotNull(find(LevelCompleteScene.class));
        assertTrue(unlocked().contains(activity.getString(R.string.achievement_game_finished)));
        assertTrue(unlocked().contains(activity.getString(R.string.achievement_12th_boss_killed)));
        // Level 120 is saved in points5, just as level 21 goes to points1 in LevelCompleteTest.
        assertEquals(hud.score + ",3;", levels().getString("points5", ""));
        // The interstitial's loading dialog is the latest dialog shown.
        assertSame(AdsController.loadingDialog, ShadowDialog.getLatestDialog());
        // The overlay buttons respond only after 3 s.
        idle(3);
        tap(660, 642);
        assertEquals(Games.ACTION_LEADERBOARDS, shadowOf(activity).getNextStartedActivity().getAction());
        tap(600, 102);
        idle(0.5);
        // Level select opens on page 5, the finished level's world.
        assertEquals(5, ((LevelSelectScene) scene()).currentPage);
    }
}
