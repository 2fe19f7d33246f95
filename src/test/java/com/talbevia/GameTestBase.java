/*
 * Shared JUnit base: each test builds GameActivity with Robolectric and keeps its first scene,
 * then advances only main-looper time through idle(); touch() maps camera coordinates to view
 * pixels and dispatches the event to the game's view.
 */
package com.talbevia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talbevia.core.GameContext;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the game as a user does and drives it by game time and touches on the screen in camera units (y up). */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected GameActivity activity;
    protected GameContext game;
    /** The scene the game showed as it started, before any game time ran. */
    protected org.andengine.c.c.e firstScene;

    @Before
    public void startGame() {
        // Static state a fresh process starts with: no store open over level select, no page preselected.
        com.talbevia.level.LevelSelectScene.storeOpen = false;
        // Statics survive from one test to the next in the same JVM, so both are reset before the
        // activity is built.
        GameContext.getInstance().selectedIndex = -1;
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        firstScene = activity.getEngine().getScene();
        game = GameContext.getInstance();
        // Half a second of looper time runs after firstScene is captured, so each test begins from
        // what the game shows after start-up.
        idle(0.5);
    }

    protected void idle(double seconds) {
        // Milliseconds are truncated, so idle(1 / 60.0) advances 16 ms, not 16.67.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    protected org.andengine.c.c.e scene() {
        return activity.getEngine().getScene();
    }

    /** Sends one touch to the game's view at screen position (x, y) in camera units, wherever the camera looks. */
    protected void touch(int action, float x, float y) {
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        org.andengine.b.a.a_2 camera = activity.getEngine().getCamera();
        // When the view reports no size yet, camera.i() and camera.j() take its place and the
        // mapping becomes one to one.
        float w = view.getWidth() > 0 ? view.getWidth() : camera.i(), h = view.getHeight() > 0 ? view.getHeight() : camera.j();
        long now = SystemClock.uptimeMillis();
        // Y is flipped because view pixels grow downward; with h = 720 and camera.j() = 720, y =
        // 90 becomes 630.
        MotionEvent ev = MotionEvent.obtain(now, now, action, x / camera.i() * w, (1 - y / camera.j()) * h, 0);
        view.dispatchTouchEvent(ev);
        ev.recycle();
    }

    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // The 0.3 s of looper time lets the scene act on the tap before the test's next step.
        idle(0.3);
    }
}
