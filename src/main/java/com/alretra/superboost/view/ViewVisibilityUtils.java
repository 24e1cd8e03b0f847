package com.alretra.superboost.view;

import android.view.View;

/** Visibility helpers of the boost screens. */
public final class ViewVisibilityUtils {
    private ViewVisibilityUtils() {}

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
