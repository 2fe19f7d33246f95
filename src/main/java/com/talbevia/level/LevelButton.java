/*
 * Provides one level tile on the level-select pages. It records a press and, when the touch is
 * released inside its bounds, disposes the select scene and loads the level numbered from its
 * page, column and row.
 */
package com.talbevia.level;

import com.talbevia.core.SceneManager;

final class LevelButton extends org.andengine.c.e.c {
    /**
     * pageIndex, column and row give the level number pageIndex*20 + row*5 + column + 1. For
     * example, page 1, row 2, column 3 gives 20 + 10 + 3 + 1 = 34.
     */
    final int pageIndex;

    final int column;

    final int row;

    final LevelSelectScene scene;

    /**
     * Set on event code 0 and cleared on code 1, whether or not a level then loads.
     */
    boolean pressed = false;

    LevelButton(LevelSelectScene scene, float pX, float pY, org.andengine.opengl.c.c.c region,
                org.andengine.opengl.d.e vbo, int page, int col, int row) {
        super(pX, pY, region, vbo);
        this.scene = scene;
        this.pageIndex = page;
        this.column = col;
        this.row = row;
    }

    @Override
    public final boolean a(org.andengine.e.b.a_2 pSceneTouchEvent,
                                 float pTouchAreaLocalX, float pTouchAreaLocalY) {
        boolean handled = true;

        // The superclass handler runs first, for every event.
        super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
        switch (pSceneTouchEvent.d()) {
            case 0:
                if(scene.gameContext.clickSound != null)
                    scene.gameContext.clickSound.e();
                pressed = true;
                break;
            case 1:
                // A release loads a level only if a press on this button came first and the touch
                // ends over it.
                if (pressed && pTouchAreaLocalX >= 0 && pTouchAreaLocalX <= B()
                        && pTouchAreaLocalY >= 0 && pTouchAreaLocalY <= D()) {
                    // The select scene is detached from gameContext and disposed before the level
                    // loads. selectedLevel holds the same number that is passed to loadLevelScene.
                    scene.gameContext.levelSelectScene = null;
                    scene.gameContext.disposeScene(scene);
                    scene.gameContext.selectedLevel = (pageIndex * 20) + column + 1
                            + row * 5;
                    SceneManager.getInstance().loadLevelScene(
                            scene.engine,
                            (pageIndex * 20) + column + 1 + row * 5);
                }
                pressed = false;
                break;
            // Event codes other than 0 and 1 make the method return false.
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
