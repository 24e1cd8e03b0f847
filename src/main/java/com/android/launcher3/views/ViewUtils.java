package com.android.launcher3.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers of the launcher's settings pages: margins and the screen size.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Sets the view's margins; a negative value (MATCH_PARENT) keeps that side as it is. Does
     * nothing when the view has no margin layout params.
     */
    public static void setMargin(View view, int left, int top, int right, int bottom) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(left < 0 ? lp.leftMargin : left, top < 0 ? lp.topMargin : top,
                right < 0 ? lp.rightMargin : right, bottom < 0 ? lp.bottomMargin : bottom);
        view.setLayoutParams(lp);
    }

    /** The screen's width in pixels, in the current orientation. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen's height in pixels, in the current orientation. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
