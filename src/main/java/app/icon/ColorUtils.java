/*
 * Makes a color visible: saturation under 0.2 yields the theme default color, otherwise hue and
 * saturation stay and brightness is raised to at least 0.6.
 */
package app.icon;

import android.content.Context;
import android.graphics.Color;

import com.android.launcher3.util.ThemeUtils;

public abstract class ColorUtils {
    public static int ensureVisibleColor(Context context, int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        if (hsv[1] < 0.2f) {
            return ThemeUtils.getDefaultColor(context);
        } else {
            hsv[2] = Math.max(.6f, hsv[2]);
            return Color.HSVToColor(hsv);
        }
    }
}
