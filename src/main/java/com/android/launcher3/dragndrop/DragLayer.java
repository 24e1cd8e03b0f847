package com.android.launcher3.dragndrop;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.launcher3.InsettableFrameLayout;
import com.android.launcher3.util.TouchController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The launcher's root frame: it holds the home pages and the surfaces over them, takes the
 * window insets, and maps views' bounds and touch points into its own coordinates.
 */
public class DragLayer extends InsettableFrameLayout {

    private final Rect mHitRect = new Rect();
    /** The parts that may take a touch before the views under this layer (the widgets' resize handles). */
    private final List<TouchController> mControllers = new CopyOnWriteArrayList<>();
    /** The controller that took the current gesture, or null. */
    private TouchController mActiveController;

    public DragLayer(Context context) {
        this(context, null);
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTouchController(TouchController controller) {
        mControllers.add(controller);
    }

    public void removeTouchController(TouchController controller) {
        mControllers.remove(controller);
    }

    /** The first controller that asks for the gesture takes it; its later events go to onTouchEvent. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        for (TouchController controller : mControllers) {
            if (controller.onControllerInterceptTouchEvent(ev)) {
                mActiveController = controller;
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        TouchController controller = mActiveController;
        if (controller == null) return super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) mActiveController = null;
        return controller.onControllerTouchEvent(ev);
    }

    /** Whether the event's point lies in view's bounds. */
    public boolean isEventOverView(View view, MotionEvent ev) {
        getDescendantRectRelativeToSelf(view, mHitRect);
        return mHitRect.contains((int) ev.getX(), (int) ev.getY());
    }

    /**
     * Puts descendant's bounds in this layer's coordinates into r, following the scales and
     * translations of the views between; returns the descendant's total scale.
     */
    public float getDescendantRectRelativeToSelf(View descendant, Rect r) {
        float[] pt = {0, 0, descendant.getWidth(), descendant.getHeight()};
        float scale = 1f;
        View v = descendant;
        while (v != this && v != null) {
            View parent = v.getParent() instanceof View ? (View) v.getParent() : null;
            int scrollX = parent != null ? parent.getScrollX() : 0;
            int scrollY = parent != null ? parent.getScrollY() : 0;
            for (int i = 0; i < 4; i += 2) {
                pt[i] = v.getLeft() + v.getTranslationX() - scrollX
                        + v.getPivotX() + (pt[i] - v.getPivotX()) * v.getScaleX();
                pt[i + 1] = v.getTop() + v.getTranslationY() - scrollY
                        + v.getPivotY() + (pt[i + 1] - v.getPivotY()) * v.getScaleY();
            }
            scale *= v.getScaleX();
            v = parent;
        }
        r.set(Math.round(pt[0]), Math.round(pt[1]), Math.round(pt[2]), Math.round(pt[3]));
        return scale;
    }

    /** Puts view's unscaled bounds (its offset from this layer and its size) into r. */
    public void getViewRectRelativeToSelf(View view, Rect r) {
        int[] self = new int[2];
        int[] other = new int[2];
        getLocationInWindow(self);
        view.getLocationInWindow(other);
        int left = other[0] - self[0];
        int top = other[1] - self[1];
        r.set(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
    }
}
