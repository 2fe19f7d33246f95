/*
 * Plays real levels through LevelTest's helpers, which touch on-screen controls and advance game
 * time, then checks the resulting GameHud state. Each test starts a level with play, drives the
 * player with touch and idle, and reads hud fields and the player's z() and A() values. Together
 * they cover running, jumping, music chosen by level number, the countdown, and the time-up life
 * loss with its respawn.
 */
package com.talbevia.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;

public class LevelPlayTest extends LevelTest {
    @Test
    public void levelOneRunsJumpsAndCountsDown() {
        play(1);
        assertEquals(1, hud.levelNumber);
        assertTrue(game.world1Music.isPlaying());
        assertEquals(GROUND, hud.player.A(), 0.5f);
        // Holding RIGHT for 2 seconds must carry z() past 700; the reading is taken 0.2 s after
        // the release.
        touch(MotionEvent.ACTION_DOWN, RIGHT, 90);
        idle(2);
        touch(MotionEvent.ACTION_UP, RIGHT, 90);
        idle(0.2);
        float x = hud.player.z();
        assertTrue(x > 700);
        // The camera's m() must follow the player's z() to within 1.
        assertEquals(x, activity.getEngine().getCamera().m(), 1);
        touch(MotionEvent.ACTION_DOWN, JUMP, 90);
        idle(0.25);
        // A quarter second into the jump A() is more than 60 above GROUND; a second later it is
        // back on GROUND with z() unchanged, so a jump from rest carries no sideways motion.
        assertTrue(hud.player.A() > GROUND + 60);
        idle(1);
        assertEquals(GROUND, hud.player.A(), 0.5f);
        assertEquals(x, hud.player.z(), 0.5f);
        // The clock started above 298, and the text shows one more than timeLeft: timeLeft 297
        // shows "Time\n298".
        assertTrue(hud.timeLeft < 298);
        assertEquals("Time\n" + (hud.timeLeft + 1), hud.timerText.getText());
    }

    @Test
    public void musicAndBlockTilesFollowTheLevelBand() {
        // Level 45 must switch to world3Music and give the ItemBlockHit aL 6, where level 1 uses
        // world1Music.
        play(45);
        assertSame(game.world3Music, hud.currentMusic);
        assertTrue(game.world3Music.isPlaying());
        assertFalse(game.world1Music.isPlaying());
        assertEquals(6, find(ItemBlockHit.class).aL);
    }

    @Test
    public void hurryUpAtFiftyThenTimeUpCostsALife() {
        play(1);
        // From 51, idling 2.5 s takes timeLeft below 50, where the "Hurry up!" b_2 child must be
        // visible and the hurry sound playing.
        hud.timeLeft = 51;
        idle(2.5);
        org.andengine.c.f.b_2 hurry = null;
        for (int i = 0; i < hud.overlay.M(); i++) {
            Object child = hud.overlay.getChild(i);
            if (child instanceof org.andengine.c.f.b_2 && "Hurry up!".equals(((org.andengine.c.f.b_2) child).getText())) hurry = (org.andengine.c.f.b_2) child;
        }
        assertTrue(hurry != null && hurry.isVisible());
        assertTrue(game.hurrySound.isPlaying());
        // From 1 the clock runs out within 2.2 s: one of the two lives is lost and timeLeft is
        // reset above 290.
        hud.timeLeft = 1;
        idle(2.2);
        assertEquals(1, hud.player.lives);
        assertTrue(hud.timeLeft > 290);
        idle(3);
        // After the respawn wait the player stands at z() 96, the same as on a fresh level,
        // unlocked and able to move left.
        assertEquals(96, hud.player.z(), 1);
        assertEquals(GROUND, hud.player.A(), 0.5f);
        assertFalse(hud.player.moveLocked);
        touch(MotionEvent.ACTION_DOWN, LEFT, 90);
        idle(1);
        assertTrue(hud.player.z() > 0);
        assertEquals(1, hud.player.lives);
    }
}
