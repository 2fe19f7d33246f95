/*
 * Checks that the engine of LivewallpaperService draws one frame on an offset change, using a
 * Surface subclass that counts lock and post calls and hands out one fixed Canvas.
 */
package com.talbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;

import com.android.internal.view.BaseSurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LivewallpaperServiceTest {
    // Records what the engine does with its surface.
    static final class RecordingSurface extends Surface {
        /**
         * The same canvas comes back on every lock, so the posted one can be compared by identity.
         */
        final Canvas canvas = new Canvas();
        int locks, posts;
        Canvas posted;

        @Override
        public Canvas lockCanvas(Rect dirty) {
            locks++;
            return canvas;
        }

        @Override
        public void unlockCanvasAndPost(Canvas c) {
            posts++;
            posted = c;
        }
    }

    @Test
    public void offsetChangeLocksAndPostsTheSurface() {
        LivewallpaperService service = Robolectric.buildService(LivewallpaperService.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        BaseSurfaceHolder holder = (BaseSurfaceHolder) engine.getSurfaceHolder();
        // onCreate gets the holder first; the surface and the drawing flag are then set on that
        // holder and engine, all before any offset change.
        engine.onCreate(holder);
        // What the system does once the wallpaper window has its surface.
        RecordingSurface surface = new RecordingSurface();
        holder.mSurface = surface;
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);

        engine.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, 120, 0);

        // Exactly one lock and one post means a single offset change drew a single frame, and the
        // canvas that was locked is the one posted.
        assertEquals(1, surface.locks);
        assertEquals(1, surface.posts);
        assertSame(surface.canvas, surface.posted);
    }
}
