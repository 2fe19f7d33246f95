/*
 * Drives the options scene by touch: opens it from the menu, drags the two sliders, and checks the
 * engine volumes and the saved sound preferences, including clamping and reloading in a new
 * activity.
 */
package com.talbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.talbevia.levelcomplete.OptionsScene;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OptionsTest extends GameTestBase {
    private SharedPreferences sound() {
        return activity.getSharedPreferences("sound", 0);
    }

    /**
     * Each drag goes down, through the midpoint, to the end, then up, with short idles; from 800
     * to 610 the middle move lands at 705.
     */
    private void drag(float fromX, float y, float toX) {
        touch(MotionEvent.ACTION_DOWN, fromX, y);
        touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y);
        touch(MotionEvent.ACTION_MOVE, toX, y);
        idle(0.1);
        touch(MotionEvent.ACTION_UP, toX, y);
        idle(0.1);
    }

    // The sliders set the sound and music volume and save them; back returns to the menu.
    @Test
    public void slidersSetAndSaveVolumes() {
        org.andengine.c.c.e menu = scene().getChildScene();
        tap(600, 260);
        assertTrue(scene().getChildScene() instanceof OptionsScene);
        // Dragging the knob at y 552 to x 610 is expected to give 0.5, both as c()'s master volume
        // and as sound_effects.
        drag(800, 552, 610);
        assertEquals(0.5f, activity.getEngine().c().getMasterVolume(), 0.01f);
        assertEquals(0.5f, sound().getFloat("sound_effects", -1), 0.01f);
        drag(520, 387, 730);
        assertEquals(0.8f, activity.getEngine().d().getMasterVolume(), 0.01f);
        assertEquals(0.8f, sound().getFloat("sound_music", -1), 0.01f);
        tap(600, 142);
        assertEquals(menu, scene().getChildScene());
    }

    // The knobs stop at the track ends, and the saved volumes come back at the next start.
    @Test
    public void knobsClampAndSavedVolumesApplyAtStart() {
        tap(600, 260);
        // Both drags go well past the track: x 50 must save exactly 0 and x 1150 exactly 1.
        drag(800, 552, 50);
        assertEquals(0f, sound().getFloat("sound_effects", -1), 0.001f);
        drag(520, 387, 1150);
        assertEquals(1f, sound().getFloat("sound_music", -1), 0.001f);
        // A second activity built in the same test reads the saved preferences, so its c() and d()
        // volumes start at 0 and 1.
        GameActivity next = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertEquals(0f, next.getEngine().c().getMasterVolume(), 0.001f);
        assertEquals(1f, next.getEngine().d().getMasterVolume(), 0.001f);
    }
}
