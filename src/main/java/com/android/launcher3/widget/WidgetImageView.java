package com.android.launcher3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The picture of an app widget in the widget list (WidgetCell shows it). */
public class WidgetImageView extends ImageView {

    public WidgetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
