/*
 * Draws a vertical column of index labels and, when a finger presses or drags over one, jumps the
 * attached RecyclerView to the adapter position mapped to that label. setLabelMapToPosition sorts
 * the labels by position, gives each one a stacked hit box and requests layout. onMeasure then
 * sizes the view from the widest label and the row count, and onDraw paints each label in its box.
 * Touches do nothing until attackToRecyclerView has supplied a list, except that ACTION_UP always
 * clears the last hit.
 */
package com.norravo.common.viewlib.view.scroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.viewlib.R;
import com.norravo.common.viewlib.utils.AlphabeticIndexCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class LetterScrollerView extends View {
    private HashMap<String, Integer> mLabelMapToPosition = new HashMap<>();
    private HashMap<Rect, String> mHitBoxMapToLabel = new HashMap<>();
    private int mTextWidth;
    private int mTextHeight;
    private int mTextMargin;
    private int mTextMarginWidth;
    private int mTextSize;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView mRecyclerView;
    /**
     * The box last jumped to, compared by reference, so dragging within one box scrolls and
     * vibrates only once; ACTION_UP resets it.
     */
    private Rect mLastHitBox;
    public final AlphabeticIndexCompat mIndexer;

    public LetterScrollerView(Context context) {
        this(context, null);
    }

    public LetterScrollerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterScrollerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LetterScrollerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mTextMargin = context.getResources().getDimensionPixelSize(R.dimen.fast_scroller_text_margin);
        mTextMarginWidth = context.getResources().getDimensionPixelSize(R.dimen.fast_scroller_text_margin_width);
        mTextSize = context.getResources().getDimensionPixelSize(R.dimen.fast_scroller_text_size);
        mPaint.setTextSize(mTextSize);
        mIndexer = new AlphabeticIndexCompat(context);
    }

    /**
     * Measures every label with the current text size; an empty map yields 0, making the view only
     * mTextMarginWidth wide.
     */
    private int maxTextWidth() {
        int maxWidth = 0;
        for (String label : mLabelMapToPosition.keySet()) {
            int w = (int) mPaint.measureText(label);
            if (maxWidth < w) {
                maxWidth = w;
            }
        }
        return maxWidth;
    }

    public void attackToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(Color.WHITE);
        for (Rect rect : mHitBoxMapToLabel.keySet()) {
            String label = mHitBoxMapToLabel.get(rect);
            int tw = (int) mPaint.measureText(label);
            // Centers the label within mTextWidth, e.g. widest 20 px and this label 12 px gives x
            // = 4; the baseline sits at the box bottom, one ascent below its top.
            canvas.drawText(label, (mTextWidth - tw) / 2, rect.bottom, mPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One row per label plus a margin after each, e.g. 26 labels with 30 px text and 10 px
        // margin gives 1040 px; EXACTLY ignores the parent's limits.
        int height = (mTextHeight + mTextMargin) * mLabelMapToPosition.size();
        super.onMeasure(MeasureSpec.makeMeasureSpec(mTextWidth + mTextMarginWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mLastHitBox = null;
            return true;
        }

        // Without a list, DOWN and MOVE are not consumed.
        if (mRecyclerView == null)
            return false;

        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            for (Rect rect : mHitBoxMapToLabel.keySet()) {
                if (mLastHitBox == rect)
                    continue;
                // Only y is tested; touches in the margin gaps between boxes match nothing but are
                // still consumed below.
                if (rect.contains(0, (int) event.getY())) {
                    String label = mHitBoxMapToLabel.get(rect);
                    int position = mLabelMapToPosition.get(label);
                    // Stops any fling first so it cannot carry on past the jump; the layout
                    // manager must be a LinearLayoutManager or the cast fails.
                    mRecyclerView.stopScroll();
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    // Haptic feedback for scroll
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    mLastHitBox = rect;
                    return true;
                }
            }
            return true;
        }
        return false;
    }

    public void setLabelMapToPosition(HashMap<String, Integer> labelMapToPosition) {
        List<String> labels = new ArrayList<>(labelMapToPosition.keySet());
        // Ascending by mapped position, so the top row is the earliest item in the list.
        Collections.sort(labels, (o1, o2) -> labelMapToPosition.get(o1) - labelMapToPosition.get(o2));
        // Keeps the caller's map itself, which is later used for sizing and touch lookups.
        mLabelMapToPosition = labelMapToPosition;
        mHitBoxMapToLabel.clear();
        mTextWidth = maxTextWidth();
        // FontMetrics.top is negative above the baseline, so negating it gives the row's text
        // height.
        mTextHeight = (int) -mPaint.getFontMetrics().top;
        for (String label : labels) {
            // n counts boxes already placed, so it is this label's row; e.g. row 2 with 30 px text
            // and 10 px margin spans 80 to 110.
            int n = mHitBoxMapToLabel.size();
            int count = (mTextHeight + mTextMargin) * n;
            Rect rect = new Rect(0, count,
                    mTextWidth + mTextMarginWidth, count + mTextHeight);
            mHitBoxMapToLabel.put(rect, label);
        }
        // Row count and width may have changed, so onMeasure must run again.
        requestLayout();
    }
}
