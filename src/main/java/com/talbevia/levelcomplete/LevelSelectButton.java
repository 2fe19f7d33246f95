/*
 * Handles touches on the button that leaves the level-complete scene for the menu. A touch where
 * e() holds plays the button sound, if loaded, and arms pressed. A release where f() holds, while
 * armed and after finished is set, resets camera fields and stores the level's world as
 * selectedIndex. It then calls GameContext.init and hud.stopLevel, clears isTouchLocked and shows
 * the menu scene.
 */
package com.talbevia.levelcomplete;

import com.talbevia.core.GameContext;
import com.talbevia.core.SceneManager;
import com.talbevia.level.GameHud;

/**
 * Button which returns the player to the world map.
 *
 */
final class LevelSelectButton extends org.andengine.c.e.c{
	final GameContext context;
	final GameHud hud;
	boolean pressed = false;
	final int levelNumber;
	final LevelCompleteScene scene;

	LevelSelectButton(LevelCompleteScene scene, final float x, final org.andengine.opengl.c.c.c pTextureRegion, final org.andengine.opengl.d.e levelCompVB,
                      final GameContext context, final int levelNumber, final GameHud hud) {

		// Local y -20 puts it on the row shared with ReplayButton and NextLevelButton.
		super(x, -20, pTextureRegion, levelCompVB);
		this.scene = scene;
		this.context = context;
		this.levelNumber = levelNumber;
		this.hud = hud;
	}

	@Override
	public final boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent, 
            final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

		if (pSceneTouchEvent.e()){
            if (GameContext.getInstance().buttonSound != null) {
                GameContext.getInstance().buttonSound.e();
            }
			pressed = true;
		} else if (pSceneTouchEvent.f() && pressed  && scene.finished){
            context.camera.a((org.andengine.b.a.a.a_2)null);
            context.camera.a(0, 1200, 352 * 2);
            context.camera.p = null;
            context.camera.a(600, 240);
            // World index from the 1-based level: level 25 gives 1, level 20 gives 0.
            GameContext.getInstance().selectedIndex = (levelNumber-1)/20;
			GameContext.getInstance().init();
            hud.stopLevel();
            GameContext.getInstance().isTouchLocked = false;
			SceneManager.getInstance().showMenuScene(context.engine);
		}
		// Any f() event disarms the button, even one ignored because finished was still false, so
		// a fresh press is then needed.
		if (pSceneTouchEvent.f()) pressed = false;
		return true;
	}
	
}
