/*
 * ItemTile with two visual states: setState switches the icon between on and off drawables, and
 * fades the background between a dark layer and a light rounded layer over 300 ms.
 */
package ui.tile2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import com.example.controlcenter.R;
import com.example.controlcenter.util.ControlCenterUtils;
import ui.drawable.BackgroundFactory;

public class ToggleTile extends ItemTile {
    private final TransitionDrawable background;

    public ToggleTile(Context context) {
        this(context, ControlCenterUtils.getColumnWidth(context));
    }

    public ToggleTile(Context context, int columnWidth) {
        this(context, columnWidth, Color.parseColor("#99000000"));
    }

    public ToggleTile(Context context, int columnWidth, int backgroundColor) {
        super(context, columnWidth, backgroundColor);
        // Integer math, so a 500 px column gives a corner radius of 175 px.
        int radius = (columnWidth * 35) / 100;
        Drawable[] drawableArr = {BackgroundFactory.create(context, 100), ControlCenterUtils.createRoundedDrawable(Color.parseColor("#c3ffffff"), (float) radius)};
        this.background = new TransitionDrawable(drawableArr);
        setBackground(this.background);
        // Off until told otherwise, as layer 0 shows.
        this.icon.setImageResource(R.drawable.ic_toggle_off);
    }

    public void setState(boolean isOn) {
        // Each call starts a transition, even if the state is the same as before.
        if (isOn) {
            this.icon.setImageResource(R.drawable.ic_toggle_on);
            this.background.startTransition(300);
            return;
        }
        this.icon.setImageResource(R.drawable.ic_toggle_off);
        this.background.reverseTransition(300);
    }
}
