/*
 * Handles touches on the Google Play leaderboards button of the level-complete scene. A touch
 * where e() holds plays the button sound, if one is loaded, and arms pressed. A later touch where
 * f() holds while armed disarms it and then either opens the list of all leaderboards or, when
 * GameContext's GoogleApiClient is disconnected, calls connect(). It returns true for every event.
 */
package com.talbevia.levelcomplete;

import com.talbevia.core.GameContext;
import com.google.android.gms.games.Games;

/**
 * Button which shows the Google Play leaderboards.
 *
 */
final class LeaderboardsButton extends org.andengine.c.e.c{
	final LevelCompleteScene scene;
	boolean pressed = false;

	LeaderboardsButton(LevelCompleteScene scene, final float x, final org.andengine.opengl.c.c.c pTextureRegion,
                       final org.andengine.opengl.d.e levelCompVB) {

		// y 520 matches AchievementsButton; the scene places the two 60 units either side of
		// centre.
		super(x, 520, pTextureRegion, levelCompVB);
		this.scene = scene;
	}

	@Override
	public final boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent,
                         final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

		if (pSceneTouchEvent.e()) {
            if (GameContext.getInstance().buttonSound != null) {
                GameContext.getInstance().buttonSound.e();
            }
			pressed = true;
		} else if (pSceneTouchEvent.f() && pressed ){
			pressed = false;
			// When the client is disconnected, a release only starts connect(), so a second tap is
			// needed once connected.
			if (GameContext.getInstance().googleApiClient.isConnected()){
				// 123456 is the request code returned to the activity along with the result.
				GameContext.getInstance().activity.startActivityForResult(
			            Games.Leaderboards.getAllLeaderboardsIntent(GameContext.getInstance().googleApiClient),
			            123456);
			} else {
				GameContext.getInstance().googleApiClient.connect();
			}
		}
		return true; 
	}
	
}
