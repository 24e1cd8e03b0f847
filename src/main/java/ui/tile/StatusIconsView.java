/*
 * Places three small icons in a RelativeLayout: one at top-start, one at its end edge, and one
 * below the first. Every size, margin and corner radius comes from one size value, which falls
 * back to a screen-based size when 0 is given. All icons start with a translucent background, and
 * each public setter switches one icon to a colored rounded background when its flag is true.
 */
package ui.tile;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.controlcenter.R;
import com.example.controlcenter.util.ControlCenterUtils;

public class StatusIconsView extends RelativeLayout {
    private final ImageView centerIconView;
    private final ImageView rightIcon;
    private final ImageView bottomIcon;

    private final int size;

    public StatusIconsView(Context context, int size) {
        super(context);

        // A size of 0 falls back to the screen-based default
        if(size == 0) {
            size = getLayoutSize(context);
        }

        this.size = size;

        // For size 1000: margin 40, iconSize 140, each icon 70 x 70 px, and paddings of 10 px for
        // the first icon and 13 px for the other two.
        int margin = size / 25;

        int iconSize = size * 14 / 100;
        int _3fourth_margin = margin / 3;

        // The ids 123 to 125 let the END_OF and BELOW rules below find the first icon.
        centerIconView = createIcon(context, R.drawable.k, 123, margin / 4);
        LayoutParams centerLayoutParams =
                new LayoutParams(iconSize / 2, iconSize / 2);
        centerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        centerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        addView(centerIconView, centerLayoutParams);

        rightIcon = createIcon(context, R.drawable.S, 124, _3fourth_margin);
        LayoutParams rightLayoutParams =
                new LayoutParams(iconSize / 2, iconSize / 2);
        // END_OF keeps this icon after the first one, and ALIGN_PARENT_END pins it to the end
        // edge.
        rightLayoutParams.addRule(RelativeLayout.END_OF, centerIconView.getId());
        rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        rightLayoutParams.setMargins(margin / 8, 0, 0, 0);
        addView(rightIcon, rightLayoutParams);

        bottomIcon = createIcon(context, R.drawable.u, 125, _3fourth_margin);
        LayoutParams bottomLayoutParams =
                new LayoutParams(iconSize / 2, iconSize / 2);
        // Placed below the first icon and pinned to the bottom, so the layout's height decides the
        // gap between them.
        bottomLayoutParams.addRule(RelativeLayout.BELOW, centerIconView.getId());
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayoutParams.setMargins(0, margin / 8, 0, 0);
        addView(bottomIcon, bottomLayoutParams);

        applyBackgrounds();
    }

    private ImageView createIcon(
            Context context, int icon, int id, int padding
    ) {
        ImageView iconView = new ImageView(context);
        iconView.setPadding(padding, padding, padding, padding);
        iconView.setImageResource(icon);
        iconView.setId(id);
        return iconView;
    }

    /**
     * Smaller screen dimension, halved when the R.bool.a flag is true.
     */
    private int getLayoutSize(Context context) {
        int minSize = ControlCenterUtils.getMinScreenSize(context);
        Resources resources = context.getResources();
        boolean isLandscape = resources.getBoolean(R.bool.a);
        return isLandscape ? minSize / 2 : minSize;
    }

    /**
     * Sets the initial state: with the flag false, the given color is not used and every icon gets
     * the translucent background.
     */
    private void applyBackgrounds() {
        setIconBackground(centerIconView, false, Color.WHITE);
        setIconBackground(rightIcon, false, Color.WHITE);
        setIconBackground(bottomIcon, false, Color.WHITE);
    }

    /**
     * The corner radius is a quarter of size, e.g. 250 px for size 1000. The flag picks the
     * caller's color when true and the fixed translucent color when false.
     */
    private void setIconBackground(
            ImageView iconView,
            boolean error,
            int foregroundColor
    ) {
        float cornerRadius = size * 25 / 100f;
        if (error) {
            iconView.setBackground(ControlCenterUtils.createRoundedCornerDrawable(
                    foregroundColor, cornerRadius));
        } else {
            iconView.setBackground(ControlCenterUtils.createRoundedCornerDrawable(
                    Color.parseColor("#30ffffff"), cornerRadius
            ));
        }
    }

    /**
     * The parameter is passed straight through as the flag, so true shows the colored background.
     */
    public void setCenterActive(boolean error) {
        setIconBackground(centerIconView,
                error,
                Color.parseColor("#D90020D3"));
    }

    public void setBottomActive(boolean active) {
        setIconBackground(bottomIcon,
                active,
                Color.parseColor("#D9237D12"));
    }

    public void setRightActive(boolean active) {
        setIconBackground(rightIcon,
                active,
                Color.parseColor("#D9237D12"));
    }
}
