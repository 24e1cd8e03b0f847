package app.volume;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/** The sun at the foot of the brightness slider; its rays grow with the brightness level. */
public class BrightnessIconDrawable extends PulseProgressView {
    private final int size;

    public BrightnessIconDrawable(Context context, int size) {
        super(context);
        this.size = size;
    }

    /** Sized by the layout that holds it (BrightnessToggle gives it its place). */
    public BrightnessIconDrawable(Context context) {
        this(context, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (size <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Half the given size at most, within the room its slider gives it.
        setMeasuredDimension(resolveSize(size / 2, widthMeasureSpec), resolveSize(size / 2, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float core = Math.min(cx, cy) / 3f;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, core, paint);
        // Rays from just outside the core, 40% long at level 0 up to full length at 100.
        float inner = core * 1.5f;
        float outer = inner + core * (0.4f + 0.6f * progress / 100f);
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < 8; i++) {
            double a = Math.PI / 4 * i;
            canvas.drawLine(cx + (float) Math.cos(a) * inner, cy + (float) Math.sin(a) * inner,
                    cx + (float) Math.cos(a) * outer, cy + (float) Math.sin(a) * outer, paint);
        }
        paint.setStyle(Paint.Style.FILL);
    }
}
