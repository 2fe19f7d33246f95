// Stand-in for the in-app billing helper's purchase-finished listener.
package com.android.billing;

public interface PurchaseListener {
	void onPurchaseFinished(String productId, boolean purchased);
}
