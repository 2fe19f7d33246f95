/*
 * Supplies a live wallpaper whose engine, on each offset change, locks the surface canvas and
 * posts it straight back without drawing anything on it.
 */
package com.talbevia;

import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class LivewallpaperService extends WallpaperService
{
    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }
    
    public void onDestroy() {
        super.onDestroy();
    }
    
    public final class WallpaperEngine extends Engine
    {
        WallpaperEngine() {
            super();
        }
        
        public final void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
        }
        
        public final void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                int xPixelOffset, int yPixelOffset) {
            Canvas canvas = null;
            SurfaceHolder surfaceHolder = this.getSurfaceHolder();
            try {
               canvas = surfaceHolder.lockCanvas();
            } finally {
                // lockCanvas returns null when no surface is available, so unlocking is guarded;
                // doing it in finally releases an obtained canvas on every exit path.
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
            
        }
        
    }
}
