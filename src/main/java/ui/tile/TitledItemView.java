/*
 * Builds a vertical item: an icon, then a single-line title and a single-line content line,
 * centered across the width. All sizes scale from a size based on the screen. setActive swaps the
 * content text between two string resources, and the icon between a circle in the caller's color
 * with one color filter and a BackgroundFactory background with another.
 */
package ui.tile;

import ui.drawable.BackgroundFactory;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.example.controlcenter.R;
import com.example.controlcenter.util.ControlCenterUtils;

public class TitledItemView extends LinearLayout {
    private final int size;

    private ImageView icon;
    private TextView titleText;
    private TextView contentText;

    public TitledItemView(Context context) {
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
        // For size 1080: margin 43, icon 151 px square, text 29.16 px, and a 13 px gap above the
        // title.
        int margin = size / 25;

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setPadding(margin, 0, margin, 0);

        int iconSize = size * 14 / 100;
        float textSize = size * 2.7f / 100f;

        icon = new ImageView(context);
        icon.setPadding(margin, margin, margin, margin);
        addView(icon, iconSize, iconSize);

        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Single line with end ellipsis keeps long titles to one line that ends in an ellipsis.
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setTypeface(ResourcesCompat.getFont(context, R.font.d));
        LinearLayout.LayoutParams textLayoutParams =
                new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                );
        textLayoutParams.setMargins(0, size / 80, 0, 0);
        addView(titleText, textLayoutParams);

        contentText = new TextView(context);
        contentText.setTextColor(Color.WHITE);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        contentText.setSingleLine();
        contentText.setEllipsize(TextUtils.TruncateAt.END);
        contentText.setTypeface(ResourcesCompat.getFont(context, R.font.d));
        addView(contentText,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    public void setIconAndTitle(int iconRes, int title) {
        icon.setImageResource(iconRes);
        titleText.setText(title);
    }

    /**
     * The given color is used only when active; the inactive branch uses a BackgroundFactory
     * background.
     */
    public void setActive(boolean active, int color) {
        if (active) {
            contentText.setText(R.string.B);
            icon.setBackground(ControlCenterUtils.createCircleDrawable(color));
            icon.setColorFilter(getResources().getColor(R.color.f, null));
        } else {
            contentText.setText(R.string.A);
            icon.setColorFilter(getResources().getColor(R.color.b, null));
            // The background changes only when a Context is present; the text and color filter
            // change in either case.
            if (this.getContext() != null)
                icon.setBackground(
                        BackgroundFactory
                                .createBackground(this.getContext(),
                                        100)
                );
        }
    }

    /**
     * Takes a string resource id; the String overload sets literal text.
     */
    public void setContent(int content) {
        contentText.setText(content);
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    public void setTitle(String content) {
        titleText.setText(content);
    }
}
