/*
 * A RecyclerView decoration that reserves a fixed-height strip below each item view and draws a
 * row of dots, one per adapter item, centred horizontally in that strip. Every frame it first
 * draws all dots in the inactive paint, then redraws the dot at the first visible position in the
 * active paint on top. Both drawing helpers step by the same pitch of two radii plus padding, so
 * the active dot lands exactly over one inactive dot. Only grid and linear layout managers get an
 * active dot.
 */
package com.android.launcher3.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public class PageIndicatorRecycleViewWidget extends RecyclerView.ItemDecoration {

    private final int mRadius;
    private final Paint mInActivePaint = new Paint();
    private final Paint mActivePaint = new Paint();
    private final int mIndicatorItemPadding;
    private final int mIndicatorHeight;

    public PageIndicatorRecycleViewWidget(int radius, int indicatorItemPadding, int indicatorHeight, @ColorInt int inActiveColor,
                                          @ColorInt int activeColor) {
        mRadius = radius;

        mInActivePaint.setStrokeCap(Paint.Cap.ROUND);
        mInActivePaint.setStyle(Paint.Style.FILL);
        mInActivePaint.setAntiAlias(true);
        mInActivePaint.setColor(inActiveColor);

        mActivePaint.setStrokeCap(Paint.Cap.ROUND);
        mActivePaint.setStyle(Paint.Style.FILL);
        mActivePaint.setAntiAlias(true);
        mActivePaint.setColor(activeColor);
        mIndicatorItemPadding = indicatorItemPadding;
        mIndicatorHeight = indicatorHeight;
    }

    private void drawActiveDot(Canvas canvas, float left, float top, int scrollPosition) {
        // The centre x is left + radius + pitch × position; with radius 4, padding 8 and position
        // 2 that is left + 4 + 16 × 2 = left + 36.
        canvas.drawCircle(left + mRadius + ((float) (2 * mRadius + mIndicatorItemPadding) * scrollPosition), top, mRadius, mActivePaint);
    }

    private void drawInactiveDots(Canvas canvas, float left, float top, int itemCount) {
        // The distance between dot centres; it must match the pitch in drawActiveDot or the active
        // dot would drift off its slot.
        float itemWidth = 2 * mRadius + mIndicatorItemPadding;
        float start = left + mRadius;
        for (int i = 0; i < itemCount; i++) {
            canvas.drawCircle(start, top, mRadius, mInActivePaint);
            start += itemWidth;
        }
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Overwrites any bottom offset set by super, giving each item view room for the indicator
        // strip.
        outRect.bottom = mIndicatorHeight;
    }

    @Override
    public void onDrawOver(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }

        int itemCount = adapter.getItemCount();

        // center horizontally, calculate width and subtract half from center
        float totalLength = mRadius * 2 * itemCount;
        // Math.max keeps the gap total at zero for an empty adapter instead of going negative.
        float paddingBetweenItems = Math.max(0, itemCount - 1) * mIndicatorItemPadding;
        float indicatorTotalWidth = totalLength + paddingBetweenItems;
        // With a parent 400 wide, 3 items, radius 4 and padding 8: 24 + 16 = 40 wide, so drawing
        // starts at x = 180.
        float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F;

        // place the dots in the middle of the space reserved at the bottom
        float indicatorPosY = parent.getHeight() - mIndicatorHeight / 2F;

        drawInactiveDots(c, indicatorStartX, indicatorPosY, itemCount);

        // find active page (which should be highlighted)
        int activePosition;
        View activeChild;
        // GridLayoutManager extends LinearLayoutManager, so both branches make the same call; any
        // other layout manager leaves only inactive dots.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            activePosition = ((GridLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            activePosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        } else {
            return;
        }
        // No item is visible, so there is no page to highlight.
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        // skip if the active page has no laid-out view
        activeChild = parent.getLayoutManager().findViewByPosition(activePosition);
        if (activeChild == null) {
            return;
        }

        // Drawn after the inactive dots so it covers the one at its position.
        drawActiveDot(c, indicatorStartX, indicatorPosY, activePosition);
    }

}
