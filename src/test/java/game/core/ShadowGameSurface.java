/*
 * Robolectric shadow for SurfaceView whose holder draws straight into the one static screen
 * bitmap. Code that locks, draws and posts leaves its pixels in screen, where tests read them.
 * Until screen is set, lockCanvas gives null.
 */
package game.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's screen: Robolectric has none, so GameView's surface is a valid Surface whose canvas
 * draws into a screen-sized bitmap that the tests read back.
 */
@Implements(SurfaceView.class)
public class ShadowGameSurface extends ShadowSurfaceView {
    public static Bitmap screen;

    private final SurfaceHolder holder = new SurfaceHolder() {
        private final Surface surface = new Surface() {
            @Override
            public boolean isValid() {
                // Always valid, so code that checks the surface before locking goes on to draw.
                return true;
            }
        };

        // Callbacks are dropped, so no surface lifecycle callback ever comes through this holder.
        public void addCallback(Callback callback) {}
        public void removeCallback(Callback callback) {}
        public boolean isCreating() { return false; }
        public void setType(int type) {}
        public void setFixedSize(int width, int height) {}
        public void setSizeFromLayout() {}
        public void setFormat(int format) {}
        public void setKeepScreenOn(boolean screenOn) {}
        public Canvas lockCanvas() { return lockCanvas(null); }
        public Canvas lockCanvas(Rect dirty) {
            synchronized (ShadowGameSurface.class) {
                return screen == null ? null : new Canvas(screen);
            }
        }
        // Nothing to post: the canvas already drew into screen.
        public void unlockCanvasAndPost(Canvas canvas) {}
        // Needs screen to be set.
        public Rect getSurfaceFrame() { return new Rect(0, 0, screen.getWidth(), screen.getHeight()); }
        public Surface getSurface() { return surface; }
    };

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }
}
