/*
 * ToggleTile counterpart that uses the alternate toggle drawables. The constructor sets no icon,
 * so the image comes from setState or from the type-1 branch of ItemTile.setItemControl. Each
 * setState call swaps the icon and fades the background over 300 ms.
 */
package ui.tile2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import com.example.controlcenter.R;
import com.example.controlcenter.util.ControlCenterUtils;
import ui.drawable.BackgroundFactory;

public class ToggleTileAlt extends ItemTile {
    private final TransitionDrawable background;

    public ToggleTileAlt(Context context) {
        this(context, ControlCenterUtils.getColumnWidth(context));
    }

    public ToggleTileAlt(Context context, int columnWidth) {
        this(context, columnWidth, Color.parseColor("#99000000"));
    }

    public ToggleTileAlt(Context context, int columnWidth, int backgroundColor) {
        super(context, columnWidth, backgroundColor);
        // A 500 px column gives a corner radius of 175 px.
        int radius = (columnWidth * 35) / 100;
        Drawable[] drawableArr = {BackgroundFactory.create(context, 100), ControlCenterUtils.createRoundedDrawable(Color.parseColor("#c3ffffff"), (float) radius)};
        this.background = new TransitionDrawable(drawableArr);
        setBackground(this.background);
    }

    public void setState(boolean isOn) {
        if (isOn) {
            this.icon.setImageResource(R.drawable.ic_toggle_alt_on);
            this.background.startTransition(300);
            return;
        }
        this.icon.setImageResource(R.drawable.ic_toggle_alt_off);
        this.background.reverseTransition(300);
    }
}
