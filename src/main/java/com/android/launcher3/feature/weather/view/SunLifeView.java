/*
 * Shows the day's progress as a sun on the upper half of an ellipse. setSunriseSunsetTime stores a
 * clamped fraction and requests a redraw. onDraw places the sun with cos/sin of an angle that
 * falls from π at progress 0 to 0 at progress 1.
 */
package com.android.launcher3.feature.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The sun's path from sunrise (left) to sunset (right) as a half ellipse, with the sun at the
 * share of daylight gone (below 0 before sunrise, above 1 after sunset: drawn at the ends).
 */
public class SunLifeView extends View {

    private final Paint path = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sun = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public SunLifeView(Context context) {
        this(context, null);
    }

    public SunLifeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        path.setStyle(Paint.Style.STROKE);
        path.setStrokeWidth(2 * d);
        path.setColor(Color.argb(120, 255, 255, 255));
        sun.setColor(Color.parseColor("#FFD54F"));
    }

    public void setSunriseSunsetTime(float progress) {
        // NaN is drawn at sunrise. Example: 1.3 clamps to 1, the sunset end.
        this.progress = Float.isNaN(progress) ? 0 : Math.max(0, Math.min(1, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One pad value serves as both the inset and the sun's radius.
        float pad = 8 * getResources().getDisplayMetrics().density;
        // The bottom at 2h - 3·pad puts the centre at h - pad. The arc's ends therefore sit pad
        // above the bottom edge, which leaves room for the sun's radius.
        oval.set(pad, pad, getWidth() - pad, 2 * getHeight() - 3 * pad);
        // A 180° sweep from 180° runs clockwise through the top, so only the upper half is drawn.
        canvas.drawArc(oval, 180, 180, false, path);
        // Progress 0 gives angle π (left end), 0.5 gives π/2 (the top) and 1 gives 0 (right end).
        double angle = Math.PI * (1 - progress);
        float x = oval.centerX() + (float) (Math.cos(angle) * oval.width() / 2);
        // Subtracts because screen y grows downward, which keeps the sun above the centre.
        float y = oval.centerY() - (float) (Math.sin(angle) * oval.height() / 2);
        canvas.drawCircle(x, y, pad, sun);
    }
}
