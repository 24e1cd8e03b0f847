/*
 * Makes a RelativeLayout act as a single Checkable that copies its state onto every Checkable view
 * inside it. Once inflation finishes, onFinishInflate walks the child tree a single time and
 * caches each Checkable descendant. setChecked and toggle then push each change to that cached
 * list. Only setChecked notifies the registered listener.
 */
package com.alretra.superboost.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {
    private boolean checked;
    private List<Checkable> checkables;
    private OnCheckedChangeListener listener;

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initState(attrs);
    }

    /**
     * Five is only the list's starting capacity; more descendants still fit.
     */
    private void initState(AttributeSet attrs) {
        checked = false;
        final int maxDeep = 5;
        checkables = new ArrayList<>(maxDeep);
    }

    /**
     * Recursive depth-first walk. A view that is both Checkable and a ViewGroup is added, and its
     * children are walked as well. Views added after inflation are not collected.
     */
    private void collectCheckables(View view) {
        if (view instanceof Checkable) {
            checkables.add((Checkable) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                collectCheckables(viewGroup.getChildAt(i));
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            collectCheckables(getChildAt(i));
        }
    }

    /**
     * Sets every cached child to the same value, so children that had drifted apart end up in
     * step. The listener is called on every call, even when the value does not change.
     */
    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        for (Checkable checkable : checkables) {
            checkable.setChecked(checked);
        }
        if (listener != null) {
            listener.onCheckedChanged(this, this.checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Flips each child on its own, so a child already out of step with this layout stays out of
     * step.
     */
    @Override
    public void toggle() {
        this.checked = !this.checked;
        for (Checkable checkable : checkables) {
            checkable.toggle();
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        /**
         * Called when the checked state of a Checkable is changed.
         *
         * @param buttonView The Checkable view.
         * @param isChecked  The new checked state of buttonView.
         */
        void onCheckedChanged(CheckableRelativeLayout buttonView, boolean isChecked);
    }
}
