/*
 * Checks the pause menu, opened by tapping (1140, 650) in a level, and the device's back key. Each
 * test plays a level, then taps the pause menu's row at y 102 (resume, restart and menu at x 400,
 * 600 and 800) or its row at y 602 (achievements, leaderboards, store). It then checks child
 * scenes, music, the clock, and the activities started, through Robolectric's shadow of the
 * activity.
 */
package com.talbevia.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.google.android.gms.games.Games;

import org.junit.Test;

public class PauseTest extends LevelTest {
    // The pause button stops the level (clock and music) under the pause menu; resume goes on;
    // restart begins the level afresh; back to the menu opens level select.
    @Test
    public void pauseResumeRestartAndMenu() {
        play(1);
        tap(1140, 650);
        assertTrue(scene().getChildScene() instanceof PauseMenuScene);
        assertFalse(hud.currentMusic.isPlaying());
        // The clock must not move while paused: 2 s later timeLeft is unchanged.
        int time = hud.timeLeft;
        idle(2);
        assertEquals(time, hud.timeLeft);
        // (400, 102) resumes: the child scene goes, and the music and the clock run again.
        tap(400, 102);
        assertNull(scene().getChildScene());
        assertTrue(hud.currentMusic.isPlaying());
        idle(2);
        assertTrue(hud.timeLeft < time);
        tap(1140, 650);
        // (600, 102) restarts: a new level 1 GameHud without a child scene replaces hud.
        tap(600, 102);
        idle(0.5);
        GameHud again = (GameHud) scene();
        assertNotSame(hud, again);
        assertEquals(1, again.levelNumber);
        assertNull(again.getChildScene());
        tap(1140, 650);
        // (800, 102) leaves the level for level select.
        tap(800, 102);
        idle(0.5);
        assertTrue(scene() instanceof LevelSelectScene);
    }

    // The device's back key goes to the scene on screen: level select back to the main menu, a level
    // to its pause menu; the game stays open.
    @Test
    public void backKeyGoesToTheSceneOnScreen() {
        tap(600, 420);
        // Back from level select returns to the main menu OverlayScene with its child scene; back
        // in a level opens the pause menu and leaves the activity open.
        back();
        assertTrue(scene() instanceof OverlayScene);
        assertNotNull(scene().getChildScene());
        play(1);
        back();
        assertTrue(scene().getChildScene() instanceof PauseMenuScene);
        assertFalse(activity.isFinishing());
    }

    private void back() {
        // Down then up are both sent, and 0.5 s of game time lets the scene change take effect.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0.5);
    }

    // The store opened from the pause menu closes back to it.
    @Test
    public void storeFromPauseClosesBackToIt() {
        play(1);
        tap(1140, 650);
        PauseMenuScene pause = (PauseMenuScene) scene().getChildScene();
        // (720, 602) opens the store as the pause menu's own child, and (600, 85) closes it back
        // to that same menu.
        tap(720, 602);
        assertTrue(pause.getChildScene() instanceof StoreScene);
        tap(600, 85);
        assertNull(pause.getChildScene());
        assertSame(pause, scene().getChildScene());
    }

    // Achievements and leaderboards open their screens when connected and connect when not; with
    // isLoaded they are gone and the store takes the middle.
    @Test
    public void playGamesButtonsAndIsLoaded() {
        play(1);
        tap(1140, 650);
        tap(480, 602);
        // getNextStartedActivity takes the intent off Robolectric's list, so later checks see only
        // newer starts.
        assertEquals(Games.ACTION_ACHIEVEMENTS, shadowOf(activity).getNextStartedActivity().getAction());
        // After the disconnect, the first leaderboards tap only reconnects and starts nothing; the
        // second tap, now connected, opens leaderboards.
        game.googleApiClient.disconnect();
        tap(600, 602);
        assertTrue(game.googleApiClient.isConnected());
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(600, 602);
        assertEquals(Games.ACTION_LEADERBOARDS, shadowOf(activity).getNextStartedActivity().getAction());
        tap(400, 102);
        // With isLoaded, (480, 602) starts nothing and (600, 602) opens the store under the pause
        // menu; the finally clears the flag even when an assert fails.
        game.isLoaded = true;
        try {
            tap(1140, 650);
            tap(480, 602);
            assertNull(shadowOf(activity).getNextStartedActivity());
            tap(600, 602);
            assertTrue(scene().getChildScene().getChildScene() instanceof StoreScene);
        } finally {
            game.isLoaded = false;
        }
    }

    // Paused in a boss fight, the boss's looping sound stops with the music and comes back on resume.
    @Test
    public void pauseHoldsTheBossSound() {
        // 1.5 s into level 10 bossOneTwoMusic is playing; pausing stops it, and resuming at (400,
        // 102) starts it again.
        play(10);
        idle(1.5);
        assertTrue(game.bossOneTwoMusic.isPlaying());
        tap(1140, 650);
        assertFalse(game.bossOneTwoMusic.isPlaying());
        tap(400, 102);
        assertTrue(game.bossOneTwoMusic.isPlaying());
    }
}
