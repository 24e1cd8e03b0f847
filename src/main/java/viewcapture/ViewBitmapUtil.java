package viewcapture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws a view into a bitmap, for blurs drawn behind panels. The scaled form is one eighth of the
 * view's size (OneShotBlurConstraintLayout maps its bounds into it by 0.125).
 */
public final class ViewBitmapUtil {
    private static final float SCALE = 0.125f;

    private ViewBitmapUtil() {
    }

    /** The view drawn on a transparent bitmap (at one eighth of its size when scaled). */
    public static Bitmap captureBitmap(View view, boolean scaled) {
        return createBitmap(view, scaled, 0);
    }

    /**
     * @param scaled     draw at one eighth of the size
     * @param background colour filled first (0 leaves it transparent)
     */
    public static Bitmap createBitmap(View view, boolean scaled, int background) {
        float scale = scaled ? SCALE : 1f;
        int w = Math.max(1, (int) (view.getWidth() * scale));
        int h = Math.max(1, (int) (view.getHeight() * scale));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (background != 0) canvas.drawColor(background);
        canvas.scale(scale, scale);
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }
}
