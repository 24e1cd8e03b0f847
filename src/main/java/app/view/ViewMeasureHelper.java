/*
 * Measures a view with a chosen mode on each axis and logs its size before and after. A GONE view
 * is measured at 0×0.
 */
package app.view;

import android.view.View;

import app.debug.Composer;

public abstract class ViewMeasureHelper {
    /**
     * The width and height passed in are overridden to 0 when the view is GONE, so it takes no
     * space.
     */
    private static void measureView(View view, int width, int height, int widthMode, int heightMode) {
        Composer.log("\tdesired (w,h)", view.getMeasuredWidth(), view.getMeasuredHeight());
        if (view.getVisibility() == view.GONE) {
            width = 0;
            height = 0;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(width, widthMode), View.MeasureSpec.makeMeasureSpec(height, heightMode));
        Composer.log("\tactual (w,h)", view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Integer.MIN_VALUE is the value of MeasureSpec.AT_MOST, so both axes are capped rather than
     * left unspecified.
     */
    public static void measureUnspecified(View view, int width, int height) {
        measureView(view, width, height, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Height is exact and width is capped at most.
     */
    public static void measureExactHeight(View view, int width, int height) {
        measureView(view, width, height, Integer.MIN_VALUE, View.MeasureSpec.EXACTLY);
    }

    /**
     * Width is exact and height is capped at most.
     */
    public static void measureExactWidth(View view, int width, int height) {
        measureView(view, width, height, View.MeasureSpec.EXACTLY, Integer.MIN_VALUE);
    }
}
