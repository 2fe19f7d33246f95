/*
 * Level 1 tests of what blocks hold, placing the player with the LevelTest helpers and reading
 * GameHud counters: coins, bricks, hidden blocks, mushrooms, the star, the diamond, the balloon,
 * and items bought in the store.
 */
package com.talbevia.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;

public class BlocksTest extends LevelTest {
    /**
     * Y for put() where items from the block row are taken, and where the balloon sets the player
     * back down; 298.3.
     */
    static final float ROW_TOP = 256 + 42.3f;

    @Test
    public void questionBlockHitFromBelowPaysOneCoin() {
        play(1);
        runTo(416);
        // The jump control is held, not released, while the coin rises.
        touch(MotionEvent.ACTION_DOWN, JUMP, 90);
        idle(0.3);
        assertNotNull(find(com.talbevia.physics.pickup.CoinSprite.class));
        // The coin exists at 0.3 s but is counted only by 1 s: one coin and 50 points.
        idle(0.7);
        assertEquals(1, hud.coins);
        assertEquals(50, hud.score);
        assertEquals("Coins: 1", text(120));
        assertEquals("Score 50", text(400));
        // A second hit on the same block must pay nothing more.
        jump();
        assertEquals(1, hud.coins);
        assertEquals(50, hud.score);
    }

    @Test
    public void brickBreaksOnlyForAPoweredPlayer() {
        play(1);
        runTo(288);
        jump();
        ItemBlockHit brick = find(ItemBlockHit.class);
        // Hit by a form 0 player, the brick stays and scores nothing.
        assertTrue(brick.isVisible() && brick.physicsBody.isActive());
        assertEquals(0, hud.score);
        hud.player.changeForm(1);
        idle(1);
        jump();
        assertFalse(brick.isVisible() || brick.physicsBody.isActive());
        assertEquals(1, hud.destroyedBlocks);
        // After changeForm(1) and one second, the brick breaks, counting one destroyed block and
        // 10 points.
        assertEquals(10, hud.score);
    }

    @Test
    public void hiddenBlockAppearsOnceAndUnlocksTheAchievement() {
        play(1);
        CollectibleBlock hidden = find(CollectibleBlock.class);
        assertFalse(hidden.isVisible());
        runTo(672);
        jump();
        assertTrue(hidden.isVisible() && hidden.physicsBody.isActive());
        assertEquals(1, hud.foundBlocks);
        assertEquals(1, hud.coins);
        // The find is recorded both in the play_games preferences and as an unlocked achievement
        // in the client.
        assertTrue(activity.getSharedPreferences("play_games", 0).getBoolean("hiddenFound", false));
        assertTrue(game.googleApiClient.getUnlocked().contains("achievement_first_hidden_block_found"));
        jump();
        assertEquals(1, hud.foundBlocks);
        assertEquals(1, hud.coins);
    }

    // Items bought with coins in the store apply in the level: Strawberry and Lollipop start the player
    // in form 2, Shield with the star, Show hidden blocks shows them (found only when hit).
    @Test
    public void coinItemsFromTheStoreTakeEffectInTheLevel() {
        // The coin balance is written before any tap, so the store starts with 1050 coins.
        activity.getSharedPreferences("play_games", 0).edit().putInt("coinsCollectedGP", 1050).commit();
        tap(600, 420);
        tap(1080, 120);
        // Taps x 410, 670, 930 and 1150 on the store row at y 250, one per item.
        for (float x : new float[] {410, 670, 930, 1150}) tap(x, 250);
        tap(600, 85);
        tap(300, 590);
        idle(1);
        // The level was opened by taps rather than play(), so hud is read again from the scene.
        hud = (GameHud) scene();
        assertEquals(2, hud.player.form);
        assertTrue(hud.player.starActive);
        assertSame(game.flashMusic, hud.currentMusic);
        assertTrue(find(CollectibleBlock.class).isVisible());
        // Shown is not found: foundBlocks stays 0 until the block is hit.
        assertEquals(0, hud.foundBlocks);
    }

    @Test
    public void mushroomGrowsThePlayerAndItsDropGrowsItAgain() {
        play(1);
        runTo(480);
        jump();
        runTo(620);
        idle(2);
        assertEquals(1, hud.player.form);
        assertEquals(100, hud.score);
        put(3552, GROUND);
        jump();
        assertNotNull(find(MushroomDropCollectable.class));
        // Taken from ROW_TOP, the drop raises form 1 to 2 and the score by another 100.
        put(3552, ROW_TOP);
        jump();
        assertEquals(2, hud.player.form);
        assertEquals(200, hud.score);
    }

    @Test
    public void starMakesThePlayerInvincibleForTenSeconds() {
        play(1);
        runTo(544);
        jump();
        put(544, ROW_TOP);
        assertTrue(hud.player.starActive);
        // The star alone is worth 250 and switches currentMusic to flashMusic.
        assertEquals(250, hud.score);
        assertSame(game.flashMusic, hud.currentMusic);
        put(1500, GROUND);
        runTo(1640);
        assertEquals(1, hud.enemiesKilled);
        // Running into the enemy under the star kills it and costs no life, so lives stay 2.
        assertEquals(2, hud.player.lives);
        // Nine more seconds carries past the ten-second star, so the star and any transition are
        // over and world1Music is playing again.
        idle(9);
        assertFalse(hud.player.starActive || hud.player.transitioning);
        assertSame(game.world1Music, hud.currentMusic);
        assertTrue(game.world1Music.isPlaying());
    }

    @Test
    public void diamondPaysPoints() {
        play(1);
        put(3488, GROUND);
        jump();
        put(3488, ROW_TOP);
        assertEquals(350, hud.score);
        // Passes whether the diamond is gone or only hidden.
        assertFalse(find(DiamondCollectable.class) != null && find(DiamondCollectable.class).isVisible());
    }

    @Test
    public void balloonCarriesThePlayerOffAndDropsItBack() {
        play(1);
        put(3616, GROUND);
        jump();
        idle(1.5);
        put(3616, ROW_TOP);
        touch(MotionEvent.ACTION_DOWN, JUMP, 90);
        idle(0.5);
        assertTrue(hud.player.moveLocked);
        assertFalse(hud.leftControl.isVisible() || hud.jumpControl.isVisible());
        float y = hud.player.A();
        idle(1);
        // While jump is held, hud.player.A() grows by more than 100 within a second.
        assertTrue(hud.player.A() > y + 100);
        idle(1);
        assertFalse(hud.player.moveLocked);
        assertTrue(hud.leftControl.isVisible() && hud.jumpControl.isVisible());
        org.andengine.c.e.e balloon = null;
        // Picked among the hud children by exact class and by B() 64 and D() 128; a subclass would
        // not match.
        for (int i = 0; i < hud.M(); i++) if (hud.getChild(i).getClass() == org.andengine.c.e.e.class && ((org.andengine.c.e.e) hud.getChild(i)).B() == 64 && ((org.andengine.c.e.e) hud.getChild(i)).D() == 128) balloon = (org.andengine.c.e.e) hud.getChild(i);
        assertFalse(balloon.isVisible());
        idle(2);
        assertEquals(ROW_TOP, hud.player.A(), 1);
    }
}
