/*
 * Handles touches on the level-complete button that replays the same level. A touch where e()
 * holds plays the button sound, if loaded, and arms pressed. A release where f() holds, while
 * armed and once finished is set, resets camera fields, calls hud.stopLevel, clears isTouchLocked
 * and reopens levelNumber through SceneManager.showLevelScene.
 */
package com.talbevia.levelcomplete;

import com.talbevia.core.GameContext;
import com.talbevia.core.SceneManager;
import com.talbevia.level.GameHud;

final class ReplayButton extends org.andengine.c.e.c{
	final GameContext context;
	final GameHud hud;
	boolean pressed = false;
	final int levelNumber;
	final LevelCompleteScene scene;

	ReplayButton(LevelCompleteScene scene, final float x, final org.andengine.opengl.c.c.c pTextureRegion, final org.andengine.opengl.d.e levelCompVB,
                 final GameContext context, final GameHud hud, final int levelNumber) {

		// Local y -20 row; the scene places it at centerX-200.
		super(x, -20, pTextureRegion, levelCompVB);
		this.scene = scene;
		this.context = context;
		this.hud = hud;
		this.levelNumber = levelNumber;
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
		} else if (pSceneTouchEvent.f() && pressed && scene.finished){
            context.camera.a(0, 1200, 352 * 2);
            context.camera.p = null;
            context.camera.a(600, 352);
            // Unlike NextLevelButton, no GameContext.init call precedes hud.stopLevel here.
            hud.stopLevel();
            GameContext.getInstance().isTouchLocked = false;
			SceneManager.getInstance().showLevelScene(context.engine, levelNumber);
		}
		// Any f() event disarms the button, so a release made before finished is set needs a new
		// press.
		if (pSceneTouchEvent.f()) pressed = false;
		return true; 
	}
	
}
