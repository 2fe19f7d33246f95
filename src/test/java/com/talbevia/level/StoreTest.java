/*
 * Checks the store opened from level select. Coins are saved under coinsCollectedGP in the
 * "play_games" preferences and bought items as flags in "in_app_billing_prefs"; the item strip
 * scrolls, and paid items go through BillingHelper or the invite call. Each test saves coins,
 * opens the store with store(), taps items at y 250 and drags the strip. It then reads the
 * preferences, coinsText, and toasts through Robolectric's ShadowToast.
 */
package com.talbevia.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.android.billing.BillingHelper;
import com.talbevia.GameTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StoreTest extends GameTestBase {
    private SharedPreferences coins() {
        return activity.getSharedPreferences("play_games", 0);
    }

    private SharedPreferences bought() {
        return activity.getSharedPreferences("in_app_billing_prefs", 0);
    }

    // Opens the store from level select with the given saved coins.
    private StoreScene store(int coins) {
        // Coins are committed before the taps: (600, 420) opens level select and (1080, 120) its
        // store, which shows as a child of level select.
        coins().edit().putInt("coinsCollectedGP", coins).commit();
        tap(600, 420);
        tap(1080, 120);
        return (StoreScene) scene().getChildScene();
    }

    /**
     * A drag sends down, a move to the midpoint, a move to the end and up, all at y 500, then
     * idles 0.1 s.
     */
    private void drag(float fromX, float toX) {
        touch(MotionEvent.ACTION_DOWN, fromX, 500);
        touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 500);
        touch(MotionEvent.ACTION_MOVE, toX, 500);
        touch(MotionEvent.ACTION_UP, toX, 500);
        idle(0.1);
    }

    // From level select, buy an item with coins, scroll to the invite (cancelled), close.
    @Test
    public void storeFromLevelSelectBuysScrollsAndCloses() {
        StoreScene s = store(260);
        LevelSelectScene levelSelect = (LevelSelectScene) scene();
        assertEquals("Coins: 260", s.coinsText.getText());
        // (930, 250) buys the star for 250 coins: 260 becomes 10, "star" is saved as true, and
        // coinsText follows.
        tap(930, 250);
        assertEquals(10, coins().getInt("coinsCollectedGP", 0));
        assertTrue(bought().getBoolean("star", false));
        assertEquals("Coins: 10", s.coinsText.getText());
        // One drag from 1100 to 100 brings the invite into reach; without
        // setNextInviteSucceedsForTest the invite fails with a toast and adds no coins.
        drag(1100, 100);
        tap(450, 250);
        assertEquals("Error while inviting friend", ShadowToast.getTextOfLatestToast());
        assertEquals(10, coins().getInt("coinsCollectedGP", 0));
        // (600, 85) closes the store: level select is back without a child scene, and
        // game.storeScene is cleared.
        tap(600, 85);
        assertEquals(levelSelect, scene());
        assertNull(scene().getChildScene());
        assertNull(game.storeScene);
    }

    // Too few coins: nothing is spent or unlocked and the player is told.
    @Test
    public void refusesWhenCoinsAreShort() {
        StoreScene s = store(150);
        // (410, 250) is the mushroom; with 150 coins it is refused with "Not enough coins", so it
        // costs more than 150.
        tap(410, 250);
        assertEquals("Not enough coins", ShadowToast.getTextOfLatestToast());
        assertEquals(150, coins().getInt("coinsCollectedGP", 0));
        assertFalse(bought().contains("mushroom"));
        assertEquals("Coins: 150", s.coinsText.getText());
    }

    // A held press is a drag, not a purchase; the strip stops at its first and last item.
    @Test
    public void heldPressDoesNotBuyAndScrollStopsAtEnds() {
        StoreScene s = store(300);
        // A press held 0.5 s and released on the same point counts as no tap, so none of the 300
        // coins is spent.
        touch(MotionEvent.ACTION_DOWN, 410, 250);
        idle(0.5);
        touch(MotionEvent.ACTION_UP, 410, 250);
        idle(0.1);
        assertEquals(300, coins().getInt("coinsCollectedGP", 0));
        // The strip is child 1 of the store. Two full drags left stop it at z() -1440, and two
        // drags right bring it back to 0.
        org.andengine.c.a_2 strip = (org.andengine.c.a_2) s.getChild(1);
        drag(1100, 100);
        drag(1100, 100);
        assertEquals(-1440, strip.z(), 0.01f);
        drag(100, 1100);
        drag(100, 1100);
        assertEquals(0, strip.z(), 0.01f);
    }

    // Billing answers unpaid and changes nothing; a pack paid by the test's own call adds 200 coins.
    @Test
    public void billingUnpaidChangesNothingPaidCoinsAdd() {
        StoreScene s = store(0);
        // (150, 250) goes to billing, which answers unpaid, so the billing preferences stay empty.
        // After a drag, the pack at (710, 250) adds nothing until setPurchasedForTest makes that
        // one purchase paid; then it adds 200.
        tap(150, 250);
        assertTrue(bought().getAll().isEmpty());
        drag(1100, 100);
        tap(710, 250);
        assertEquals(0, coins().getInt("coinsCollectedGP", 0));
        BillingHelper.setPurchasedForTest("buy_200_coins");
        tap(710, 250);
        assertEquals(200, coins().getInt("coinsCollectedGP", 0));
        assertEquals("Coins: 200", s.coinsText.getText());
    }

    // The invite rewards 50 coins only when it succeeds, here by the test's own call.
    @Test
    public void inviteRewardsOnlyOnSuccess() {
        StoreScene s = store(5);
        drag(1100, 100);
        // setNextInviteSucceedsForTest makes the next invite succeed, so 5 coins become 55.
        com.facebook.share.a.a_2.setNextInviteSucceedsForTest();
        tap(450, 250);
        assertEquals(55, coins().getInt("coinsCollectedGP", 0));
        assertEquals("Coins: 55", s.coinsText.getText());
    }
}
