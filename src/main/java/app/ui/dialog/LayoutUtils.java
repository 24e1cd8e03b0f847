/*
 * Static helpers for reading screen dimensions from display metrics and for editing a view's
 * existing layout params. Size and margin edits change only the params object the view already
 * holds, and are skipped when that object is missing or, for margins, is not MarginLayoutParams.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class LayoutUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * A null width or height leaves that dimension as it was. A view with no layout params yet is
     * left untouched.
     */
    public static void setSize(View view, Integer width, Integer height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            if (width != null) {
                layoutParams.width = width;
            }

            if (height != null) {
                layoutParams.height = height;
            }
        }
    }

    public static void setHeight(View view, int height) {
        setSize(view, null, height);
    }

    /**
     * Because -1 means "leave unchanged" in setMargins, calling this with -1 changes no margin at
     * all.
     */
    public static void setAllMargins(View view, int margin) {
        setMargins(view, margin, margin, margin, margin);
    }

    // A value of -1 leaves the corresponding margin unchanged
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Params that are not MarginLayoutParams make the whole call a no-op. The object is edited
        // in place rather than replaced.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

            if (left != -1) {
                params.leftMargin = left;
            }

            if (top != -1) {
                params.topMargin = top;
            }

            if (right != -1) {
                params.rightMargin = right;
            }

            if (bottom != -1) {
                params.bottomMargin = bottom;
            }
        }
    }
}
