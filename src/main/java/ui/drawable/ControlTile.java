/*
 * Builds a vertical control tile: a large icon above a bold, single-line, end-ellipsized label,
 * all sized from the screen's smaller dimension. A click on the tile is passed to the
 * TileClickListener given by setLayoutClick. setContent fills in the icon and text by resource id,
 * and setActive switches icon tint, label background and text colour between the on and off looks.
 */
package ui.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.example.controlcenter.R;
import com.example.controlcenter.util.ControlCenterUtils;
import com.example.controlcenter.util.DisplayUtils;
import com.example.controlcenter.util.WallpaperUtils;

import listener.TileClickListener;

public class ControlTile extends LinearLayout {
    private final ImageView badgeView;
    private final TextView label;
    private final ImageView iconView;
    private TileClickListener clickListener;
    /**
     * Hands this tile to the listener from setLayoutClick, so setLayoutClick has to be called
     * before the tile can be clicked.
     */
    private void onTileClick(View view) { clickListener.onLayoutClick(this); }
    public ControlTile(Context context) {
        super(context);

        // Every size below scales from this value; with 1080 the icon is 324 px wide, the padding
        // unit is 10 px and the label is 162 px wide.
        int screenWidth = ControlCenterUtils.getMinScreenSize(context);
        int toggleSize = screenWidth * 30 / 100;
        // Integer division, so screens under 100 px give a padding of 0.
        int padding = screenWidth / 100;

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setPadding(0, padding * 6, 0, padding * 2);

        iconView = new ImageView(context);
        // Icon height is slightly taller than its width; for a width of 324 it is 324 * 327 / 300
        // = 353 after integer truncation.
        addView(iconView, toggleSize, toggleSize * 327 / 300);

        // Prepared for the badge, which is never added to the layout
        LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(
                toggleSize / 5, toggleSize / 5
        );
        badgeParams.setMargins(0, padding * 6, 0, padding * 3);

        badgeView = new ImageView(context);
        badgeView.setImageResource(R.drawable.g0);

        label = new TextView(context);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        WallpaperUtils.setTextColorRes(label, R.color.m);
        label.setSingleLine();
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setTypeface(null, Typeface.BOLD);
        // The size is converted to pixels first and then set as a pixel value, so it does not
        // scale again with the user's font setting.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toPixelsFloat(14));
        label.setPadding(padding, (int) (padding * 1.5), padding, (int) (padding * 1.5));

        Typeface tf = ResourcesCompat.getFont(context, R.font.d);
        label.setTypeface(tf);

        // The label is only half the icon's width, which is why single-line and end ellipsizing
        // are set above.
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(toggleSize / 2,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.setMargins(0, padding * 3, 0, padding * 3);
        addView(label, labelParams);

        // The whole tile is the click target, not only the icon or the label.
        setOnClickListener(this::onTileClick);
    }
    /**
     * The active look puts the tinted background drawable behind the label; the inactive look
     * clears it to transparent, so toggling back and forth leaves nothing behind.
     */
    public void setActive(boolean active) {
        if (active) {
            iconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.l));
            label.setBackgroundResource(R.drawable.b);
            label.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.a)));
            WallpaperUtils.setTextColorRes(label, R.color.m);
        } else {
            iconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.k));
            label.setBackgroundColor(Color.TRANSPARENT);
            WallpaperUtils.setTextColorRes(label, R.color.j);
        }
    }
    /**
     * Both values are resource ids; setText(int) loads the string from resources.
     */
    public void setContent(int iconResId, int nameResId) {
        label.setText(nameResId);
        iconView.setImageResource(iconResId);
    }
    public void setLayoutClick(TileClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
