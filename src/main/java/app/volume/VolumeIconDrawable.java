package app.volume;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/** The speaker at the foot of the volume slider, with one to three waves for the volume level. */
public class VolumeIconDrawable extends PulseProgressView {
    private final int size;
    private final Path speaker = new Path();
    private final RectF arc = new RectF();

    public VolumeIconDrawable(Context context, int size) {
        super(context);
        this.size = size;
    }

    /** Sized by the layout that holds it (VolumePanel gives it its place). */
    public VolumeIconDrawable(Context context) {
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
        float w = getWidth();
        float h = getHeight();
        float cy = h / 2f;
        speaker.reset();
        speaker.moveTo(w * 0.15f, cy - h * 0.1f);
        speaker.lineTo(w * 0.3f, cy - h * 0.1f);
        speaker.lineTo(w * 0.45f, cy - h * 0.25f);
        speaker.lineTo(w * 0.45f, cy + h * 0.25f);
        speaker.lineTo(w * 0.3f, cy + h * 0.1f);
        speaker.lineTo(w * 0.15f, cy + h * 0.1f);
        speaker.close();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(speaker, paint);
        // Muted draws no wave; then one wave per third of the range.
        int waves = progress == 0 ? 0 : Math.min(3, 1 + progress * 3 / 101);
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 1; i <= waves; i++) {
            float r = h * 0.1f * i;
            arc.set(w * 0.45f - r, cy - r, w * 0.45f + r, cy + r);
            canvas.drawArc(arc, -45, 90, false, paint);
        }
        paint.setStyle(Paint.Style.FILL);
    }
}
