/*
 * Draws wind as a compass. setWind stores speed and direction and requests a redraw. onDraw draws
 * a circle with an upright N, then rotates the canvas by the direction to draw an arrow, and
 * restores it before writing the speed. The save and restore pair keeps the rotation away from the
 * labels.
 */
package com.android.launcher3.feature.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A compass with an arrow pointing where the wind blows from (degrees, 0 = north) and the speed in km/h. */
public class WindDirect extends View {

    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double speed;
    private int direction;

    public WindDirect(Context context) {
        this(context, null);
    }

    public WindDirect(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(2 * d);
        line.setColor(Color.WHITE);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(13 * d);
    }

    public void setWind(double speed, int direction) {
        this.speed = speed;
        this.direction = direction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Insets the radius by the stroke width so the circle stays inside the smaller of the
        // view's sides.
        float r = Math.min(cx, cy) - line.getStrokeWidth();
        canvas.drawCircle(cx, cy, r, line);
        // The baseline sits one text height below the circle's top, so the N falls just inside the
        // ring.
        canvas.drawText("N", cx, cy - r + text.getTextSize(), text);
        // Saves the canvas so the rotation can be undone. Without the matching restore, the speed
        // text would be drawn rotated.
        canvas.save();
        // Rotates clockwise about the centre. At 0 the arrowhead points to the N mark, and at 90
        // it points right.
        canvas.rotate(direction, cx, cy);
        // The shaft reaches 80% of the radius on each side of the centre.
        canvas.drawLine(cx, cy - r * 0.8f, cx, cy + r * 0.8f, line);
        // Two barbs run from the shaft's top end down to 60% of the radius, forming the head.
        canvas.drawLine(cx, cy - r * 0.8f, cx - r * 0.15f, cy - r * 0.6f, line);
        canvas.drawLine(cx, cy - r * 0.8f, cx + r * 0.15f, cy - r * 0.6f, line);
        canvas.restore();
        // Lowers the baseline by a third of the text size so the rounded speed sits about centred
        // in the compass.
        canvas.drawText(Math.round(speed) + " km/h", cx, cy + text.getTextSize() / 3, text);
    }
}
