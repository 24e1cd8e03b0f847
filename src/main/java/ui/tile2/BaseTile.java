/*
 * Base for the grid tiles: it adds a full-size ImageView icon inset by basePadding and sets a
 * BackgroundFactory background. Subclasses change that icon's image or padding, add overlays, or
 * replace the background.
 */
package ui.tile2;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import ui.drawable.BackgroundFactory;
import pressfeedback.PressFeedbackLayout;

public abstract class BaseTile extends PressFeedbackLayout {
    final ImageView icon;
    /** Icon inset, 5% of the column width; for example, 200 px gives 10 px on each side. */
    final int basePadding;

    public BaseTile(Context context, int columnWidth) {
        this(context, columnWidth, Color.parseColor("#99000000"));
    }

    public BaseTile(Context context, int columnWidth, int backgroundColor) {
        super(context, columnWidth, backgroundColor);
        // The value is truncated to an int, so a 210 px column gives 10 px.
        basePadding = (int) ((float) columnWidth * 5.0f / 100.0f);
        icon = new ImageView(context);
        icon.setPadding(basePadding, basePadding, basePadding, basePadding);
        addView(icon, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Set after super, so this background replaces whatever the parent constructor applied.
        setBackground(BackgroundFactory.create(context, 100));
    }
}
