// Stand-in for the AdMob SDK AdListener (legacy interstitial API).
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
