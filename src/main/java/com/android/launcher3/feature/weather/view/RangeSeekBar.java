package com.android.launcher3.feature.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A day's temperature range: the low at the left, the high at the right and between them a bar
 * whose colour runs from cool to warm; the bar is longer the wider the day's spread (up to 20°).
 */
public class RangeSeekBar extends View {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int min, max, spread;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        track.setStrokeWidth(4 * d);
        track.setStrokeCap(Paint.Cap.ROUND);
        track.setColor(Color.argb(60, 255, 255, 255));
        bar.set(track);
        text.setColor(Color.WHITE);
        text.setTextSize(14 * d);
    }

    /** The day's low and high, their difference and their sum (the sum is not drawn). */
    public void setRange(int min, int max, int spread, int sum) {
        this.min = min;
        this.max = max;
        this.spread = spread;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String low = min + "°", high = max + "°";
        float lowW = text.measureText("-00°"), y = getHeight() / 2f;
        float left = lowW + track.getStrokeWidth() * 2, right = getWidth() - lowW - track.getStrokeWidth() * 2;
        canvas.drawText(low, 0, y + text.getTextSize() / 3, text);
        canvas.drawText(high, getWidth() - text.measureText(high), y + text.getTextSize() / 3, text);
        canvas.drawLine(left, y, right, y, track);
        float length = (right - left) * Math.max(0.1f, Math.min(1f, spread / 20f));
        float start = (left + right - length) / 2;
        bar.setShader(new LinearGradient(start, 0, start + length, 0, Color.parseColor("#4FC3F7"), Color.parseColor("#FFB74D"), Shader.TileMode.CLAMP));
        canvas.drawLine(start, y, start + length, y, bar);
    }
}
