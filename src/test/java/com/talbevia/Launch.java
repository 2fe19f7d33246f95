/*
 * Smoke run with no assertions: builds GameActivity under Robolectric, prints the class names of
 * the active scene and its child scene, advances the main looper 3 s and prints them again.
 */
package com.talbevia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the game under Robolectric (its host) and prints the scene it shows: mvn -q test -Dtest=Launch
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        show("started", activity);
        // Only main-looper time moves; idleFor runs the tasks that fall due within those 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        show("after 3 s", activity);
    }

    static void show(String when, GameActivity activity) {
        org.andengine.c.c.e scene = activity.getEngine().getScene();
        // A null scene prints as none and is never asked for its child.
        System.out.println("GAME " + when + ": scene " + name(scene)
                + ", child scene " + name(scene == null ? null : scene.getChildScene()));
    }

    static String name(Object o) {
        return o == null ? "none" : o.getClass().getName();
    }
}
