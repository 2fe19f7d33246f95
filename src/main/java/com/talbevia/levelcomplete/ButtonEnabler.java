/*
 * Callback that LevelCompleteScene builds once its level-select, achievements and leaderboards
 * buttons have been added with b(false); the scene passes it to a delayed call with the value 3f.
 */
package com.talbevia.levelcomplete;

final class ButtonEnabler implements org.andengine.b.b.b.a_2 {
	final org.andengine.c.e.c levelSelectButton;
	final org.andengine.c.e.c achievementsButton;
	final org.andengine.c.e.c leaderboardsButton;
	final LevelCompleteScene scene;

	ButtonEnabler(LevelCompleteScene scene, org.andengine.c.e.c levelSelectButton, org.andengine.c.e.c achievementsButton, org.andengine.c.e.c leaderboardsButton){
		this.scene = scene;
		this.levelSelectButton = levelSelectButton;
		this.achievementsButton = achievementsButton;
		this.leaderboardsButton = leaderboardsButton;
	}
	
	@Override
	public final void a(org.andengine.b.b.b.b timerHandler) {
		levelSelectButton.b(true);
		achievementsButton.b(true);
		leaderboardsButton.b(true);
	}
	
}
