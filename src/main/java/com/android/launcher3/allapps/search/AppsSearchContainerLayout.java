package com.android.launcher3.allapps.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The search field's frame at the top of the all-apps page (search_container_all_apps). */
public class AppsSearchContainerLayout extends FrameLayout {

    public AppsSearchContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
