/*
 * Pads a root view by the system bar insets, added on top of the padding the view had when
 * attached.
 */
package com.alretra.superboost.ui;

import android.app.Activity;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/** Keeps the dashboard's content clear of the status and navigation bars by padding its root view. */
public final class HomeViewDecorator {
    private static final HomeViewDecorator INSTANCE = new HomeViewDecorator();

    private HomeViewDecorator() {}

    public static HomeViewDecorator getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity, View root) {
        // A null activity or root leaves the view untouched.
        if (activity == null || root == null) return;
        // The starting padding is captured once, so repeated inset dispatches add the bars to it
        // instead of piling up.
        final int left = root.getPaddingLeft(), top = root.getPaddingTop(),
                right = root.getPaddingRight(), bottom = root.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom);
            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });
        // This asks for a new dispatch, so the listener runs even if insets were already applied.
        ViewCompat.requestApplyInsets(root);
    }
}
