/*
 * Tests of the level-complete overlay and what it saves: the flag slide, the result strings per
 * world, the totals sent to Play Games, and the replay, next, level select, achievements and
 * leaderboards buttons; finish() drives LevelCompleteScene2 directly with chosen numbers and reads
 * back the last text the overlay shows.
 */
package com.talbevia.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.talbevia.AdsController;
import com.talbevia.levelcomplete.LevelCompleteScene2;

import org.adventure.billworld.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LevelCompleteTest extends LevelTest {
    private SharedPreferences prefs(String name) {
        return activity.getSharedPreferences(name, 0);
    }

    /** Ends a level as the level scene does and lets the count run; returns the overlay's last line. */
    private String finish(GameHud hud, int level, int score, int max, int coins, int enemies, int blocks, int hidden) {
        // Built on the hud's vboManager and finished against the hud and its camera, so no flag or
        // play-through is needed.
        LevelCompleteScene2 end = new LevelCompleteScene2(hud.vboManager);
        end.finishLevel(hud, hud.camera, level, score, max, coins, enemies, blocks, hidden);
        // The 2.5 s lets the score count finish before the text is read.
        idle(2.5);
        return lastText(end);
    }

    private static String lastText(LevelCompleteScene2 end) {
        // Stays null if the overlay holds no child of that text type.
        String last = null;
        for (int i = 0; i < end.M(); i++) {
            // Later children overwrite earlier ones, so the last in child order wins.
            if (end.getChild(i) instanceof org.andengine.c.f.b_2) last = ((org.andengine.c.f.b_2) end.getChild(i)).getText();
        }
        return last;
    }

    // Caught high on the pole, the player slides to its foot, walks on and stays where the walk ends.
    @Test
    public void flagSlideMovesThePlayerDownThePoleAndOn() {
        play(1);
        put(2790, 300);
        // Touching the pole at x 2790 ends the level at once.
        assertTrue(hud.levelFinished);
        idle(1);
        assertEquals(107, hud.player.A(), 1);
        idle(2);
        // Three seconds in, the player stands 423 beyond the pole, at 3213.
        assertEquals(2790 + 423, hud.player.z(), 1);
    }

    // Level 1 played to the flag: the player slides, the overlay counts the score up, the result
    // is saved with its stars, an interstitial shows; the next-level button, shown after 3 s, opens level 2.
    @Test
    public void flagEndsTheLevelAndNextOpensLevelTwo() {
        play(1);
        // Adding maximumPoints puts the score at 100% of the level's points, which gives 3 stars.
        hud.addScore(hud.maximumPoints);
        put(2650, 110);
        // The control at (270, 90) is held until the flag is reached, then released.
        touch(MotionEvent.ACTION_DOWN, 270, 90);
        assertTrue(until(2, () -> hud.levelFinished));
        touch(MotionEvent.ACTION_UP, 270, 90);
        assertTrue(until(6, () -> hud.levelCompleteScene.getParent() == hud));
        assertEquals(hud.maximumPoints + ",3;", prefs("levels").getString("points0", ""));
        idle(3);
        // After 3 s more, the count has ended on New highscore! for this first result.
        assertEquals("New highscore!", lastText(hud.levelCompleteScene));
        assertSame(AdsController.loadingDialog, ShadowDialog.getLatestDialog());
        // The next-level button at (800, 102), reached after the 3 s wait.
        tap(800, 102);
        idle(0.5);
        assertEquals(2, ((GameHud) scene()).levelNumber);
    }

    // One "score,stars;" entry per level in its world's group: a first result gets 2 stars from 60% and 3
    // from 80% of the level's points; only a higher score replaces it, and the overlay says which.
    @Test
    public void resultsKeepTheBestScoreWithItsStars() {
        play(1);
        // 300 of 600 is 50%, under 60%, so 1 star.
        assertEquals("New highscore!", finish(hud, 1, 300, 600, 0, 0, 0, 0));
        assertEquals("300,1;", prefs("levels").getString("points0", ""));
        // 200 is lower, so the entry stays and the overlay shows the kept score.
        assertEquals("Highscore: 300", finish(hud, 1, 200, 600, 0, 0, 0, 0));
        assertEquals("300,1;", prefs("levels").getString("points0", ""));
        // 500 of 600 is about 83%, which is 80% or more, so 3 stars replace the entry.
        assertEquals("New highscore!", finish(hud, 1, 500, 600, 0, 0, 0, 0));
        // 400 of 600 is about 67%, giving 2 stars, appended after level 1's entry.
        finish(hud, 2, 400, 600, 0, 0, 0, 0);
        assertEquals("500,3;400,2;", prefs("levels").getString("points0", ""));
        // Level 21 starts a new group in points1.
        finish(hud, 21, 100, 600, 0, 0, 0, 0);
        assertEquals("100,1;", prefs("levels").getString("points1", ""));
    }

    // The totals add up over levels, the first clear of each counted (coins are the running count passed
    // in); when connected they go to the leaderboards and this run's counts step the achievements;
    // offline only the totals are kept.
    @Test
    public void totalsAddUpAndGoToPlayGames() {
        play(1);
        GoogleApiClient client = game.googleApiClient;
        // Scores add 300 + 200 to 500, enemies 2 + 1 to 3, blocks 3 + 0 and hidden 1 + 0; coins
        // are stored as the 8 passed last, not 13.
        finish(hud, 1, 300, 600, 5, 2, 3, 1);
        finish(hud, 2, 200, 600, 8, 1, 0, 0);
        SharedPreferences totals = prefs("play_games");
        assertEquals(500, totals.getInt("totalScoreGP", 0));
        assertEquals(8, totals.getInt("coinsCollectedGP", 0));
        assertEquals(3, totals.getInt("enemiesKilledGP", 0));
        assertEquals(3, totals.getInt("blocksDestroyedGP", 0));
        assertEquals(1, totals.getInt("hiddenBlocksGP", 0));
        assertEquals(500L, (long) client.getLastScores().get(activity.getString(R.string.leaderboard_total_score)));
        assertEquals(8L, (long) client.getLastScores().get(activity.getString(R.string.leaderboard_collected_coins)));
        assertEquals(3L, (long) client.getLastScores().get(activity.getString(R.string.leaderboard_killed_enemies)));
        // Two levels cleared, each counted once.
        assertEquals(2, totals.getInt("levelsFinishedGP", 0));
        assertEquals(2L, (long) client.getLastScores().get(activity.getString(R.string.leaderboard_finished_levels)));
        assertEquals(8, (int) client.getIncrements().get(activity.getString(R.string.achievement_100_coins_collected)));
        assertEquals(3, (int) client.getIncrements().get(activity.getString(R.string.achievement_10_enemies_killed)));
        assertEquals(1, (int) client.getIncrements().get(activity.getString(R.string.achievement_5_hidden_blocks_found)));
        // Offline, the stored total still goes from 500 to 600, while the leaderboard keeps 500.
        client.disconnect();
        finish(hud, 3, 100, 600, 8, 0, 0, 0);
        assertEquals(600, totals.getInt("totalScoreGP", 0));
        assertEquals(500L, (long) client.getLastScores().get(activity.getString(R.string.leaderboard_total_score)));
    }

    // The buttons wait 3 s. With isLoaded the Play Games buttons are out of reach; replay reopens the
    // level, whose achievements and leaderboards buttons then open those screens.
    @Test
    public void replayAndPlayGamesButtons() {
        play(1);
        // GameContext is a shared singleton, so isLoaded is reset in finally even if an assertion
        // fails.
        game.isLoaded = true;
        try {
            hud.showLevelComplete();
            idle(1);
            // One second in, before the 3 s wait is over, replay does nothing and the same hud
            // stays.
            tap(400, 102);
            assertSame(hud, scene());
            idle(2.5);
            tap(540, 642);
            // At 3.5 s the achievements button is tapped, yet with isLoaded set no activity
            // starts.
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            game.isLoaded = false;
        }
        tap(400, 102);
        idle(0.5);
        GameHud again = (GameHud) scene();
        // Replay builds a new GameHud for level 1.
        assertNotSame(hud, again);
        assertEquals(1, again.levelNumber);
        again.showLevelComplete();
        // The 3.2 s clears the 3 s button delay.
        idle(3.2);
        tap(540, 642);
        assertEquals(Games.ACTION_ACHIEVEMENTS, shadowOf(activity).getNextStartedActivity().getAction());
        tap(660, 642);
        assertEquals(Games.ACTION_LEADERBOARDS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    // The level select button opens level select on the finished level's world.
    @Test
    public void levelSelectButtonOpensTheLevelsWorld() {
        play(21);
        hud.showLevelComplete();
        idle(3.2);
        tap(600, 102);
        idle(0.5);
        // Level 21 opens on page 1, the second world.
        assertEquals(1, ((LevelSelectScene) scene()).currentPage);
    }
}
