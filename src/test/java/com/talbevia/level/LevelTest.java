/*
 * Base class for the level tests: it opens a level into the GameHud held in hud and drives the
 * player through on-screen controls. LEFT, RIGHT and JUMP are the screen x values of the controls,
 * always touched at y 90; GROUND is the A() of a player standing on the floor. Every helper
 * advances game time only through idle, and all but play read hud, so play must run first.
 */
package com.talbevia.level;

import android.view.MotionEvent;

import com.talbevia.GameTestBase;
import com.talbevia.core.SceneManager;

/** Plays a level: controls touched on the screen, the player driven by game time. */
public abstract class LevelTest extends GameTestBase {
    static final float LEFT = 110, RIGHT = 270, JUMP = 1090, GROUND = 106.8f;
    protected GameHud hud;

    /** Level 1 as a user opens it (Play, then its button); others as the level select does. */
    protected void play(int level) {
        // Level 1 goes through the real taps: Play at (600, 420), then its button at (300, 590).
        // Other levels are locked without progress, so they load straight through SceneManager
        // once the menu shows.
        if (level == 1) {
            tap(600, 420);
            tap(300, 590);
        } else {
            SceneManager.getInstance().showMenuScene(activity.getEngine());
            idle(0.5);
            SceneManager.getInstance().loadLevelScene(activity.getEngine(), level);
        }
        // One second of game time lets the level's scene become current before the cast to
        // GameHud, which fails the test if it is wrong.
        idle(1);
        hud = (GameHud) scene();
    }

    protected void jump() {
        touch(MotionEvent.ACTION_DOWN, JUMP, 90);
        touch(MotionEvent.ACTION_UP, JUMP, 90);
        idle(1);
    }

    /** Runs to x, jumping over what stops it on the way; stops when a pipe or a death takes over. */
    protected void runTo(float x) {
        // The direction is chosen once from the start position. The loop steps 1/60 s frames, at
        // most 600 (ten seconds), and ends when z() passes x, when moveLocked is set, or at the
        // cap.
        float button = x > hud.player.z() ? RIGHT : LEFT, last = hud.player.z();
        touch(MotionEvent.ACTION_DOWN, button, 90);
        for (int i = 0; i < 600 && !hud.player.moveLocked && (button == RIGHT ? hud.player.z() < x : hud.player.z() > x); i++) {
            idle(1 / 60.0);
            // Every tenth frame, if z() moved less than 1 since the last check, the run button is
            // let go, JUMP is tapped, and after 0.15 s the run resumes.
            if (i % 10 == 9) {
                if (Math.abs(hud.player.z() - last) < 1) {
                    touch(MotionEvent.ACTION_UP, button, 90);
                    touch(MotionEvent.ACTION_DOWN, JUMP, 90);
                    touch(MotionEvent.ACTION_UP, JUMP, 90);
                    idle(0.15);
                    touch(MotionEvent.ACTION_DOWN, button, 90);
                }
                last = hud.player.z();
            }
        }
        // The button is released however the loop ended, and the 0.3 s that follows can carry the
        // player somewhat past x.
        touch(MotionEvent.ACTION_UP, button, 90);
        idle(0.3);
    }

    /** Puts the player at (x, y), at rest. */
    protected void put(float x, float y) {
        // The body uses units 32 times smaller than the scene, so (1344, -100) becomes (42,
        // -3.125). Body defers the move while the world steps, hence the idle after it.
        hud.player.body.setTransform(x / 32, y / 32, 0);
        hud.player.body.setLinearVelocity(0, 0);
        idle(0.3);
    }

    /** The HUD text at camera x: 120 coins, 400 score, 800 time. */
    protected String text(float x) {
        // Only a b_2 child of overlay whose z() equals x exactly matches; gives null when none
        // does.
        for (int i = 0; i < hud.overlay.M(); i++) {
            Object child = hud.overlay.getChild(i);
            if (child instanceof org.andengine.c.f.b_2 && ((org.andengine.c.f.b_2) child).z() == x) return ((org.andengine.c.f.b_2) child).getText();
        }
        return null;
    }

    /** The first entity of the type on the level or among its pickups. */
    protected <T> T find(Class<T> type) {
        // The hud's own children are searched before pickups, so a match among them wins.
        for (int i = 0; i < hud.M(); i++) if (type.isInstance(hud.getChild(i))) return type.cast(hud.getChild(i));
        for (int i = 0; i < hud.pickups.M(); i++) if (type.isInstance(hud.pickups.getChild(i))) return type.cast(hud.pickups.getChild(i));
        return null;
    }

    /** Runs game time until done holds or the seconds have passed. */
    protected boolean until(double seconds, java.util.function.BooleanSupplier done) {
        // done is checked before each 0.1 s step, so the wait can overrun by up to one step; the
        // result is done's value at the end, false on a timeout.
        for (double t = 0; t < seconds && !done.getAsBoolean(); t += 0.1) idle(0.1);
        return done.getAsBoolean();
    }
}
