// Stand-in for the Google Play services GoogleApiClient (Play Games connection); keeps what Games is given.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {
	private boolean connected;
	private final Set<String> unlocked = new LinkedHashSet<>();
	private final Map<String, Integer> increments = new HashMap<>();
	private final Map<String, Long> lastScores = new HashMap<>();

	public GoogleApiClient(Context context) {
	}

	public void connect() {
		// Connects at once, while Play services connects asynchronously and reports through
		// callbacks.
		connected = true;
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	/** Unlocked achievement ids. */
	public Set<String> getUnlocked() {
		return unlocked;
	}

	/** Achievement id -> sum of increments. */
	public Map<String, Integer> getIncrements() {
		return increments;
	}

	/** Leaderboard id -> last submitted score. */
	public Map<String, Long> getLastScores() {
		return lastScores;
	}
}
