// Stand-in for the in-app billing helper: every purchase answers unpaid unless a test set it.
package com.android.billing;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class BillingHelper {
	private static final Set<String> paidForTest = new HashSet<>();

	public BillingHelper(Context context) {
	}

	/** Starts the purchase of productId; the answer comes at once through the listener. */
	public void a(Activity activity, String productId, PurchaseListener listener) {
		boolean paid = paidForTest.remove(productId);
		if (listener != null) {
			listener.onPurchaseFinished(productId, paid);
		}
	}

	/** Test hook: the next purchase of productId answers paid. */
	public static void setPurchasedForTest(String productId) {
		paidForTest.add(productId);
	}
}
