/*
 * Handles touches on the level-complete button that starts the following level. A touch where e()
 * holds plays the button sound, if loaded, and arms pressed. A release where f() holds, while
 * armed and once the scene's finished flag is set, resets camera fields and calls GameContext.init
 * and hud.stopLevel. It then clears isTouchLocked and asks SceneManager to load level
 * levelNumber+1.
 */
package com.talbevia.levelcomplete;

import com.talbevia.core.GameContext;
import com.talbevia.core.SceneManager;
import com.talbevia.level.GameHud;

/**
 * In-game button which launches the next level.
 *
 */
final class NextLevelButton extends org.andengine.c.e.c{
	final GameContext context;
	final GameHud hud;
	boolean pressed = false;
	final int levelNumber;
	final LevelCompleteScene scene;

	NextLevelButton(LevelCompleteScene scene, final float x, final org.andengine.opengl.c.c.c pTextureRegion, final org.andengine.opengl.d.e levelCompVB,
                    final GameContext context, final GameHud hud, final int levelNumber) {

		// Shares local y -20 with the replay and level-select buttons; the scene places it at
		// centerX+200.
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
			GameContext.getInstance().init();
            hud.stopLevel();
            GameContext.getInstance().isTouchLocked = false;
			// levelNumber is the finished level, so finishing level 7 loads 8.
			SceneManager.getInstance().loadLevelScene(context.engine, levelNumber+1);
		}
		// Disarms on every f() event, including one ignored while finished is still false.
		if (pSceneTouchEvent.f()) pressed = false;
		return true; 
	}
	
}
