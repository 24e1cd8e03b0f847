/*
 * Draws the ring entirely in onDraw from three Paints and one reused RectF. Setters only change a
 * paint or a field and call invalidate, so the next frame shows the change. setValue(int) and
 * setProgress funnel into setValue(float), and setColor into setPositiveColor.
 */
package com.norravo.common.viewlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Ring that fills clockwise from the top with a value from 0 to 100, over a full background ring.
 * The centre shows either a drawable (a play/pause icon) or, with drawValue on, the value as a
 * whole number. Written in Java because callers use both setPositiveColor(c) and positiveColor = c.
 */
public class ValueProgressView extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    /**
     * Kept within 0..100 because setValue(float) is its only writer.
     */
    private float value;
    /**
     * When true the number is drawn and the drawable is ignored.
     */
    private boolean drawValue;
    @Nullable
    private Drawable drawable;

    public ValueProgressView(Context context) {
        this(context, null);
    }

    public ValueProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValueProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Both ring paints are outlines of the same width, 3 dp to start.
        for (Paint p : new Paint[]{backgroundPaint, progressPaint}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(3 * density);
        }
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(255, 159, 10));
        backgroundPaint.setColor(Color.argb(64, 128, 128, 128));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setValue(float value) {
        // For example setValue(130f) stores 100 and setValue(-5f) stores 0.
        this.value = Math.max(0f, Math.min(100f, value));
        invalidate();
    }

    public void setValue(int value) {
        setValue((float) value);
    }

    public float getValue() {
        return value;
    }

    /**
     * Fraction from 0 to 1, so 0.25 fills a quarter of the ring.
     */
    public void setProgress(float fraction) {
        // 0.25 becomes 25; 1.5 becomes 150 and is then clamped to 100.
        setValue(fraction * 100f);
    }

    public void setDrawValue(boolean drawValue) {
        this.drawValue = drawValue;
        invalidate();
    }

    public void setDrawable(@Nullable Drawable drawable) {
        this.drawable = drawable;
        invalidate();
    }

    public void setStrokeWidth(float width) {
        backgroundPaint.setStrokeWidth(width);
        progressPaint.setStrokeWidth(width);
        invalidate();
    }

    public int getPositiveColor() {
        return progressPaint.getColor();
    }

    /**
     * Colour of the filled part of the ring.
     */
    public void setPositiveColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    /**
     * Same as setPositiveColor.
     */
    public void setColor(int color) {
        setPositiveColor(color);
    }

    public int getBackgroundStrokeColor() {
        return backgroundPaint.getColor();
    }

    public void setBackgroundStrokeColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke width is read from the progress paint; setStrokeWidth keeps the two paints
        // equal.
        float stroke = progressPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Half the stroke falls outside the radius, so subtracting the whole stroke keeps the ring
        // inside the box: a 100 px box with a 6 px stroke gives radius 47 and an outer edge at 50.
        float radius = (size - stroke) / 2f;
        // Padding or a stroke larger than the view leaves nothing to draw.
        if (radius <= 0) return;
        arc.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(arc, backgroundPaint);
        // -90 degrees starts at twelve o'clock; value 25 sweeps 90 degrees clockwise to three
        // o'clock.
        canvas.drawArc(arc, -90f, 360f * value / 100f, false, progressPaint);
        if (drawValue) {
            textPaint.setTextSize(radius * 0.8f);
            // Ascent is negative and descent positive, so subtracting half their sum from cy
            // centres the glyphs vertically.
            float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(String.valueOf(Math.round(value)), cx, baseline, textPaint);
        } else if (drawable != null) {
            // The drawable gets a centred square 1.2 radius wide: radius 47 gives half 28, so a 56
            // px square.
            int half = (int) (radius * 0.6f);
            drawable.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
            drawable.draw(canvas);
        }
    }
}
