package com.norravo.common.settings.custom;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.graphics.ColorUtils;

/**
 * Opacity seek bar for a colour: the track fades from transparent to the colour, and the thumb
 * shows the colour at the chosen alpha.
 */
public class CustomSeekBarColor extends AppCompatSeekBar {
    private final GradientDrawable track = new GradientDrawable();
    private final GradientDrawable thumb = new GradientDrawable();

    public CustomSeekBarColor(Context context) {
        super(context);
        init();
    }

    public CustomSeekBarColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSeekBarColor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        track.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        track.setCornerRadius(4 * density);
        track.setSize(0, (int) (8 * density));
        thumb.setShape(GradientDrawable.OVAL);
        thumb.setSize((int) (24 * density), (int) (24 * density));
        thumb.setStroke((int) (2 * density), 0xFFFFFFFF);
        setProgressDrawable(track);
        setThumb(thumb);
        setSplitTrack(false);
    }

    /**
     * Paints the track for color and the thumb with color at alpha (0 to 255). The progress
     * itself is left to the caller.
     */
    public void setColorAndProgress(int color, int alpha) {
        track.setColors(new int[]{ColorUtils.setAlphaComponent(color, 0), ColorUtils.setAlphaComponent(color, 255)});
        thumb.setColor(ColorUtils.setAlphaComponent(color, Math.max(0, Math.min(255, alpha))));
        invalidate();
    }
}
