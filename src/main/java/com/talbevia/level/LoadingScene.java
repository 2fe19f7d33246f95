/*
 * Shows a loading screen: the same 1200x704 background as the level select, with the loading
 * string centred at 600, 352. The back key is ignored, no key is handled and there are no
 * resources to unload.
 */
package com.talbevia.level;

import android.view.KeyEvent;

import com.talbevia.scene.BaseScene;
import com.talbevia.core.SceneManager;

import org.adventure.billworld.R;
import org.andengine.c.f.b_2;

public final class LoadingScene extends BaseScene {
    org.andengine.c.e.e background;

    @Override
    public void initialize() {
        background = new org.andengine.c.e.e(600, 352,
                1200, 704,
                gameContext.backgroundRegion, vboManager) {
            @Override
            protected void b(org.andengine.opengl.util.c gl, org.andengine.b.a.b camera) {
                super.b(gl, camera);
                gl.c();
            }
        };
        this.c(background);
        b_2 loadingText = new b_2(600, 352, gameContext.loadingFont,
                activity.getString(R.string.loading), vboManager);
        this.c(loadingText);
    }

    /**
     * Back presses are ignored while this scene is showing.
     */
    @Override
    public void onBackKeyPressed() {
    }

    @Override
    public int getSceneId() {
        return SceneManager.Stage.STATE_PAUSE;
    }

    @Override
    public void unloadResources() {
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
