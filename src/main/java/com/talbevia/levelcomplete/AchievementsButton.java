/*
 * Handles touches on the Google Play achievements button of the level-complete scene. A touch
 * where e() holds plays the shared button sound, if one is loaded, and arms pressed. A later touch
 * where f() holds while armed disarms it and then either opens the achievements screen or, if the
 * GoogleApiClient is not connected, asks it to connect. Every event is consumed by returning true.
 */
package com.talbevia.levelcomplete;

import com.talbevia.core.GameContext;
import com.google.android.gms.games.Games;

/**
 * Button which shows the Google Play achievements.
 *
 */
final class AchievementsButton extends org.andengine.c.e.c{
	final LevelCompleteScene scene;
	boolean pressed = false;

	AchievementsButton(LevelCompleteScene scene, final float x, final org.andengine.opengl.c.c.c pTextureRegion,
                       final org.andengine.opengl.d.e levelCompVB) {

		// Fixed local y 520 puts it on the same row as LeaderboardsButton; LevelCompleteScene
		// supplies x.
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
		} else if (pSceneTouchEvent.f() && pressed){
			pressed = false;
			// When the client is disconnected, a release only starts connect(), so the player must
			// tap again once the client is connected.
			if (GameContext.getInstance().googleApiClient.isConnected()){
				// 1234567 is the request code handed back with the result to the activity.
				GameContext.getInstance().activity.startActivityForResult(
			            Games.Achievements.getAchievementsIntent(scene.googleApiClient),
			            1234567);
			} else {
				GameContext.getInstance().googleApiClient.connect();
			}
	   	}
		return true; 
	}
	
}
