/*
 * Draws a vertical number picker and turns vertical drags into index changes. onDraw paints the
 * current index in the centre row and up to two neighbours on each side, each through drawItem,
 * which subclasses such as Wheel3DView override to transform the canvas around this base drawing.
 * onTouchEvent records where a drag began and feeds each later position through setCurrentIndex,
 * which clamps, redraws and notifies the listener. currentIndex is the only state the drawing
 * reads.
 */
package com.norravo.common.viewlib.view.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norravo.common.viewlib.R;

/**
 * A vertical picker wheel of the numbers 0 to wheelItemCount - 1 (60 unless the layout says
 * otherwise). Dragging moves the current index one row per item height; each change is reported
 * to the OnWheelChangedListener with the old and new index.
 */
public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;
    private final int itemCount;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentIndex;
    private float downY;
    private int downIndex;
    private OnWheelChangedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
        // At least one item, so itemCount - 1 is never negative and clamping always has a valid
        // index.
        itemCount = Math.max(1, a.getInt(R.styleable.WheelView_wheelItemCount, 60));
        a.recycle();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(22 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.GRAY);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        setCurrentIndex(index, false);
    }

    /** Out-of-range indices are clamped; the listener hears of the change when the index moves. */
    public void setCurrentIndex(int index, boolean animated) {
        // With 60 items, 75 becomes 59 and -3 becomes 0.
        int clamped = Math.max(0, Math.min(itemCount - 1, index));
        if (clamped == currentIndex) return;
        int old = currentIndex;
        currentIndex = clamped;
        invalidate();
        // Fired after currentIndex and the redraw request are set, so a listener calling
        // getCurrentIndex already sees the new value.
        if (listener != null) listener.onChanged(this, old, clamped);
    }

    /** The value shown at the current index. */
    public Object getCurrentItem() {
        return currentIndex;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    protected float itemHeight() {
        // Row pitch: with 22sp at a scaled density of 2 the text is 44px and each row 79.2px.
        return textPaint.getTextSize() * 1.8f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (textPaint.measureText("00") * 2.5f);
        int h = (int) (itemHeight() * VISIBLE_ROWS);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        for (int row = -VISIBLE_ROWS / 2; row <= VISIBLE_ROWS / 2; row++) {
            int index = currentIndex + row;
            // Near the ends the missing neighbours are left blank: at index 0 only rows 0 to 2 are
            // drawn.
            if (index < 0 || index >= itemCount) continue;
            drawItem(canvas, String.valueOf(index), center + row * itemHeight(), Math.abs(row));
        }
    }

    protected void drawItem(Canvas canvas, String text, float y, int distance) {
        textPaint.setAlpha(distance == 0 ? 255 : 255 / (distance + 1));
        // Shifts the baseline by half of ascent plus descent, so the glyphs are centred on y
        // rather than sitting on it.
        canvas.drawText(text, getWidth() / 2f, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downIndex = currentIndex;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            // Offsets count from downIndex, not from the previous move, so rounding does not add
            // up: with 100px rows a 260px upward drag rounds 2.6 to 3 rows past the starting
            // index.
            case MotionEvent.ACTION_UP:
                // Dragging up shows later numbers, as on a physical wheel.
                setCurrentIndex(downIndex + Math.round((downY - event.getY()) / itemHeight()), true);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
