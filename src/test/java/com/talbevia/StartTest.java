/*
 * Walks the start screens by tap: the first scene, the menu child scene, Options at (600, 260),
 * back at (600, 142), then Play at (600, 420), which opens level select with no child scene.
 */
package com.talbevia;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talbevia.level.LevelSelectScene;
import com.talbevia.level.LoadingScene;
import com.talbevia.level.OverlayScene;
import com.talbevia.levelcomplete.OptionsScene;

import org.junit.Test;

public class StartTest extends GameTestBase {
    // The loading scene first, then the menu over the game scene; Play and Options open their scenes.
    @Test
    public void startShowsMenuWithPlayAndOptions() {
        assertTrue(firstScene instanceof LoadingScene);
        assertTrue(scene() instanceof OverlayScene);
        org.andengine.c.c.e menu = scene().getChildScene();
        // firstScene was captured before any idling, while scene() is read after the base class's
        // half second.
        assertTrue(menu instanceof org.andengine.c.c.b.a_2);

        tap(600, 260);
        assertTrue(scene().getChildScene() instanceof OptionsScene);
        tap(600, 142);
        tap(600, 420);
        assertTrue(scene() instanceof LevelSelectScene);
        assertNull(scene().getChildScene());
    }
}
