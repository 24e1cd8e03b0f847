package com.alretra.applockfingerprint.model;

import android.graphics.drawable.Drawable;

/** An installed app in the app-lock lists: its package, label, icon and whether it is locked. */
public class AppInfo2 {
    private final String packageName;
    private final String label;
    private final Drawable icon;
    private boolean locked;

    public AppInfo2(String packageName, String label, Drawable icon, boolean locked) {
        this.packageName = packageName;
        this.label = label;
        this.icon = icon;
        this.locked = locked;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
