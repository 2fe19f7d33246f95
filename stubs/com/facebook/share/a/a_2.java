// Stand-in for the Facebook SDK app-invite dialog (obfuscated com.facebook.share.a.a_2): it reports cancel.
package com.facebook.share.a;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.g;
import com.facebook.share.model.AppInviteContent;

public class a_2 {
	private static boolean succeedNext;
	private g<b> callback;

	public a_2(Activity activity) {
	}

	/** Can the dialog be shown. */
	public static boolean c() {
		return true;
	}

	public void a(CallbackManager manager, g<b> callback) {
		this.callback = callback;
	}

	/** Shows the dialog, which reports cancel unless a test asked for success. */
	public void a(AppInviteContent content) {
		boolean success = succeedNext;
		succeedNext = false;
		if (callback == null) {
			return;
		}
		if (success) {
			callback.a();
		} else {
			callback.b();
		}
	}

	/** Test hook: the next shown invite succeeds. */
	public static void setNextInviteSucceedsForTest() {
		succeedNext = true;
	}

	/** Dialog result type. */
	public static final class b {
	}
}
