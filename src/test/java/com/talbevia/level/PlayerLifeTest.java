/*
 * Plays level 1 to check how lives are lost and how the player comes back: a pit, hits, power
 * changes, time-up, game over, and the pipes to a bonus room and back. Tests move the player with
 * runTo and put, count lives down from the starting 2, and check the respawn position, form,
 * music, and the moveLocked and transitioning flags.
 */
package com.talbevia.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;

public class PlayerLifeTest extends LevelTest {
    // The player stands at x on the ground, free to move, with the level's music playing.
    private void assertPlayingAgainAt(float x) {
        assertEquals(x, hud.player.z(), 1);
        assertEquals(GROUND, hud.player.A(), 0.5f);
        assertFalse(hud.player.moveLocked || hud.dimmer.isVisible());
        assertSame(game.world1Music, hud.currentMusic);
        assertTrue(game.world1Music.isPlaying());
    }

    @Test
    public void fallingIntoThePitCostsALifeAndRespawnsAtTheCheckpoint() {
        play(1);
        // From 1200 the run right goes on frame by frame until lives drops from 2, capped at 300
        // frames (5 s). The fall locks movement, and 3.5 s later the player stands at the
        // checkpoint, z() 928.
        runTo(1200);
        touch(MotionEvent.ACTION_DOWN, RIGHT, 90);
        for (int i = 0; i < 300 && hud.player.lives == 2; i++) idle(1 / 60.0);
        touch(MotionEvent.ACTION_UP, RIGHT, 90);
        assertEquals(1, hud.player.lives);
        assertTrue(hud.player.moveLocked);
        idle(3.5);
        assertPlayingAgainAt(928);
        runTo(1000);
        assertTrue(hud.player.z() >= 1000);
    }

    @Test
    public void hitsPowerDownToSmallThenKill() {
        play(1);
        // After forms 1 and 2, with a second each for the change, the player is put at 1560 and
        // runs right. Within 60 frames form falls to 0 while lives stays 2; transitioning clears
        // within 1.7 s, and running to 1600 then costs a life.
        hud.player.changeForm(1);
        idle(1);
        hud.player.changeForm(2);
        idle(1);
        put(1560, GROUND);
        touch(MotionEvent.ACTION_DOWN, RIGHT, 90);
        for (int i = 0; i < 60 && hud.player.form > 0; i++) idle(1 / 60.0);
        touch(MotionEvent.ACTION_UP, RIGHT, 90);
        assertEquals(0, hud.player.form);
        assertEquals(2, hud.player.lives);
        assertTrue(hud.player.transitioning);
        idle(1.7);
        assertFalse(hud.player.transitioning);
        runTo(1600);
        assertEquals(1, hud.player.lives);
    }

    // Hit while the mushroom still grows him: once both animations end, the small player runs again.
    @Test
    public void hitWhileGrowingLeavesTheRunningSpeed() {
        play(1);
        // powerDown comes 0.2 s into the change to form 1; after 6 s, half a second of RIGHT must
        // still cover more than 100 in z().
        hud.player.changeForm(1);
        idle(0.2);
        hud.player.powerDown();
        idle(6);
        float x = hud.player.z();
        touch(MotionEvent.ACTION_DOWN, RIGHT, 90);
        idle(0.5);
        touch(MotionEvent.ACTION_UP, RIGHT, 90);
        assertTrue(hud.player.z() - x > 100);
    }

    @Test
    public void lastLifeLostRestartsTheLevel() {
        play(1);
        runTo(700);
        // With lives forced to 1, put at (1344, -100) ends the game within put's 0.3 s: gameOver
        // is set and the jump control is hidden. 2.5 s later a fresh level 1 GameHud with 2 lives
        // and z() 96 is on screen.
        hud.player.lives = 1;
        GameHud first = hud;
        put(1344, -100);
        assertTrue(hud.player.gameOver);
        assertFalse(hud.jumpControl.isVisible());
        idle(2.5);
        hud = (GameHud) scene();
        assertNotSame(first, hud);
        assertEquals(1, hud.levelNumber);
        assertEquals(2, hud.player.lives);
        assertEquals(96, hud.player.z(), 1);
    }

    @Test
    public void pipeLeadsToTheBonusRoomAndTheExitPipeBack() {
        play(1);
        // Running from 2450 to 2528 takes the pipe: 3 s later z() and the camera's m() are at
        // 3360, with pipeIndexZeroMusic current. The run to 3872 brings the player back to 2592
        // with world1Music.
        put(2450, GROUND);
        runTo(2528);
        idle(3);
        assertEquals(3360, hud.player.z(), 1);
        assertEquals(GROUND, hud.player.A(), 0.5f);
        assertEquals(3360, activity.getEngine().getCamera().m(), 1);
        assertSame(game.pipeIndexZeroMusic, hud.currentMusic);
        put(3800, GROUND);
        runTo(3872);
        idle(4);
        assertPlayingAgainAt(2592);
    }

    // Time up in the bonus room: back at the checkpoint with the level's own track, the room's stopped.
    @Test
    public void timeUpInTheBonusRoomBringsBackTheLevelTrack() {
        play(1);
        put(2450, GROUND);
        runTo(2528);
        idle(3);
        // timeLeft 0 in the room costs a life; 4 s later the player is at checkpoint 928, and the
        // room's track has stopped.
        hud.timeLeft = 0;
        idle(4);
        assertPlayingAgainAt(928);
        assertFalse(game.pipeIndexZeroMusic.isPlaying());
    }
}
