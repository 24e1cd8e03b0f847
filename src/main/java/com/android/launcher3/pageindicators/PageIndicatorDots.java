/*
 * Draws a horizontal row of page dots with a movable active dot, plus an optional pill-shaped
 * backdrop behind them. setMarkersCount sets how many dots there are. animateToPosition slides the
 * active dot through fractional positions, and onDraw turns those positions into x coordinates.
 * onMeasure sizes the view from the dot radius and spacing, so any setter that changes those
 * values asks for a new layout.
 */
package com.android.launcher3.pageindicators;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots (the icon pack sheet's pager, a folder's pages): one dot per page, the
 * current page's dot in the active color, moving to the next page with a short animation. A
 * rounded backdrop lies behind the dots unless hidden.
 */
public class PageIndicatorDots extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBackdrop = new RectF();
    private int mMarkersCount;
    /**
     * Index of the active dot as a float, so during an animation it can sit between two dots, for
     * example 1.5 halfway from the second dot to the third.
     */
    private float mActivePosition;
    private int mActiveColor = 0xFFFFFFFF;
    private int mInActiveColor = 0x80FFFFFF;
    /**
     * The default radius is 3dp rounded to pixels, and the spacing is four times that: at density
     * 2, the radius is 6px and the centres are 24px apart.
     */
    private int mDotRadius;
    private int mDotSpacing;
    private boolean mHideBackground;
    private ValueAnimator mAnimator;

    public PageIndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDotRadius = Math.round(3 * getResources().getDisplayMetrics().density);
        mDotSpacing = 4 * mDotRadius;
    }

    public void hideBackground(boolean hide) {
        mHideBackground = hide;
        invalidate();
    }

    public void setActiveColor(int color) {
        mActiveColor = color;
        invalidate();
    }

    public void setInActiveColor(int color) {
        mInActiveColor = color;
        invalidate();
    }

    /** Dots of radius radiusPx, their centres spacingPx apart. */
    public void setDotRadius(int radiusPx, int spacingPx) {
        mDotRadius = radiusPx;
        mDotSpacing = spacingPx;
        requestLayout();
    }

    public void setMarkersCount(int count) {
        mMarkersCount = count;
        // Keeps the active position on an existing dot when the count shrinks: an active 4 with a
        // new count of 3 becomes 2, and a count of 0 gives 0.
        mActivePosition = Math.min(mActivePosition, Math.max(0, count - 1));
        requestLayout();
        invalidate();
    }

    /** Moves the active dot to position's. */
    public void animateToPosition(int position) {
        if (mAnimator != null) mAnimator.cancel();
        // Starts from the current, possibly fractional, position, so a move that interrupts
        // another one continues from where the dot is.
        mAnimator = ValueAnimator.ofFloat(mActivePosition, position);
        mAnimator.addUpdateListener(a -> {
            mActivePosition = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.setDuration(150).start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = mMarkersCount * mDotSpacing + getPaddingLeft() + getPaddingRight();
        // Height is the dot diameter plus half the spacing: with radius 6 and spacing 24, that is
        // 12 + 12 = 24px before padding.
        int h = 2 * mDotRadius + mDotSpacing / 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMarkersCount == 0) return;
        float cy = getHeight() / 2f;
        // Centre of the first dot, with the row of dots centred in the full width: a 100px view
        // with 3 dots 24px apart gives (100 - 72) / 2 + 12 = 26.
        float x0 = (getWidth() - mMarkersCount * mDotSpacing) / 2f + mDotSpacing / 2f;
        if (!mHideBackground) {
            mPaint.setColor(0x33000000);
            // The backdrop spans from half a spacing before the first centre to half a spacing
            // after the last, that is count × spacing wide; a corner radius of half the height
            // rounds its ends into a pill.
            mBackdrop.set(x0 - mDotSpacing / 2f, 0, x0 + (mMarkersCount - 0.5f) * mDotSpacing, getHeight());
            canvas.drawRoundRect(mBackdrop, getHeight() / 2f, getHeight() / 2f, mPaint);
        }
        mPaint.setColor(mInActiveColor);
        for (int i = 0; i < mMarkersCount; i++) {
            canvas.drawCircle(x0 + i * mDotSpacing, cy, mDotRadius, mPaint);
        }
        mPaint.setColor(mActiveColor);
        // The active dot is drawn last so it covers the inactive dot beneath it.
        canvas.drawCircle(x0 + mActivePosition * mDotSpacing, cy, mDotRadius, mPaint);
    }
}
