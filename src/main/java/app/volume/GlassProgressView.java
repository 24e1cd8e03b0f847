/*
 * Draws a rounded vertical progress bar that fills from the bottom, with a thin outline on top.
 * Each onDraw composes the fill in a private off-screen bitmap. It first draws an opaque rounded
 * shape as a mask, then a SRC_IN rectangle in the progress colour over the lower part, then a
 * transparent SRC_IN rectangle over the upper part, so only the filled slice of the rounded shape
 * remains. That bitmap is copied onto the view's canvas and the rounded outline is stroked over
 * it. setProgress clamps to 0–100, and each setter requests a redraw.
 */
package app.volume;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import com.example.controlcenter.R;
import ui.drawable.BackgroundFactory;

public class GlassProgressView extends View {
    private final PorterDuffXfermode srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private RectF bounds;
    private int progress = 40;
    private int progressColor = 0x00000000;
    /**
     * Field initialisers run after super(context), so getContext() already works here. The
     * constructor later overwrites this value.
     */
    private int backgroundColorGlass = getContext().getColor(R.color.s);
    private int borderColor = getContext().getColor(R.color.e);
    private Bitmap buffer;
    private Canvas canvas;
    private int strokeWidth = 2;
    private Shader shader;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cornerRadius;
    private final Rect clipRect = new Rect();
    private Paint blurPaint;
    private Paint highlightPaint;

    public GlassProgressView(Context context, int widthMask, int progressColor, int backgroundColorGlass) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // The outline is 1dp, truncated to whole pixels, so a density of 2.75 gives 2.
        strokeWidth = (int) (1 * density);
        this.cornerRadius = dpToPx(context, 100);
        this.progressColor = progressColor;
        this.backgroundColorGlass = backgroundColorGlass;
        setBackground(BackgroundFactory.create(context, 100));

        blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);
        blurPaint.setColor(borderColor);
        blurPaint.setMaskFilter(new BlurMaskFilter(6 * density, BlurMaskFilter.Blur.NORMAL));
        blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setColor(context.getColor(R.color.q));

        // Uses a software layer, since BlurMaskFilter is not rendered under hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public static float dpToPx(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Recreated whenever the view size changes. Bitmap.createBitmap throws on a zero width or
     * height, so this needs a laid-out, non-empty view.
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
        if (bounds == null || buffer == null || buffer.getHeight() != getHeight() || buffer.getWidth() != getWidth()) {
            initBuffers();
        }
        // The buffer is reused from frame to frame, so it is cleared first.
        this.canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
        maskPaint.setXfermode(null);
        maskPaint.setColor(getContext().getColor(R.color.r));
        // This opaque rounded shape is the mask for the SRC_IN draws that follow.
        this.canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, maskPaint);

        // Fill the rounded mask from the bottom up to the progress level
        int h = (int) ((1.0f - ((progress / 100f))) * getHeight());
        // Progress 40 on a 500px tall view gives h = 0.6 * 500 = 300, so rows 300 to 500 are
        // coloured.
        clipRect.set(0, h, getWidth(), getHeight());
        // SRC_IN keeps the mask's shape: the colour shows only where the rounded rectangle was
        // drawn.
        maskPaint.setXfermode(srcInMode);
        maskPaint.setColor(progressColor);
        this.canvas.drawRect(clipRect, maskPaint);

        // Transparent under SRC_IN clears the area above h. Only the filled part of the rounded shape
        // stays.
        clipRect.set(0, 0, getWidth(), h);
        maskPaint.setColor(Color.TRANSPARENT);
        this.canvas.drawRect(clipRect, maskPaint);

        // Draws on the onDraw parameter, not on the buffer's canvas field of the same name.
        canvas.drawBitmap(buffer, 0, 0, null);

        maskPaint.setShader(shader);
        maskPaint.setStyle(Paint.Style.STROKE);
        maskPaint.setXfermode(null);
        maskPaint.setStrokeWidth(strokeWidth);
        maskPaint.setColor(borderColor);
        // The outline goes straight onto the view canvas, outside the buffer, so the SRC_IN
        // masking does not cut it.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, maskPaint);
        maskPaint.setShader(null);
        // maskPaint is shared across frames, so it goes back to FILL here to keep the next frame's
        // mask draw solid.
        maskPaint.setStyle(Paint.Style.FILL);
    }

    public void setBackgroundColorGlass(int backgroundColorGlass) {
        this.backgroundColorGlass = backgroundColorGlass;
        invalidate();
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    /**
     * Out-of-range values are clamped, e.g. 150 becomes 100 and -5 becomes 0.
     */
    public void setProgress(int i) {
        this.progress = Math.max(0, Math.min(i, 100));
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }
}
