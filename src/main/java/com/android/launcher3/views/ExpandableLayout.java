package com.android.launcher3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical list whose first child always shows and whose other children show only while it is
 * opened (the search page's app suggestions: one row, "See more" opens the next). Starts closed.
 */
public class ExpandableLayout extends LinearLayout {

    private boolean mOpened;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyState();
    }

    public boolean isOpened() {
        return mOpened;
    }

    /** Opens a closed layout and closes an opened one. */
    public void callExpandedExtended() {
        mOpened = !mOpened;
        applyState();
    }

    private void applyState() {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(mOpened ? View.VISIBLE : View.GONE);
        }
    }
}
