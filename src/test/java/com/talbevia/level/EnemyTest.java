/*
 * Level 1 shooter tests: one walks a powered player into its fire by holding the control at (270,
 * 90), the other drops the player onto it.
 */
package com.talbevia.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;

public class EnemyTest extends LevelTest {
    // A powered player walks toward the level 1 shooter; its first shot, heard as it is fired on
    // screen, powers him down, and a later one costs a life.
    @Test
    public void shooterShotsPowerDownThenCostALife() {
        play(1);
        hud.player.changeForm(1);
        touch(MotionEvent.ACTION_DOWN, 270, 90);
        // Held until hud.player.z() passes 1000, for at most 5 s.
        assertTrue(until(5, () -> hud.player.z() > 1000));
        touch(MotionEvent.ACTION_UP, 270, 90);
        assertTrue(until(6, () -> find(ShooterEnemyBullet.class) != null));
        assertTrue(game.enemyShotSound.isPlaying());
        // The first shot only takes form 1 back to 0; lives stay 2 until a later shot.
        assertTrue(until(3, () -> hud.player.form == 0));
        assertEquals(2, hud.player.lives);
        assertTrue(until(6, () -> hud.player.lives == 1));
    }

    // resolveCollision with the shooter: landed on from above it falls, scoring and counting one kill
    // however often it is landed on.
    @Test
    public void shooterFallsToOneStomp() {
        play(1);
        ShooterEnemy shooter = find(ShooterEnemy.class);
        idle(1);
        put(1632, 300);
        // Three seconds for the fall onto the shooter at x 1632 and its defeat: 100 points, one
        // kill, no life lost.
        idle(3);
        assertFalse(shooter.isVisible());
        assertEquals(100, hud.score);
        assertEquals(1, hud.enemiesKilled);
        assertEquals(2, hud.player.lives);
    }
}
