package wallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import app.gradient.AngularGradientHost;
import com.android.launcher3.Launcher;
import com.android.launcher3.blur.BlurViewDrawer;
import com.android.launcher3.drawer.AngularGradientDrawer;

/**
 * Draws a widget's blurred backdrop: the slice of the blurred wallpaper (or the scrim's blur)
 * behind the view, through BlurViewDrawer, moved by the offsets, with an optional shadow under it.
 */
public class BackgroundRenderer {
    private final BlurViewDrawer<?> drawer;
    private final AngularGradientHost host;
    private int offsetX;
    private int offsetY;
    private boolean shadowEnabled = true;
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public <T extends View & AngularGradientHost> BackgroundRenderer(Launcher launcher, T view) {
        drawer = new BlurViewDrawer<>(launcher, view);
        drawer.setDrawEdge(false);
        host = view;
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setShadowLayer(8f, 0f, 2f, 0x33000000);
    }

    public void setOffsetX(int x) {
        offsetX = x;
        host.invalidateSafely();
    }

    public void setOffsetY(int y) {
        offsetY = y;
        host.invalidateSafely();
    }

    public void setShadowEnabled(boolean enabled) {
        shadowEnabled = enabled;
        host.invalidateSafely();
    }

    /** The blurred picture drawn; null draws the plain default colour. */
    public void setBitmap(Bitmap bitmap) {
        drawer.setBlurWallpaper(bitmap);
    }

    public Bitmap getBitmap() {
        return drawer.getBlurWallpaper();
    }

    public void setCornerRadius(float radius) {
        drawer.setRadius(radius);
    }

    /**
     * The Today view's scroll progress (0 to 1): the view has moved, so the slice behind it is
     * taken again on the next draw.
     */
    public void setScrollProgress(float progress) {
        host.invalidateSafely();
    }

    public AngularGradientDrawer getAngularGradientDrawer() {
        return drawer.getEdgeDrawer();
    }

    public void draw(Canvas canvas, int width, int height) {
        if (shadowEnabled) {
            canvas.drawRoundRect(0f, 0f, width, height, drawer.getRadius(), drawer.getRadius(), shadowPaint);
        }
        int save = canvas.save();
        canvas.translate(offsetX, offsetY);
        drawer.draw(canvas, width, height);
        canvas.restoreToCount(save);
    }
}
