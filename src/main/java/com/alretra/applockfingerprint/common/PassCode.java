/*
 * Draws a centred row of circles, one per passcode digit, filling them from left to right as
 * digits are entered. Callers move the count with addDigit, removeDigit and reset, and addDigit
 * calls the CheckPassListener when the count reaches the length. Size comes from onLayout, and
 * colour, length and spacing come from XML attributes or setters.
 */
package com.alretra.applockfingerprint.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alretra.dortanix.R;
import com.alretra.dortanix.Styleable;

public class PassCode extends View {
    private Paint strokePaint;
    private Paint fillPaint;
    private int viewWidth;
    private int viewHeight;
    private int passCodeLength;
    private int filledCount;
    private int dotRadius;
    private int dotPadding;
    private int dotColor = Color.BLACK;
    private CheckPassListener checkPassListener;

    public PassCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPadding = 0;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleable.PassCode);
            // Attribute index 1 is the length, defaulting to 4; index 0 is a colour enum where 1
            // means white and any other value black; index 2 is the spacing.
            passCodeLength = a.getInt(1, 4);
            int colorEnum = a.getInt(0, 0);
            dotColor = (colorEnum == 1) ? Color.WHITE : Color.BLACK;
            dotPadding = a.getDimensionPixelOffset(2, 0);
            a.recycle();
        }

        // A zero spacing, given or missing, falls back to the padding_dot_view dimension.
        if(dotPadding == 0) {
            dotPadding = context.getResources().getDimensionPixelOffset(R.dimen.padding_dot_view);
        }

        dotRadius = context.getResources().getDimensionPixelOffset(R.dimen.dot_pass_view_radius);
        filledCount = 0;

        initPaints();
    }

    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setColor(dotColor);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke width equals dotRadius, so empty dots are drawn as rings that thick.
        strokePaint.setStrokeWidth(dotRadius);
        strokePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setColor(dotColor);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
    }
    
    /**
     * Unlike setPassCodeType, this also clears the filled count, so no stale filled dots outlive a
     * length change.
     */
    public void resetWithLength(int length) {
        passCodeLength = length;
        reset();
        invalidate();
    }

    public void addDigit() {
        if (filledCount < passCodeLength) {
            filledCount++;
        }

        invalidate();

        // Checked on every call, so a call while already full fires the listener again.
        if (filledCount == passCodeLength) {
            if(checkPassListener != null) {
                checkPassListener.onPassCodeComplete();
            }
        }
    }

    public void removeDigit() {
        if (filledCount > 0) {
            filledCount--;
        }
        invalidate();
    }

    public void reset() {
        filledCount = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // y is the circle radius, x the left offset that centres the row of dots
        int y = (viewHeight - dotRadius) / 2;
        // Each dot slot is viewHeight wide. Example: width 400, height 40, length 4, padding 10
        // gives total 190, x 105 and centres 125, 175, 225, 275; with dotRadius 8 the radius is
        // 16.
        int totalWidth = viewHeight * passCodeLength + dotPadding * (passCodeLength - 1);
        int x = (viewWidth - totalWidth) / 2;

        for (int i = 0; i < passCodeLength; i++) {
            canvas.drawCircle(x + (viewHeight + dotPadding) * i + viewHeight/2, viewHeight/2, y, i < filledCount ? fillPaint : strokePaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Cached for onDraw; both stay 0 until the first layout.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    public void setCheckPassListener(CheckPassListener listener) {
        checkPassListener = listener;
    }

    /**
     * The filled count is kept, so it can exceed a shorter new length; onDraw still draws only
     * passCodeLength dots.
     */
    public void setPassCodeType(int length) {
        passCodeLength = length;
        invalidate();
    }

    public interface CheckPassListener {
        void onPassCodeComplete();
    }

    /**
     * The argument is used directly as the colour int, and both paints are rebuilt to pick it up.
     */
    public void setupColor(int type) {
        dotColor = type;
        initPaints();
        invalidate();
    }
}
