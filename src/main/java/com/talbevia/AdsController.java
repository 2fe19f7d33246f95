/*
 * Rotates fullscreen interstitials between an AdMob slot and a Facebook slot, shown behind a
 * shared fullscreen loading dialog. The constructor builds the dialog, creates both slots, loads
 * them and copies them into activeSlots. Each slot's show() runs on the UI thread and either
 * displays its ad or re-requests it and hands over to showNext(). currentIndex, adCount and
 * fallbackCount are shared by all slots, and each ad's close callback cancels the dialog and
 * starts loading the next ad.
 */
package com.talbevia;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import org.adventure.billworld.R;

public final class AdsController
{

   /**
    * Static, so each newly built controller replaces the dialog that every slot shows and cancels.
    */
   public static Dialog             loadingDialog;
   /**
    * adCount fixes the length of both slot arrays and the modulus for currentIndex, so it must
    * equal the number of slots filled in the constructor.
    */
   int                    adCount, currentIndex, fallbackCount;
   AdSlot[]               activeSlots;
   private AdSlot[]       allSlots;
   Activity               activity;
   String                 admobUnitId, facebookPlacementId;
   private String         tag = "AdsController";

   public AdsController(Activity activity) {
      adCount = 2;
      currentIndex = fallbackCount = 0;
      loadingDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
      loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      loadingDialog.setContentView(R.layout.cuctom_dialog);

      admobUnitId = "ca-app-pub-0000000000000000/0000000000";
      facebookPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID";
      this.activity = activity;
      activeSlots = new AdSlot[adCount];
      allSlots = new AdSlot[adCount];
      // Index 0 is AdMob and index 1 is Facebook; the loop below calls load() on every entry below
      // adCount, so each of them must be filled before it runs.
      allSlots[0] = new AdMobSlot();
      allSlots[1] = new AdsController.FacebookSlot();

      for (int i = 0; i < activeSlots.length; i++) {
         allSlots[i].load();
         activeSlots[i] = allSlots[i];
      }
   }

   /* Facebook */
   private final class FacebookSlot extends AdSlot
   {

      InterstitialAd facebookAd;

      @Override
      public final void load() {
         super.load();
         facebookAd = new InterstitialAd(activity, facebookPlacementId);
         facebookAd.setAdListener(new InterstitialAdListener()
         {
            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
               if (loadingDialog.isShowing()) {
                  loadingDialog.cancel();
               }
               facebookAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
         });

         facebookAd.loadAd();
      }

      @Override
      public final void show() {
         activity.runOnUiThread(new Runnable()
         {
            @Override
            public void run() {
               if (facebookAd.isAdLoaded()) {
                  // Advances the rotation before showing: with adCount 2, index 0 becomes 1 and
                  // index 1 becomes 0.
                  currentIndex = ++currentIndex % adCount;
                  loadingDialog.show();
                  facebookAd.show();
               } else {
                  // An ad that is not loaded is requested again for later, and this show falls
                  // through to the other slot.
                  facebookAd.loadAd();
                  showNext();
               }
            }
         });
      }
   }

   private final class AdMobSlot extends AdSlot
   {

      com.google.android.gms.ads.InterstitialAd admobAd;

      @Override
      public final void load() {
         super.load();
         admobAd = new com.google.android.gms.ads.InterstitialAd(activity);
         admobAd.setAdUnitId(admobUnitId);
         admobAd.setAdListener(new AdListener()
         {
            @Override
            public void onAdClosed() {
               if (loadingDialog.isShowing()) {
                  loadingDialog.cancel();
               }
               requestAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
               super.onAdFailedToLoad(errorCode);
            }
         });

         requestAd();
      }

      public final void requestAd() {
         AdRequest adRequest = new AdRequest.Builder().build();
         admobAd.loadAd(adRequest);
      }

      @Override
      public final void show() {
         activity.runOnUiThread(new Runnable()
         {
            @Override
            public void run() {
               if (admobAd.isLoaded()) {
                  loadingDialog.show();
                  admobAd.show();
                  // Same rotation as the Facebook slot, done after show() here; the order does not
                  // change the resulting index.
                  currentIndex = ++currentIndex % adCount;
               } else {
                  requestAd();
                  showNext();
               }
            }
         });
      }
   }

   /**
    * Base for both slots; load() is an empty default that each subclass calls before building its
    * own ad.
    */
   abstract class AdSlot
   {

      public void load() {
      }

      public abstract void show();

      /* falls back to the next available slot */
      public final void showNext() {
         // fallbackCount grows here and is reset by GameActivity.showInterstitial() for each show, so one show
         // tries each slot at most once.
         fallbackCount++;
         // With adCount 2, the first fallback raises fallbackCount to 1 and tries the other slot;
         // a second miss raises it to 2 and stops, so two unloaded ads cannot keep calling each
         // other.
         if (fallbackCount < adCount) {
            for (int i = 0; i < activeSlots.length; i++) {
               currentIndex = ++currentIndex % adCount;
               // currentIndex moves before the check, so the slot just tried is passed over; the
               // null check skips empty entries and the break stops after the first slot shown.
               if (activeSlots[currentIndex] != null) {
                  activeSlots[currentIndex].show();
                  break;
               }
            }
         }
      }
   }
}
