package com.android.launcher3.pageindicators;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the home screen's page indicators: holds the number of pages and the listener that a
 * press on the indicator asks to show another page.
 */
public abstract class PageIndicator extends View {

    /** Asked to show the page at the given index. */
    public interface OnActivePageListener {
        void onActiveTo(int page);
    }

    protected int mNumPages;
    protected OnActivePageListener mListener;

    public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnActivePageListener(OnActivePageListener listener) {
        mListener = listener;
    }

    public void setMarkersCount(int numMarkers) {
        mNumPages = numMarkers;
        invalidate();
    }

    /** The page now in view. */
    public void setActiveMarker(int activePage) {
    }

    /** The pages scrolled to currentScroll of totalScroll (the scroll of the last page). */
    public abstract void setScroll(int currentScroll, int totalScroll);
}
