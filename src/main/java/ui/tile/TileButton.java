/*
 * Builds one tile: an icon on the left and a title with a state line stacked at its end, over a
 * background from BackgroundFactory. Every dimension scales from a size based on the screen, so
 * tiles match the panel width rule. setActive switches the state text between two string resources
 * and gives the icon a rounded background in the caller's color or in translucent white.
 */
package ui.tile;

import ui.drawable.BackgroundFactory;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.example.controlcenter.R;
import com.example.controlcenter.util.ControlCenterUtils;

public class TileButton extends RelativeLayout {
    /**
     * Smaller screen dimension, halved when the R.bool.a flag is true; every dimension below is a
     * fraction of it.
     */
    private final int size;

    private ImageView icon;
    private TextView titleText;
    private TextView stateText;

    public TileButton(Context context) {
        super(context);
        this.size = getItemSize(context);
        buildLayout(context);
    }

    private static final int translucentWhite = Color.parseColor("#30ffffff");

    private int getItemSize(Context context) {
        int minSize = ControlCenterUtils.getMinScreenSize(context);
        Resources resources = context.getResources();
        boolean isLandscape = resources.getBoolean(R.bool.a);
        return isLandscape ? minSize / 2 : minSize;
    }

    private void buildLayout(Context context) {
        // For size 1080 the margin is 36 px; the text column sits 18 px past the icon.
        int margin = size / 30;

        setBackground(BackgroundFactory.createBackground(
                context, 100)
        );

        icon = new ImageView(context);
        // Ids 10 to 12 only need to be unique inside this tile; the text column's END_OF rule
        // looks up the icon by its id.
        icon.setId(10);
        icon.setImageResource(R.drawable.g);
        icon.setPadding(margin, margin, margin, margin);

        titleText = new TextView(context);
        titleText.setId(11);
        // Pixel units make the text follow the computed size, not the user's font scale: 3.75% of
        // 1080 is 40.5 px.
        titleText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                size * 3.75f / 100f
        );
        titleText.setTextColor(context.getColor(R.color.r));
        titleText.setTypeface(ResourcesCompat.getFont(context, R.font.d));

        stateText = new TextView(context);
        stateText.setId(12);
        stateText.setTextColor(Color.parseColor("#B3FFFFFF"));
        stateText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                size * 3.75f / 100f
        );
        stateText.setTypeface(ResourcesCompat.getFont(context, R.font.d));

        // 12% of size, e.g. 129 px for 1080.
        int iconSize = size * 12 / 100;
        LayoutParams iconLayoutParams =
                new LayoutParams(iconSize, iconSize);
        iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconLayoutParams.setMargins(margin, margin, 0, margin);
        addView(icon, iconLayoutParams);

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setGravity(Gravity.CENTER_VERTICAL);
        textLayout.addView(titleText,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        textLayout.addView(stateText,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        LayoutParams textLayoutParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                );
        textLayoutParams.addRule(RelativeLayout.END_OF, icon.getId());
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textLayoutParams.setMargins(margin / 2, 0, 0, 0);

        addView(textLayout, textLayoutParams);
    }

    public void setIconAndTitle(int iconRes, int title) {
        icon.setImageResource(iconRes);
        titleText.setText(title);
    }

    /**
     * The corner radius is 35% of size in integer math, e.g. 1080 * 35 / 100 = 378.
     */
    public void setActive(boolean active, int background) {
        if (active) {
            stateText.setText(R.string.B);
            icon.setBackground(ControlCenterUtils
                    .createRoundedCornerDrawable(
                            background,
                            size * 35 / 100
                    ));
        } else {
            stateText.setText(R.string.A);
            icon.setBackground(
                    ControlCenterUtils
                            .createRoundedCornerDrawable(
                                    translucentWhite,
                                    size * 35 / 100
                            )
            );
        }
    }

    /**
     * The text set here stays until the next setActive call replaces it.
     */
    public void setState(String state) {
        stateText.setText(state);
    }

    /**
     * Replaces only the title; the icon and state text keep their values.
     */
    public void setTitleIte(String title) {
        titleText.setText(title);
    }
}
