/*
 * Robolectric tests of the level-end interstitial; each counts the dialogs shown and reads the
 * activity's private AdsController to see which ad slot has the turn.
 */
package com.talbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AdsTest extends GameTestBase {
    private AdsController ads() throws Exception {
        Field f = GameActivity.class.getDeclaredField("ads");
        f.setAccessible(true);
        return (AdsController) f.get(activity);
    }

    private int shown() {
        return ShadowDialog.getShownDialogs().size();
    }

    // Each level end shows an interstitial behind the loading dialog, AdMob and Audience Network in turn.
    @Test
    public void levelEndsAlternateAdSlots() throws Exception {
        AdsController ads = ads();
        for (int i = 1; i <= 3; i++) {
            activity.showInterstitial();
            assertEquals(i, shown());
            // Traced: after calls 1, 2 and 3, currentIndex is 1, 0 and 1, so the turn alternates
            // starting from slot 0.
            assertEquals(i % 2, ads.currentIndex);
            assertFalse(AdsController.loadingDialog.isShowing());
        }
    }

    // A slot with no ad ready hands the turn to the other slot, every time it happens.
    @Test
    public void unloadedSlotFallsBackEachTime() throws Exception {
        AdsController ads = ads();
        Field admob = ads.activeSlots[0].getClass().getDeclaredField("admobAd");
        admob.setAccessible(true);
        for (int i = 1; i <= 2; i++) {
            // A fresh, never-loaded object goes into admobAd on every pass, so slot 0 never has an
            // ad ready; a dialog still shows each time, and the index is 0 after each fallback.
            admob.set(ads.activeSlots[0], new com.google.android.gms.ads.InterstitialAd(activity));
            activity.showInterstitial();
            assertEquals(i, shown());
            assertEquals(0, ads.currentIndex);
        }
    }

    // Bought remove_ads: no interstitial at all.
    @Test
    public void removeAdsShowsNone() {
        // commit() writes synchronously, so the flag is stored before showInterstitial() runs.
        activity.getSharedPreferences("in_app_billing_prefs", 0).edit().putBoolean("remove_ads", true).commit();
        activity.showInterstitial();
        assertEquals(0, shown());
    }
}
