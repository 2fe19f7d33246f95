/*
 * Checks the level select scene opened by tapping Play at (600, 420): which LevelButton each level
 * gets, which page opens, and how the arrows slide levelLayer. Saved progress in the "levels"
 * preferences and world flags there or in "in_app_billing_prefs" lock or open levels. Each test
 * writes its preferences before open(), so the scene reads them when it is built. Helpers find a
 * level's button from its page, row and column, and the star sprite that goes with it. The last
 * tests start a level and clear progress through the scene's billingHelper child.
 */
package com.talbevia.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.talbevia.GameTestBase;

import java.lang.reflect.Field;

import org.junit.Test;

public class LevelSelectTest extends GameTestBase {
    /**
     * The scene reads progress from this file, so every write is committed before open() builds
     * the scene.
     */
    private SharedPreferences levels() {
        return activity.getSharedPreferences("levels", 0);
    }

    /**
     * Tapping (600, 420) on the main menu opens level select, which is then the current scene.
     */
    private LevelSelectScene open() {
        tap(600, 420);
        return (LevelSelectScene) scene();
    }

    /**
     * n finished levels as n "100,3;" entries, so results(3) leaves level 4 the first open one and
     * level 5 locked.
     */
    private static String results(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append("100,3;");
        return s.toString();
    }

    /**
     * Buttons carry pageIndex, row and column instead of a level number, with 20 per page in rows
     * of 5. Level 22 is page 1, row 0, column 1: 1*20 + 0*5 + 1 + 1 = 22. Returns null when no
     * button matches.
     */
    private LevelButton button(LevelSelectScene s, int level) {
        for (int i = 0; i < s.levelLayer.M(); i++) {
            if (s.levelLayer.getChild(i) instanceof LevelButton) {
                LevelButton b = (LevelButton) s.levelLayer.getChild(i);
                if (b.pageIndex * 20 + b.row * 5 + b.column + 1 == level) return b;
            }
        }
        return null;
    }

    // Tile of the star sprite under the level's button, or -1 when it shows none.
    private int stars(LevelSelectScene s, int level) {
        LevelButton b = button(s, level);
        for (int i = 0; i < s.levelLayer.M(); i++) {
            Object e = s.levelLayer.getChild(i);
            // getClass() == accepts only an exact f, never a subclass, at the button's z() and
            // with an A() 50 less than the button's.
            if (e.getClass() == org.andengine.c.e.f.class && ((org.andengine.c.e.f) e).z() == b.z()
                    && ((org.andengine.c.e.f) e).A() == b.A() - 50) return ((org.andengine.c.e.f) e).aL;
        }
        return -1;
    }

    // Play opens page 1 with only level 1 open; the arrows turn pages; back returns to the menu.
    @Test
    public void levelSelectPagesAndBack() {
        LevelSelectScene s = open();
        // Level 1 has aL 0 and level 2 has aL 2, the values every test reads as open and locked.
        assertEquals(0, button(s, 1).aL);
        assertEquals(2, button(s, 2).aL);
        // A second tap while the page still slides is ignored.
        for (int i = 0; i < 2; i++) {
            touch(MotionEvent.ACTION_DOWN, 1120, 370);
            touch(MotionEvent.ACTION_UP, 1120, 370);
        }
        // After 0.8 s only one page turn has happened: page 1, with levelLayer's z() at -1200, one
        // page width.
        idle(0.8);
        assertEquals(1, s.currentPage);
        assertEquals(-1200, s.levelLayer.z(), 0.01f);
        // The left arrow at (80, 370) turns back, and 0.5 s lets the slide finish.
        tap(80, 370);
        idle(0.5);
        assertEquals(0, s.currentPage);
        assertEquals(0, s.levelLayer.z(), 0.01f);
        // (120, 120) leaves for the main menu OverlayScene, which shows a child scene of the a_2
        // class.
        tap(120, 120);
        assertTrue(scene() instanceof OverlayScene);
        assertTrue(scene().getChildScene() instanceof org.andengine.c.c.b.a_2);
    }

    // Saved results open the next level; a world opens from the level progress or a purchase.
    @Test
    public void locksFollowProgressAndWorldUnlocks() {
        // With three results, world_unlocked1 in "levels" and world_unlocked2 in the billing
        // preferences, the first levels of pages 1 and 2 (21 and 41) open, while 22 and 61 stay
        // locked.
        levels().edit().putString("points0", results(3)).putBoolean("world_unlocked1", true).commit();
        activity.getSharedPreferences("in_app_billing_prefs", 0).edit().putBoolean("world_unlocked2", true).commit();
        LevelSelectScene s = open();
        assertEquals(0, button(s, 4).aL);
        assertEquals(2, button(s, 5).aL);
        assertEquals(0, button(s, 21).aL);
        assertEquals(2, button(s, 22).aL);
        assertEquals(0, button(s, 41).aL);
        assertEquals(2, button(s, 61).aL);
    }

    // Stars show the saved result of each finished level only.
    @Test
    public void starsFromSavedResults() {
        // Each entry's aL is its second number minus one: "80,1" gives 0, "90,3" gives 2 and
        // "70,2" gives 1.
        levels().edit().putString("points0", "80,1;90,3;70,2;").commit();
        LevelSelectScene s = open();
        assertEquals(0, stars(s, 1));
        assertEquals(2, stars(s, 2));
        assertEquals(1, stars(s, 3));
        // Level 4 has no entry, so no star sprite is found and stars gives -1.
        assertEquals(-1, stars(s, 4));
    }

    // A finished world opens on the next page; no arrow leads past the first or last page.
    @Test
    public void opensOnProgressPageAndArrowsStopAtEnds() {
        // Twenty finished levels complete page 0, so the scene opens on page 1.
        levels().edit().putString("points0", results(20)).commit();
        LevelSelectScene s = open();
        assertEquals(1, s.currentPage);
        // Six right taps from page 1 would pass page 6, but the arrow stops at page 5 with z()
        // -6000 (5 × -1200); six left taps likewise stop at page 0.
        for (int i = 0; i < 6; i++) {
            tap(1120, 370);
            idle(0.5);
        }
        assertEquals(5, s.currentPage);
        assertEquals(-6000, s.levelLayer.z(), 0.01f);
        for (int i = 0; i < 6; i++) {
            tap(80, 370);
            idle(0.5);
        }
        assertEquals(0, s.currentPage);
        assertEquals(0, s.levelLayer.z(), 0.01f);
    }

    // A locked level ignores a tap; an open one starts its own level, also after a restart in the same process.
    @Test
    public void tapOpenLevelStartsItLockedDoesNot() throws Exception {
        // Seven finished levels leave level 8 the last open one, with its button at (600, 440);
        // (750, 440) is a locked button.
        levels().edit().putString("points0", results(7)).commit();
        for (int run = 0; run < 2; run++) {
            if (run == 1) { // the game started again in a process that kept its level atlases
                // The three atlases are saved across startGame and put back, so the second run
                // reuses atlases from the earlier start.
                org.andengine.opengl.c.a.a.c t = game.tileT, u = game.tileU, v = game.tileV;
                startGame();
                game.tileT = t;
                game.tileU = u;
                game.tileV = v;
            }
            LevelSelectScene s = open();
            // A tap on a locked button leaves level select on screen.
            tap(750, 440);
            assertEquals(s, scene());
            // Pressed, then dragged off: neither that release nor a later one from elsewhere opens it.
            touch(MotionEvent.ACTION_DOWN, 600, 440);
            touch(MotionEvent.ACTION_MOVE, 1000, 250);
            touch(MotionEvent.ACTION_UP, 1000, 250);
            touch(MotionEvent.ACTION_DOWN, 1000, 250);
            touch(MotionEvent.ACTION_UP, 600, 440);
            idle(0.5);
            assertEquals(s, scene());
            tap(600, 440);
            idle(0.5);
            // Only a full press and release on level 8's button sets selectedLevel to 8 and shows
            // its GameHud, and this holds in both runs.
            assertEquals(8, game.selectedLevel);
            assertTrue(scene() instanceof GameHud);
        }
    }

    // The exit button of the level select's MenuScene clears the progress and rebuilds level select.
    @Test
    public void menuSceneExitClearsProgress() throws Exception {
        levels().edit().putString("points0", results(3)).commit();
        LevelSelectScene s = open();
        // billingHelper is private and is read by reflection. Its child 1 is the exit button,
        // touched at the middle of its sceneRect, averaging entries 0 and 2 for x and entries 1
        // and 3 for y.
        Field f = LevelSelectScene.class.getDeclaredField("billingHelper");
        f.setAccessible(true);
        float[] r = ((org.andengine.c.a_2) ((org.andengine.c.a_2) f.get(s)).getChild(1)).sceneRect();
        touch(MotionEvent.ACTION_DOWN, (r[0] + r[2]) / 2, (r[1] + r[3]) / 2);
        touch(MotionEvent.ACTION_UP, (r[0] + r[2]) / 2, (r[1] + r[3]) / 2);
        idle(0.5);
        // points0 is gone from the preferences, and the rebuilt scene locks level 2 again.
        assertNull(levels().getString("points0", null));
        s = (LevelSelectScene) scene();
        assertEquals(2, button(s, 2).aL);
    }
}
