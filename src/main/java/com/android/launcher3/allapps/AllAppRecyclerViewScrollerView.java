/*
 * Draws a vertical column of section labels beside the all-apps RecyclerView and jumps the list to
 * a label's adapter position when that label is touched. setLabelMapToPosition must run first: it
 * sorts the labels by position, measures them, stacks one Rect per label from top to bottom and
 * requests layout. onMeasure sizes the view from those measurements and onDraw paints each label
 * in its Rect. onTouchEvent finds the row under the touch's y and scrolls the list there, but only
 * after setRecyclerView has been called and only while the apps search input has focus.
 */
package com.android.launcher3.allapps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Launcher;
import com.android.launcher3.InsetAwareView;
import com.android.launcher3.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class AllAppRecyclerViewScrollerView extends View implements InsetAwareView {

    private int verticalPadding;
    private int horizontalPadding;
    private int textSize;
    private int labelWidth;
    private int labelHeight;
    /**
     * Maps each label to its adapter position; setLabelMapToPosition replaces it as a whole.
     */
    private HashMap labelToPosition = new HashMap();
    /**
     * Maps each row Rect to its label; onDraw and the touch hit test both iterate over it.
     */
    private HashMap rectToLabel = new HashMap();
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView recyclerView;
    /**
     * The row that was scrolled to last; the identity check keeps a finger moving inside one row
     * from scrolling again.
     */
    private Rect activeRect;
    private Launcher launcher;

    public AllAppRecyclerViewScrollerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AllAppRecyclerViewScrollerView(Context context, AttributeSet attributeSet, int

            defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
    }

    public AllAppRecyclerViewScrollerView(Context context, AttributeSet attributeSet, int

            defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        this.verticalPadding = context.getResources().getDimensionPixelSize(R.dimen
                .all_app_fast_scroll_label_vertical_padding);
        this.horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen
                .all_app_fast_scroll_label_horizontal_padding);
        this.textSize = context.getResources().getDimensionPixelSize(R.dimen
                .all_app_fast_scroll_text_size);
        this.textPaint.setTextSize(this.textSize);
        // getLauncher requires the context to resolve to a Launcher; it is used for the focus
        // check and for haptics.
        launcher = Launcher.getLauncher(context);
    }

    private static int compareLabels(HashMap positions, String first, String second) {
        // Both labels must be keys, or unboxing throws. With A at 0 and B at 12 the result is -12,
        // so A sorts first.
        return (Integer) positions.get(first) - (Integer) positions.get(second);
    }

    /**
     * Returns the widest label in whole pixels, or 0 when the map is empty.
     */
    private int measureMaxLabelWidth() {
        Iterator iterator = this.labelToPosition.keySet().iterator();
        int maxWidth = 0;
        while (iterator.hasNext()) {
            int width = (int) this.textPaint.measureText((String) iterator.next());
            if (maxWidth >= width) {
                continue;
            }
            maxWidth = width;
        }
        return maxWidth;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.textPaint.setColor(Color.WHITE);
        for (Rect rect : (Set<Rect>) rectToLabel.keySet()) {
            String label = (String) this.rectToLabel.get(rect);
            int textWidth = (int) this.textPaint.measureText(label);
            // The x value centres the text in labelWidth: with a width of 40 and text of 24 it is
            // 8. The baseline sits at rect.bottom because the row height equals the font's ascent
            // above the baseline.
            canvas.drawText(label, (this.labelWidth - textWidth) / 2, rect.bottom, this.textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (this.labelHeight + this.verticalPadding) * this.labelToPosition.size();
        // 0x40000000 is MeasureSpec.EXACTLY, so the parent's specs are ignored. Five labels of
        // height 30 with padding 10 give a height of 200.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(this.labelWidth + this.horizontalPadding, 0x40000000), View.MeasureSpec.makeMeasureSpec(height, 0x40000000));
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returns false, leaving the event unconsumed, whenever the search input is not focused.
        if(!launcher.getAppsView().searchInput.isFocused()) {
            return false;
        }
        // Clearing the active row lets the next press on the same label scroll
        // again.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.activeRect = null;
            return true;
        }
        if (this.recyclerView != null && (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE)) {
            for (Rect rect : (Set<Rect>) rectToLabel.keySet()) {
                // Only y is tested, since every rect starts at x 0. Touches in the padding gap
                // between rows match no rect.
                if (this.activeRect == rect || !rect.contains(0, (int) motionEvent.getY())) {
                    continue;
                }
                String label = (String) this.rectToLabel.get(rect);
                int position = (Integer) this.labelToPosition.get(label);
                this.recyclerView.stopScroll();
                ((LinearLayoutManager) this.recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                launcher.getDragLayer().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                this.activeRect = rect;
                return true;
            }
        }
        // Also reached for CANCEL and when recyclerView is unset, and in both cases activeRect is
        // kept until an UP arrives.
        return false;
    }

    @Override
    public void setInsets(Rect rect) {
        // The margins keep the column clear of the bottom and right system insets.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        layoutParams.bottomMargin = rect.bottom;
        layoutParams.rightMargin = rect.right;
    }

    public void setLabelMapToPosition(HashMap<String, Integer> labelPositions) {
        ArrayList<String> labels = new ArrayList<>(labelPositions.keySet());
        // HashMap key order is arbitrary, so sorting by adapter position makes the rows follow the
        // list's order.
        Collections.sort(labels, (first, second) -> AllAppRecyclerViewScrollerView.compareLabels(labelPositions, first, second));
        this.labelToPosition = labelPositions;
        this.rectToLabel.clear();
        this.labelWidth = this.measureMaxLabelWidth();
        // The font metrics top is negative because it lies above the baseline: a top of -28.5
        // gives a height of 28.
        this.labelHeight = (int) (-this.textPaint.getFontMetrics().top);
        for (String label : labels) {
            // The index equals the number of rows placed so far, because the map was just cleared.
            // With height 28 and padding 10, the third label spans 76 to 104.
            int index = this.rectToLabel.size();
            int top = (this.labelHeight + this.verticalPadding) * index;
            Rect rect = new Rect(0, top, this.labelWidth + this.horizontalPadding, top + this.labelHeight);
            this.rectToLabel.put(rect, label);
        }
        // This triggers onMeasure with the new row count and redraws the view.
        this.requestLayout();
    }
}
