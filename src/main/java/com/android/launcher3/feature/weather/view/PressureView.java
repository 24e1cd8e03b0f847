/*
 * Draws a pressure gauge from the value passed to setPressure, which also requests a redraw.
 * onDraw turns the value into a position with fraction(). It then draws the full arc with the
 * track paint, a short mark at that position, and the rounded value at the arc's centre height.
 * The arc's start angle and sweep in onDraw must stay in step with the 270° span that fraction()
 * assumes.
 */
package com.android.launcher3.feature.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A gauge of the sea-level pressure: an arc from 950 to 1050 hPa, a mark at the value and the value in hPa. */
public class PressureView extends View {

    /**
     * Translucent stroke for the whole arc. Its stroke width also sets the inset in onDraw.
     */
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Holds 0 until a value is set, which draws the mark at the arc's start.
     */
    private double pressure;

    public PressureView(Context context) {
        this(context, null);
    }

    public PressureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(6 * d);
        track.setColor(Color.argb(80, 255, 255, 255));
        // Copies the stroke style and width from track, so track must be configured before this
        // line. Only the colour is changed afterwards.
        mark.set(track);
        mark.setColor(Color.WHITE);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(14 * d);
    }

    public void setPressure(Double hPa) {
        pressure = hPa == null ? 0 : hPa;
        invalidate();
    }

    /** Where the value sits on the 270° arc, 0..1. */
    float fraction() {
        // Example: 1013 hPa gives (1013 - 950) / 100 = 0.63. Values below 950 clamp to 0 and
        // values above 1050 clamp to 1.
        return (float) Math.max(0, Math.min(1, (pressure - 950) / 100));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets by one stroke width so the thick arc is not clipped at the view's edges.
        float pad = track.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * pad;
        // A square oval as wide as the smaller side, centred horizontally and aligned to the top.
        oval.set((getWidth() - size) / 2, pad, (getWidth() + size) / 2, pad + size);
        // Canvas angles run clockwise from 3 o'clock, so the arc starts at 135°, runs from lower
        // left over the top and ends at lower right (405°).
        canvas.drawArc(oval, 135, 270, false, track);
        // A 4° sweep centred on the value. For 0.63 it starts at 135 + 170.1 - 2 = 303.1°.
        canvas.drawArc(oval, 135 + 270 * fraction() - 2, 4, false, mark);
        canvas.drawText(Math.round(pressure) + " hPa", getWidth() / 2f, oval.centerY(), text);
    }
}
