package com.android.launcher3;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A frame that hands the system window insets to its children: an {@link InsetAwareView} child
 * gets them through setInsets, any other child has them added to its margins unless its
 * LayoutParams say ignoreInsets.
 */
public class InsettableFrameLayout extends FrameLayout implements InsetAwareView {

    protected final Rect mInsets = new Rect();

    public InsettableFrameLayout(Context context) {
        this(context, null);
    }

    public InsettableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Rect getInsets() {
        return mInsets;
    }

    @Override
    public void setInsets(Rect insets) {
        if (insets.equals(mInsets)) return;
        Rect old = new Rect(mInsets);
        mInsets.set(insets);
        for (int i = 0; i < getChildCount(); i++) {
            applyInsets(getChildAt(i), old, insets);
        }
    }

    private static void applyInsets(View child, Rect oldInsets, Rect insets) {
        if (child instanceof InsetAwareView) {
            ((InsetAwareView) child).setInsets(insets);
        } else if (child.getLayoutParams() instanceof LayoutParams
                && !((LayoutParams) child.getLayoutParams()).ignoreInsets) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.topMargin += insets.top - oldInsets.top;
            lp.leftMargin += insets.left - oldInsets.left;
            lp.rightMargin += insets.right - oldInsets.right;
            lp.bottomMargin += insets.bottom - oldInsets.bottom;
            child.setLayoutParams(lp);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (!mInsets.isEmpty()) applyInsets(child, new Rect(), mInsets);
    }

    /** Gives insets to each {@link InsetAwareView} child of parent. */
    public static void dispatchInsets(ViewGroup parent, Rect insets) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof InsetAwareView) ((InsetAwareView) child).setInsets(insets);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        /** The child keeps its margins whatever the insets. */
        public boolean ignoreInsets;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams lp) {
            super(lp);
        }
    }
}
