/*
 * Draws a rounded vertical progress bar that fills from the bottom, with the fill and its outline
 * both in one progress colour. onDraw masks a full rounded shape in an off-screen bitmap. It
 * paints the lower part in the progress colour and the upper part transparent, both with SRC_IN,
 * so only the filled slice of the rounded shape remains. It then copies the bitmap to the view and
 * strokes the outline. Progress is clamped to 0–100, and each setter requests a redraw.
 */
package app.volume;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.example.controlcenter.R;
import com.example.controlcenter.util.DisplayUtils;
import ui.drawable.BackgroundFactory;

public class SimpleProgressView extends View {
    private final PorterDuffXfermode srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private RectF bounds;
    private int progress = 40;
    /**
     * Default fill is white with partial alpha, used until setProgressColor is called.
     */
    private int progressColor = Color.parseColor("#e0ffffff");
    private Bitmap buffer;
    private Canvas canvas;
    private int strokeWidth = 2;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cornerRadius;
    private final Rect clipRect = new Rect();
    private Paint blurPaint;

    public SimpleProgressView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // The outline is 1dp, truncated to whole pixels.
        strokeWidth = (int) (1 * density);
        this.cornerRadius = DisplayUtils.toPixelsFloat(100);
        setBackground(BackgroundFactory.create(context, 100));

        blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);
        blurPaint.setColor(context.getColor(R.color.q));

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Allocates the bitmap that the fill is composed in. Bitmap.createBitmap rejects a zero size,
     * so this needs a laid-out, non-empty view.
     */
    private void initBuffers() {
        bounds = new RectF(0, 0, getWidth(), getHeight());

        buffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(buffer);
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The buffer is rebuilt when it is missing or when the view size no longer matches it.
        if (bounds == null || buffer == null || buffer.getHeight() != getHeight() || buffer.getWidth() != getWidth()) {
            initBuffers();
        }
        // Clears what the previous frame left in the reused buffer.
        this.canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
        maskPaint.setXfermode(null);
        maskPaint.setColor(getContext().getColor(R.color.r));
        this.canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, maskPaint);
        // Fill the rounded mask from the bottom up to the progress level
        int h = (int) ((1.0f - ((progress / 100f))) * getHeight());
        // Progress 75 on a 400px tall view gives h = 0.25 * 400 = 100, so rows 100 to 400 are
        // filled.
        clipRect.set(0, h, getWidth(), getHeight());
        maskPaint.setXfermode(srcInMode);
        maskPaint.setColor(progressColor);
        this.canvas.drawRect(clipRect, maskPaint);

        // Drawing transparent under SRC_IN wipes the mask above h.
        clipRect.set(0, 0, getWidth(), h);
        maskPaint.setColor(Color.TRANSPARENT);
        this.canvas.drawRect(clipRect, maskPaint);

        // The onDraw parameter shadows the field, so this draws the composed buffer on the view
        // itself.
        canvas.drawBitmap(buffer, 0, 0, null);
        maskPaint.setStyle(Paint.Style.STROKE);
        maskPaint.setXfermode(null);
        maskPaint.setStrokeWidth(strokeWidth);
        // The outline reuses the progress colour, so it changes along with setProgressColor.
        maskPaint.setColor(progressColor);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, maskPaint);
        maskPaint.setShader(null);
        // Restores FILL on the shared paint so the next frame's mask is drawn solid.
        maskPaint.setStyle(Paint.Style.FILL);
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setProgress(int i) {
        this.progress = Math.max(0, Math.min(i, 100));
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }
}
