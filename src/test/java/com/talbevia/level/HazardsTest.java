/*
 * Level 1 hazard tests for the spring, falling block, damageable block, zigzag mover and spinning
 * cross; each places the player with put() and steps looper time in 1/60 s frames where motion is
 * tracked.
 */
package com.talbevia.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.talbevia.physics.DamageableSprite;
import com.talbevia.physics.ZigzagMover;

import org.junit.Test;

public class HazardsTest extends LevelTest {
    @Test
    public void springLaunchesThePlayerHigh() {
        play(1);
        // Nulled so that only the spring's own sound plays during the launch.
        game.bounceSound = null; // the spring's own sound is there, the bounce is not

        runTo(1050);
        touch(MotionEvent.ACTION_DOWN, JUMP, 90);
        touch(MotionEvent.ACTION_UP, JUMP, 90);
        touch(MotionEvent.ACTION_DOWN, RIGHT, 90);
        // At most 60 frames of 16 ms, about 0.96 s, holding right until z() reaches 1120.
        for (int i = 0; i < 60 && hud.player.z() < 1120; i++) idle(1 / 60.0);
        touch(MotionEvent.ACTION_UP, RIGHT, 90);
        float top = 0;
        for (int i = 0; i < 90; i++) {
            idle(1 / 60.0);
            // Keeps the highest A() seen over 90 frames, about 1.44 s.
            top = Math.max(top, hud.player.A());
        }
        assertTrue(top > 400);
        idle(2);
        // After landing, z() is within 40 of 1120 and no life has been lost.
        assertEquals(1120, hud.player.z(), 40);
        assertEquals(2, hud.player.lives);
    }

    @Test
    public void fallingBlockDropsUnderASmallPlayer() {
        play(1);
        FallingBlock block = find(FallingBlock.class);
        put(1230, GROUND);
        runTo(1320);
        idle(0.5);
        assertSame(BodyDef.BodyType.DynamicBody, block.body.getType());
        // With a small player under the block at 1320, the body becomes dynamic and A() drops
        // below 0.
        assertTrue(block.A() < 0);
    }

    @Test
    public void damageableBlockGoesOnTheThirdHit() {
        play(1);
        DamageableSprite block = find(DamageableSprite.class);
        put(800, GROUND);
        jump();
        assertEquals(1, block.aL);
        jump();
        assertEquals(2, block.aL);
        // After two hits, remainingEnemies is still 1.
        assertEquals(1, hud.remainingEnemies);
        jump();
        assertFalse(block.isVisible() || block.body.isActive());
        // The third hit removes the block and counts it as a killed enemy.
        assertEquals(0, hud.remainingEnemies);
        assertEquals(1, hud.enemiesKilled);
    }

    @Test
    public void zigzagLiftsAPlayerStandingOnIt() {
        play(1);
        ZigzagMover mover = find(ZigzagMover.class);
        put(1700, GROUND);
        // Up to 600 frames, about 9.6 s, for the mover's A() to fall to 70 or less.
        for (int i = 0; i < 600 && mover.A() > 70; i++) idle(1 / 60.0);
        // The player is placed on the mover at its A() plus 32 + 43.
        put(mover.z(), mover.A() + 32 + 43);
        idle(1);
        assertTrue(hud.player.A() > 200);
        assertEquals(mover.z(), hud.player.z(), 10);
    }

    @Test
    public void crossArmCarriesAPlayerStandingOnIt() {
        play(1);
        put(2000, GROUND);
        org.andengine.c.e.f arm = null;
        for (int i = 0; i < hud.M(); i++) {
            Object child = hud.getChild(i);
            // Of the children whose class name has the SpinningCross$ prefix, the one with the
            // lowest A() is kept.
            if (child.getClass().getName().startsWith("com.talbevia.physics.SpinningCross$") && (arm == null || ((org.andengine.c.e.f) child).A() < arm.A())) arm = (org.andengine.c.e.f) child;
        }
        put(arm.z(), arm.A() + 26 + 43);
        float x = hud.player.z();
        idle(1);
        assertTrue(Math.abs(hud.player.z() - x) > 20);
        assertEquals(arm.z(), hud.player.z(), 1);
        // After 1 s the player has moved more than 20 in x and sits at the arm's z() within 1 and
        // its A() + 68.4 within 2.
        assertEquals(arm.A() + 68.4f, hud.player.A(), 2);
    }
}
