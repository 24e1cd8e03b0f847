package com.norravo.common.settings.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.ColorUtils;

/**
 * A ConstraintLayout on the settings' glass-like rounded translucent fill with a thin light border,
 * as the control center's LinearGradient draws a row.
 */
public class ConstraintlayoutGradient extends ConstraintLayout {

    public ConstraintlayoutGradient(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable fill = new GradientDrawable();
        fill.setCornerRadius(36f * density);
        fill.setColor(ColorUtils.setAlphaComponent(Color.DKGRAY, 160));
        fill.setStroke(Math.max(1, (int) density), ColorUtils.setAlphaComponent(Color.WHITE, 96));
        setBackground(fill);
    }
}
