// Stand-in for the Google Play Games SDK Games class: records unlocks, increments and scores in the client.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	/**
	 * These are custom actions; the SDK's intents open its own Play Games screens.
	 */
	public static final String ACTION_ACHIEVEMENTS = "com.google.android.gms.games.stub.ACHIEVEMENTS";
	public static final String ACTION_LEADERBOARDS = "com.google.android.gms.games.stub.LEADERBOARDS";

	public static final AchievementsApi Achievements = new AchievementsApi();
	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

	private Games() {
	}

	static GoogleApiClient check(GoogleApiClient client) {
		if (!client.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected");
		}
		return client;
	}

	public static final class AchievementsApi {
		public void unlock(GoogleApiClient client, String id) {
			check(client).getUnlocked().add(id);
		}

		public void increment(GoogleApiClient client, String id, int steps) {
			check(client).getIncrements().merge(id, steps, Integer::sum);
		}

		public Intent getAchievementsIntent(GoogleApiClient client) {
			check(client);
			return new Intent(ACTION_ACHIEVEMENTS);
		}
	}

	public static final class LeaderboardsApi {
		public void submitScore(GoogleApiClient client, String id, long score) {
			check(client).getLastScores().put(id, score);
		}

		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			check(client);
			return new Intent(ACTION_LEADERBOARDS);
		}
	}
}
