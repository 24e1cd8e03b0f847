package com.android.launcher3.allapps;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** A list of apps on the all-apps page (the apps, and the search results). */
public class AllAppsRecyclerView extends RecyclerView {

    public AllAppsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
