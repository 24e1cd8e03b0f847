package ui.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds of the control-center tiles and sliders: a translucent dark rounded rectangle.
 */
public final class BackgroundFactory {

    private static final int TILE_COLOR = Color.parseColor("#99000000");

    private BackgroundFactory() {
    }

    /** A tile background for a tile of the given size in dp: the corner is 42/150 of it, as createRoundedDrawable. */
    public static Drawable create(Context context, int size) {
        return createBackground(context, size * 42 / 150);
    }

    /** A tile background with the given corner radius in dp. */
    public static Drawable createBackground(Context context, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(dpToPx(radiusDp, context));
        drawable.setColor(TILE_COLOR);
        return drawable;
    }

    public static float dpToPx(int dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
