package com.norravo.common.settings.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.graphics.ColorUtils;

/**
 * The settings' glass-like pill row: children on a rounded translucent fill with a thin light
 * border (the settings' copy of the control center's LinearGradient).
 */
public class LinearLayoutGradient extends LinearLayoutCompat {

    public LinearLayoutGradient(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable fill = new GradientDrawable();
        fill.setCornerRadius(36f * density);
        fill.setColor(ColorUtils.setAlphaComponent(Color.DKGRAY, 160));
        fill.setStroke(Math.max(1, (int) density), ColorUtils.setAlphaComponent(Color.WHITE, 96));
        setBackground(fill);
    }
}
