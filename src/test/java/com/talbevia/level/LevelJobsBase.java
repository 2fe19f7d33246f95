package com.talbevia.level;

import com.talbevia.GameTestBase;
import com.talbevia.core.SceneManager;

/** Helpers for the enemy, boss, level-end and pause tests: reaching a level and touching the screen. */
public abstract class LevelJobsBase extends GameTestBase {
    /** Level n as the level select opens it (it needs the level-select atlas first). */
    protected GameHud level(int n) {
        SceneManager.getInstance().showMenuScene(activity.getEngine());
        idle(0.5);
        SceneManager.getInstance().loadLevelScene(activity.getEngine(), n);
        idle(0.5);
        return (GameHud) scene();
    }

    /** Level 1 as a user opens it: Play, then its button. */
    protected GameHud firstLevel() {
        tap(600, 420);
        tap(300, 590);
        idle(0.5);
        return (GameHud) scene();
    }

    /** A touch at a place on the screen (camera view, y up), wherever the camera looks. */
    protected void screen(int action, float x, float y) {
        org.andengine.b.a.a_2 c = activity.getEngine().getCamera();
        touch(action, x + c.m() - 600, y + c.n() - 352);
    }

    protected void press(float x, float y) {
        screen(android.view.MotionEvent.ACTION_DOWN, x, y);
        screen(android.view.MotionEvent.ACTION_UP, x, y);
        idle(0.3);
    }

    protected static <T> T find(org.andengine.c.a_2 parent, Class<T> type) {
        for (int i = 0; i < parent.M(); i++) if (type.isInstance(parent.getChild(i))) return type.cast(parent.getChild(i));
        return null;
    }

    protected static void put(GameHud hud, float x, float y) {
        hud.player.body.setTransform(x / 32, y / 32, 0);
        hud.player.body.setLinearVelocity(0, 0);
    }

    /** Runs game time until done holds or the seconds have passed. */
    protected boolean until(double seconds, java.util.function.BooleanSupplier done) {
        for (double t = 0; t < seconds && !done.getAsBoolean(); t += 0.1) idle(0.1);
        return done.getAsBoolean();
    }
}
