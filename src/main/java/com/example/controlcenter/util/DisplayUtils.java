package com.example.controlcenter.util;

import android.content.Context;
import android.content.res.Resources;

/** dp to pixel conversions for the control center's views (the system's display density). */
public final class DisplayUtils {
    private DisplayUtils() {}

    public static float toPixelsFloat(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int toPixelsInt(float dp) {
        return Math.round(toPixelsFloat(dp));
    }

    public static int toPixels(float dp) {
        return toPixelsInt(dp);
    }

    public static int dipIntToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
