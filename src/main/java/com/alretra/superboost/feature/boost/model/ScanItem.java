package com.alretra.superboost.feature.boost.model;

import android.graphics.drawable.Drawable;

/** A running app found by the phone boost scan, with the memory it holds; selected ones get stopped. */
public class ScanItem {
    public final String packageName;
    public final String label;
    public final Drawable icon;
    public long size;
    public boolean selected = true;

    public ScanItem(String packageName, String label, Drawable icon, long size) {
        this.packageName = packageName;
        this.label = label;
        this.icon = icon;
        this.size = size;
    }
}
