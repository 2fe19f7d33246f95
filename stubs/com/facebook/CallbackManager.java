// Stand-in for the Facebook SDK CallbackManager: no dialog starts an activity, so no result is handled here.
package com.facebook;

import android.content.Intent;

public class CallbackManager {
	/**
	 * Always false here, unlike the Facebook SDK, which returns true when a registered callback
	 * handles the result.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
