package com.android.launcher3.views;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.launcher3.Launcher;

/** Small layout helpers for views built in code. */
public final class LayoutUtils {

    private LayoutUtils() {
    }

    /** Sets the view's width and height (MATCH_PARENT and WRAP_CONTENT allowed). */
    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            view.setLayoutParams(new ViewGroup.MarginLayoutParams(width, height));
            return;
        }
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    /** Sets the view's margins, as app.ui.dialog.LayoutUtils does: -1 leaves a margin as it is. */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        app.ui.dialog.LayoutUtils.setMargins(view, left, top, right, bottom);
    }

    /** Sets the view's padding: -1 leaves a side as it is. */
    public static void setPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(left == -1 ? view.getPaddingLeft() : left, top == -1 ? view.getPaddingTop() : top,
                right == -1 ? view.getPaddingRight() : right, bottom == -1 ? view.getPaddingBottom() : bottom);
    }

    /**
     * The search field of a page: a rounded translucent bar with the search icon before its
     * centred hint text.
     */
    public static TextView createSearchTextView(Launcher launcher) {
        TextView label = new TextView(launcher);
        label.setGravity(Gravity.CENTER);
        label.setSingleLine(true);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x33FFFFFF);
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                launcher.getResources().getDisplayMetrics()));
        label.setBackground(background);
        label.setCompoundDrawablesRelativeWithIntrinsicBounds(
                launcher.getDrawable(com.android.launcher3.R.drawable.ic_search), null, null, null);
        return label;
    }
}
