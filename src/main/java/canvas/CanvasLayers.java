/*
 * Declares a canvas drawing callback and a helper that saves an alpha-blended offscreen layer,
 * returning its save count.
 */
package canvas;

import android.graphics.Canvas;

public abstract class CanvasLayers {
    public interface CanvasDrawer {
        void draw(Canvas canvas);
    }

    public static int saveLayerWithAlpha(Canvas canvas, float left, float top, float right, float bottom, int alpha) {
        return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
    }
}
