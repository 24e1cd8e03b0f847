/*
 * Draws a white ring and, clipped inside it, a filled shape whose top edge is a sine wave at a
 * height set by the progress.
 */
package com.alretra.superboost.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** A circle filled from the bottom to the progress value (0-100) with a wavy surface. */
public class WaveLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int progress;

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressValue(int progress) {
        // Values are clamped to 0-100, so 150 becomes 100, and a redraw is requested.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // Before layout gives the view a size, nothing is drawn.
        if (w == 0 || h == 0) return;
        float r = Math.min(w, h) / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(w / 2f, h / 2f, r - 2, paint);
        // The water line runs from the circle's bottom at 0 to its top at 100; with h=200, r=100
        // and progress 25, it sits at y=150.
        float level = h / 2f + r - 2 * r * progress / 100f;
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            // One full sine period spans the width, with amplitude r/12, sampled every 4 px.
            path.lineTo(x, level + (float) (r / 12 * Math.sin(x * 2 * Math.PI / w)));
        }
        path.lineTo(w, h);
        path.close();
        canvas.save();
        Path clip = new Path();
        // The clip is 4 px inside the radius so the fill stays within the ring's stroke.
        clip.addCircle(w / 2f, h / 2f, r - 4, Path.Direction.CW);
        canvas.clipPath(clip);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x8800BCD4);
        canvas.drawPath(path, paint);
        canvas.restore();
    }
}
