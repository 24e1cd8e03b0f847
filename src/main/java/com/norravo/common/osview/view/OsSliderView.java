/*
 * Draws and drives a draggable value slider. currentValue, kept between 0 and maxValue, is the
 * only value the drawing reads. onDraw maps it to a thumb position between the track ends, and
 * onTouchEvent maps the finger's x back to a value through moveTo. setCurrentValue and setMaxValue
 * clamp and redraw without notifying, so only touches reach the listeners.
 */
package com.norravo.common.osview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * iOS-style horizontal slider from 0 to maxValue: a thin track, filled up to a round white thumb.
 * ProgressChangedListener hears every move of the thumb; ValueChangedListener hears the value
 * once the finger lifts.
 */
public class OsSliderView extends View {

    public interface ProgressChangedListener {
        void onProgressChanged(float newValue);
    }

    public interface ValueChangedListener {
        void onValueChanged(float newValue);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * setMaxValue keeps this at 1 or more, so the division in onDraw never sees zero.
     */
    private int maxValue = 100;
    private float currentValue;
    private ProgressChangedListener progressChangedListener;
    private ValueChangedListener valueChangedListener;

    public OsSliderView(Context context) {
        this(context, null);
    }

    public OsSliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OsSliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.rgb(229, 229, 234));
        fillPaint.setColor(Color.rgb(0, 122, 255));
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(dp(3), 0, dp(1), 0x40000000);
        setLayerType(LAYER_TYPE_SOFTWARE, thumbPaint);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * A non-positive maximum is taken as 1. The current value is clamped to the new range.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = Math.max(1, maxValue);
        currentValue = Math.min(currentValue, this.maxValue);
        invalidate();
    }

    public float getCurrentValue() {
        return currentValue;
    }

    /**
     * Moves the thumb without telling the listeners.
     */
    public void setCurrentValue(float value) {
        currentValue = Math.max(0f, Math.min(maxValue, value));
        invalidate();
    }

    public void setProgressChangedListener(ProgressChangedListener listener) {
        progressChangedListener = listener;
    }

    public void setValueChangedListener(ValueChangedListener listener) {
        valueChangedListener = listener;
    }

    private float thumbRadius() {
        // The radius is 14dp, smaller on a short view so that 2dp stay free above and below.
        // Example: at density 2 on a 40-pixel-high view, the radius is 16 pixels, not 28.
        return Math.min(dp(14), getHeight() / 2f - dp(2));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The requested height is 36dp plus vertical padding, but resolveSize lets an exact or
        // smaller limit from the parent win.
        int height = resolveSize((int) dp(36) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = thumbRadius();
        // The track ends sit one thumb radius inside the padding, so the thumb stays within the
        // view at both 0 and maxValue.
        float left = getPaddingLeft() + r;
        float right = getWidth() - getPaddingRight() - r;
        float cy = getHeight() / 2f;
        float half = dp(2);
        // Example: with left 20 and right 220, a value of 25 out of 100 puts the thumb at x 70.
        float x = left + (right - left) * currentValue / maxValue;
        // The track is 4dp thick with fully round ends, and the fill is drawn over it up to the
        // thumb.
        rect.set(left, cy - half, right, cy + half);
        canvas.drawRoundRect(rect, half, half, trackPaint);
        rect.set(left, cy - half, x, cy + half);
        canvas.drawRoundRect(rect, half, half, fillPaint);
        canvas.drawCircle(x, cy, r, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag once it starts here.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                moveTo(event.getX());
                // The value callback fires on lift even when this gesture did not change the
                // value.
                if (valueChangedListener != null) valueChangedListener.onValueChanged(currentValue);
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps the value it reached but does not call
                // ValueChangedListener.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float r = thumbRadius();
        float left = getPaddingLeft() + r;
        float right = getWidth() - getPaddingRight() - r;
        // A view too narrow to fit the thumb ignores touches.
        if (right <= left) return;
        // Example: x 120 with left 20 and right 220 is half the range, giving 50 out of 100.
        // Points beyond either end clamp to 0 or maxValue.
        float value = (x - left) / (right - left) * maxValue;
        value = Math.max(0f, Math.min(maxValue, value));
        // ProgressChangedListener hears only real changes, so a finger held still sends nothing.
        if (value != currentValue) {
            currentValue = value;
            invalidate();
            if (progressChangedListener != null) progressChangedListener.onProgressChanged(currentValue);
        }
    }
}
