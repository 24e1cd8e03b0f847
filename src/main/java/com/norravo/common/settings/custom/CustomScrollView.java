/*
 * A nested scroll view that stops intercepting a drag when the gesture began on an OsSliderView,
 * or on a view whose lower-cased simple class name contains a given text, so that view keeps the
 * move events. On ACTION_DOWN it hit-tests its children in screen coordinates and stores the
 * deepest match in touchedView. ACTION_MOVE checks that view, and ACTION_UP or ACTION_CANCEL
 * clears it. Every other case falls through to NestedScrollView.
 */
package com.norravo.common.settings.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.norravo.common.osview.view.OsSliderView;

import sb.Vtz.BzKbGHWMq;

public class CustomScrollView extends NestedScrollView {
    /**
     * The deepest visible view under the last down event, or null. It is valid from ACTION_DOWN
     * until ACTION_UP or ACTION_CANCEL.
     */
    private View touchedView;
    /**
     * Margin in pixels added on every side of each child's bounds during hit testing.
     */
    private int touchSlop;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    /**
     * Walks children from the highest index down and recurses into any ViewGroup that is hit. If
     * no grandchild matches, the group itself is returned. Returns null when no visible child
     * contains the point.
     */
    private View findTouchedChild(ViewGroup parent, int x, int y) {
        int[] location = new int[2];
        // In the viewGroup, check the view is touched order by the last index.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                child.getLocationOnScreen(location);
                // Increase the range to allow fix missing event between touched of view group.
                int childLeft = location[0] - touchSlop;
                int childTop = location[1] - touchSlop;
                // Example: with a touchSlop of 63 px, a child 100 px wide at screen x 200 is hit
                // for any x from 137 to 363. Because of this margin, the first sibling checked can
                // win where expanded bounds overlap.
                int childRight = location[0] + child.getWidth() + touchSlop;
                int childBottom = location[1] + child.getHeight() + touchSlop;

                if (x >= childLeft && x <= childRight && y >= childTop && y <= childBottom) {
                    if (child instanceof ViewGroup) {
                        View finded = findTouchedChild((ViewGroup) child, x, y);
                        if (finded != null) {
                            return finded;
                        }
                    }
                    return child;
                }
            }
        }
        return null;
    }

    private void initTouchSlop(Context context) {
        // Converts 24 dp to pixels for the current display; at density 2.0 this gives 48 px. The
        // int cast drops any fraction.
        touchSlop = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24,
                context.getResources().getDisplayMetrics());
    }

    private boolean isIgnoredView(View view) {
        // A null view is never ignored. The match is a substring test on the lower-cased simple
        // class name.
        return view != null &&
                view.getClass().getSimpleName().toLowerCase().contains(BzKbGHWMq.wAfhXIwTCSYFUn);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Find the child view that was touched (perform a hit test)
                touchedView = findTouchedChild(this, (int) event.getRawX(), (int) event.getRawY());
                break;

            case MotionEvent.ACTION_MOVE:
                // Returning false without asking the superclass keeps the scroll view from taking
                // this move, so the event stays with the touched child.
                if (touchedView instanceof OsSliderView || isIgnoredView(touchedView)) {
                    return false;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedView = null;
                break;
        }

        return super.onInterceptTouchEvent(event);
    }
}
