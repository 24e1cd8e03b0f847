/*
 * onInterceptTouchEvent takes the gesture once a move passes the touch slop and no visible child
 * can scroll any further that way. From then on, onTouchEvent moves every child by the damped
 * finger distance. On release or cancel it decides between triggered and cancelled from the last
 * offset, then animates the children back. The listener hears onOverScrollStart when the drag is
 * taken and onOverScrollEnd after the spring-back time.
 */
package com.android.launcher3.appsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import overscroll.OverScrollListener;

/**
 * Holds scrolling content and lets it be pulled past its top or bottom edge, iOS style: the
 * content follows the finger at a damped rate and springs back on release. Letting go past the
 * trigger distance reports onOverScrollTriggered, before it onOverScrollCancel.
 */
public class OverScrollLayout extends FrameLayout {
    /**
     * Content moves 0.4 px per finger px, so reaching the 48 dp trigger takes 120 dp of finger
     * travel after the drag starts.
     */
    private static final float DAMPING = 0.4f;
    /**
     * Used both as the animation length and as the delay before onOverScrollEnd.
     */
    private static final long SPRING_BACK_MS = 250;

    private final int mTouchSlop;
    /**
     * 48 dp in pixels, e.g. 48 × 2.75 = 132 px on a density-2.75 screen.
     */
    private final float mTriggerDistance;
    private OverScrollListener mListener;
    private float mDownY;
    private float mOffset;
    private boolean mDragging;

    public OverScrollLayout(Context context) {
        this(context, null);
    }

    public OverScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = 48 * getResources().getDisplayMetrics().density;
    }

    public void setOnOverScrollListener(OverScrollListener listener) {
        mListener = listener;
    }

    /** Whether a visible child can still scroll its own content in this direction. */
    private boolean canContentScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // A downward pull (dy > 0) checks direction -1, which asks whether a child can
                // still scroll toward its top. If any child can, the children keep the gesture.
                if (Math.abs(dy) > mTouchSlop && !canContentScroll(dy > 0 ? -1 : 1)) {
                    mDragging = true;
                    // Measuring again from here starts the offset at zero instead of jumping by
                    // the slop.
                    mDownY = ev.getY();
                    if (mListener != null) mListener.onOverScrollStart();
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the children.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            // Claiming ACTION_DOWN keeps this view as the target for the rest of a gesture that no
            // child took.
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A negative offset pulls past the bottom edge and a positive one past the top.
                setOffset((ev.getY() - mDownY) * DAMPING);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mListener != null) {
                    // The absolute value lets either edge trigger, e.g. -150 px against a 132 px
                    // trigger fires.
                    if (Math.abs(mOffset) >= mTriggerDistance) {
                        mListener.onOverScrollTriggered();
                    } else {
                        mListener.onOverScrollCancel();
                    }
                }
                // Runs for cancel as well as release, so the children always return to zero.
                springBack();
                break;
            default:
                break;
        }
        return true;
    }

    private void setOffset(float offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private void springBack() {
        // The offset is zeroed at once while the children are still animating back.
        mOffset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().translationY(0).setDuration(SPRING_BACK_MS);
        }
        // Posted after the same 250 ms, once per release.
        postDelayed(() -> {
            if (mListener != null) mListener.onOverScrollEnd();
        }, SPRING_BACK_MS);
    }
}
