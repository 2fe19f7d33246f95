/*
 * Shows the end-of-level screen and records its results. The constructor takes the camera size,
 * the shared GoogleApiClient and the activity from GameContext, and adds a camWidth by camHeight
 * background child. onLevelFinished is then called when a level ends. It sets finished, which the
 * replay, next and level-select buttons require before acting. It then folds the run into running
 * totals in the "play_games" preferences, sends them to Google Play Games when connected, saves
 * the level's score and stars in "levels", and adds the text, buttons and a delayed ButtonEnabler.
 */
package com.talbevia.levelcomplete;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.talbevia.core.GameContext;
import com.talbevia.level.GameHud;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.adventure.billworld.R;
import org.andengine.c.f.b_2;

public final class LevelCompleteScene extends org.andengine.c.b.b {
	private Activity activity;
	/**
	 * Half the camera width; every text and button x is an offset from it.
	 */
	private float centerX;
	private org.andengine.c.e.f overlay;
	/**
	 * Reset to "0" on each finish and replaced by the saved score when the level already has an
	 * entry.
	 */
	private String bestScore = "0";
	/**
	 * Stays false until onLevelFinished runs; the three navigation buttons ignore releases until
	 * it is true.
	 */
	boolean finished = false;
	/**
	 * Captured once at construction, so a client that GameContext replaces later is not seen
	 * through this field.
	 */
	GoogleApiClient googleApiClient;
	
	public LevelCompleteScene(final org.andengine.opengl.d.e vertexBufferObjectManager) {
		// Height is the width: the buttons sit at fixed local y (-20, 520), and at cameraHeight (1000) those at -20 would fall below the screen.
		super(0, 0, GameContext.getInstance().cameraWidth, GameContext.getInstance().cameraWidth, vertexBufferObjectManager);
		a(org.andengine.g.a.c.a_2.i);
		googleApiClient = GameContext.getInstance().googleApiClient;
		activity = GameContext.getInstance().activity;
		float camWidth = GameContext.getInstance().cameraWidth;
		float camHeight = GameContext.getInstance().cameraHeight;
		centerX = camWidth/2f;
		
		org.andengine.c.b.b bg = new org.andengine.c.b.b(B()/2f, D()/2f,  camWidth, camHeight, vertexBufferObjectManager);
		bg.a(org.andengine.g.a.c.a_2.b_3);
        bg.h(0.5f);
		c(bg);

        h(0);
	}

	@SuppressWarnings("deprecation")
	public final void onLevelFinished(final GameHud hud, final org.andengine.b.a.b entitiesCamera, final int levelNumber, 
			final int points, final int maximumPoints, final int coinsCollected, 
			final int enemiesKilled, final int destroyedBlocks, final int foundBlocks){
		finished = true;
		GameContext.getInstance().isVisible = true;

        String pointsLevels = "";

        // Reset so an earlier call's value is not kept when this level has no saved entry.
        bestScore = "0";
		
		SharedPreferences pointSettings = GameContext.getInstance().activity.getSharedPreferences("levels", Context.MODE_PRIVATE);
		// 20 levels per world, 1-based: level 25 reads key "points1" and uses slot (25-1)%20 = 4.
		pointsLevels = pointSettings.getString("points"+(levelNumber-1)/20, "");

		// An empty string splits to [""], length 1, which is why the checks below also test
		// pointsEdit[0] for "". split drops trailing empties, so "500,2;700,3;" gives two entries.
		String[] pointsEdit = pointsLevels.split(";");
		
	    // Calculate achievements statistics.
	    final SharedPreferences gamesSettings = GameContext.getInstance().activity.getSharedPreferences("play_games", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = gamesSettings.edit();
		// Every total is read and summed before any put, and the puts only take effect at
		// commit().
		int totalPoints = gamesSettings.getInt("totalScoreGP", 0) + points;
		int totalEnemiesKilled = gamesSettings.getInt("enemiesKilledGP", 0) + enemiesKilled;
		int totalDestroyedBlocks = gamesSettings.getInt("blocksDestroyedGP", 0) + destroyedBlocks;
		int totalFoundBlocks = gamesSettings.getInt("hiddenBlocksGP", 0) + foundBlocks;
		// coinsCollected is the running count; this run's coins are what it gained over the stored one.
		int newCoins = coinsCollected - gamesSettings.getInt("coinsCollectedGP", 0);
		
		int totalLevelsFinished = 0;
	    // Counts saved entries over worlds 0 to 3; for example "points0" = "500,2;700,3;" adds 2.
	    // Levels past world 3 are never counted.
	    for (int world = 0; world < 4; world++){
	    	String lvlPoints = pointSettings.getString("points"+world, "");
	    	if (!lvlPoints.equals("")){
	    		totalLevelsFinished += lvlPoints.split(";").length;
	    	}
	    }
	    // This level's entry is saved further down, so a level finished for the first time is counted here.
	    if ((levelNumber-1)/20 < 4 && (pointsEdit.length < (levelNumber-1)%20+1 || pointsEdit[0].equals(""))) totalLevelsFinished++;

	    // Save achievements information.
    	editor.putInt("levelsFinishedGP", totalLevelsFinished);
		editor.putInt("totalScoreGP", totalPoints);
	    // Stores the running count itself as the next baseline: stored 120 and coinsCollected 150
	    // give newCoins 30, and 150 becomes the stored value.
	    editor.putInt("coinsCollectedGP", coinsCollected);
		editor.putInt("enemiesKilledGP", totalEnemiesKilled);
		editor.putInt("blocksDestroyedGP", totalDestroyedBlocks);
		editor.putInt("hiddenBlocksGP", totalFoundBlocks);
		// commit() writes synchronously, so the totals are kept on the device even when no
		// submission follows.
		editor.commit();
		
	    // Update achievement leaderboards.
		if (googleApiClient != null && googleApiClient.isConnected()){
			// Leaderboards receive cumulative totals. When the client is null or disconnected
			// nothing is sent, and a later connected finish submits the newer totals.
			Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_total_score), totalPoints);
			Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_collected_coins), coinsCollected);
			Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_destroyed_blocks), totalDestroyedBlocks);
			Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_killed_enemies), totalEnemiesKilled);
			Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_finished_levels), totalLevelsFinished);		
			Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_hidden_blocks_found), totalFoundBlocks);	
            // Update achievement values.
	    	if (newCoins > 0){
	    		Games.Achievements.increment(googleApiClient, this.activity.getString(R.string.achievement_100_coins_collected), newCoins);
	    		Games.Achievements.increment(googleApiClient, this.activity.getString(R.string.achievement_1000_coins_collected), newCoins);
	    		Games.Achievements.increment(googleApiClient, this.activity.getString(R.string.achievement_10000_coins_collected), newCoins);		
	    	}
	    	if (enemiesKilled > 0){
	    		Games.Achievements.increment(googleApiClient, this.activity.getString(R.string.achievement_10_enemies_killed), enemiesKilled);
	    		Games.Achievements.increment(googleApiClient, this.activity.getString(R.string.achievement_100_enemies_killed), enemiesKilled);
	    		Games.Achievements.increment(googleApiClient, this.activity.getString(R.string.achievement_1000_enemies_killed), enemiesKilled);
	    		Games.Achievements.increment(googleApiClient, this.activity.getString(R.string.achievement_10000_enemies_killed), enemiesKilled);	
	    	}
	    	if (foundBlocks > 0){
	    		Games.Achievements.increment(googleApiClient, this.activity.getString(R.string.achievement_5_hidden_blocks_found), foundBlocks);
	    		Games.Achievements.increment(googleApiClient, this.activity.getString(R.string.achievement_10_hidden_blocks_found), foundBlocks);
	    		Games.Achievements.increment(googleApiClient, this.activity.getString(R.string.achievement_25_hidden_blocks_found), foundBlocks);
	    		Games.Achievements.increment(googleApiClient, this.activity.getString(R.string.achievement_50_hidden_blocks_found), foundBlocks);		
	    		Games.Achievements.increment(googleApiClient, this.activity.getString(R.string.achievement_100_hidden_blocks_found), foundBlocks);
	    	}
		}
		
		// Save level results.
		if (pointsEdit.length < (levelNumber-1)%20+1 || pointsEdit[0].equals("")){
			// New slot: level 25 (slot 4) counts as new while fewer than 5 entries exist. The
			// entry is appended, so it lands in slot (levelNumber-1)%20 only when every earlier
			// level of the world already has one.
			String star = "1";
			
			// With maximumPoints 1000: 600 gives 2 stars, 800 gives 3 (the second test overrides),
			// and below 600 stays at 1. Entries take the form "points,stars;".
			if (points >= maximumPoints*6f/10f) star = "2";
			if (points >= maximumPoints*8f/10f) star = "3";
			pointsLevels += ""+points+","+star+";";
		} else {
			// Only the score before the comma is compared; a tie or lower score leaves the saved
			// entry and its stars unchanged.
			bestScore = pointsEdit[(levelNumber-1)%20].split(",")[0];
			if (points > Integer.valueOf(bestScore)){
				String star = "1";
				
				if (points >= maximumPoints*6f/10f) star = "2";
				if (points >= maximumPoints*8f/10f) star = "3";
				pointsEdit[(levelNumber-1)%20] = ""+points+","+star;
				// Rebuilds the string with ';' after every entry, the same form the append branch
				// writes.
				pointsLevels = "";
				for (String element : pointsEdit){
					pointsLevels += element+";";
				}
				
			}
		}
		// Written back even when nothing changed.
		pointSettings.edit().putString("points"+(levelNumber-1)/20, pointsLevels).commit();

		
		b_2 title = new b_2(centerX, 400, GameContext.getInstance().fontMenu, GameContext.getInstance().activity.getString(R.string.game_finished_title),
				new org.andengine.c.f.c(org.andengine.g.a.a.a_2.CENTER), GameContext.getInstance().vertexBufferObjectManager);
		title.g(0.75f);
		c(title);
		
		b_2 message = new b_2(centerX, 220, GameContext.getInstance().fontMenu, GameContext.getInstance().activity.getString(R.string.game_finished),
				new org.andengine.c.f.c(org.andengine.g.a.a.a_2.CENTER), GameContext.getInstance().vertexBufferObjectManager);
		message.g(0.6f);
		c(message);
		
		GameContext.getInstance().activity.onGameFinished();
		
		GameContext context = GameContext.getInstance();
		final org.andengine.opengl.d.e bufferObjectManager = context.vertexBufferObjectManager;

		// Local y -20 row: replay, level select and next at centerX-200, centerX and centerX+200;
		// the Google Play pair sits at y 520.
		org.andengine.c.e.c replayButton = new ReplayButton(this, centerX-200, context.restartButtonRegion, 
				bufferObjectManager, context, hud, levelNumber);
		replayButton.b(false);

		final org.andengine.c.e.c levelSelectButton = new LevelSelectButton(this, centerX, context.levelSelectRegion,
		bufferObjectManager, context, levelNumber, hud);
		levelSelectButton.b(false);

		org.andengine.c.e.c nextButton = new NextLevelButton(this, centerX+200, context.nextLevelRegion, 
				bufferObjectManager, context, hud, levelNumber);
		nextButton.b(false);

		float xAchievement = centerX-60;
		float xLeaders = centerX+60;
		
		// Move the Google Play buttons off screen.
		if (GameContext.getInstance().isLoaded) {
			xAchievement = -1000f;
			xLeaders = -1000f;
		}

		// Achievements button.
		final org.andengine.c.e.c achievementsButton = new AchievementsButton(this, xAchievement, 
				context.achievementsButtonRegion, bufferObjectManager);
		achievementsButton.b(false);

		// Leaderboards button.
		final org.andengine.c.e.c leaderboardsButton = new LeaderboardsButton(this, xLeaders, 
				context.leaderboardsButtonRegion, bufferObjectManager);
		leaderboardsButton.b(false);

		c(levelSelectButton);
		achievementsButton.g(0.6f);
		leaderboardsButton.g(0.6f);
		c(achievementsButton);
		c(leaderboardsButton);	
		
		// Register the buttons as touch areas and enable them after a delay.
		hud.a((org.andengine.c.c.d) levelSelectButton);
		hud.a((org.andengine.c.c.d) achievementsButton);
		hud.a((org.andengine.c.c.d) leaderboardsButton);
		// ButtonEnabler's a() calls b(true) on exactly these three buttons, which keep the
		// b(false) set above until then.
		a(new org.andengine.b.b.b.b(3f, new ButtonEnabler(this, levelSelectButton, achievementsButton, leaderboardsButton)));

		entitiesCamera.a((org.andengine.b.a.a.a_2)null);
		entitiesCamera.p = null;
		b(entitiesCamera.m(), entitiesCamera.n()+80);

		hud.c(this);
	}

}
