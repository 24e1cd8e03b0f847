package com.alretra.superboost.process.data.model;

import android.graphics.drawable.Drawable;

/** An app the battery saver can stop: its package, label, icon and the user's choice for it. */
public class AppInfo2 {
    private final String packageName;
    private final String appName;
    private final Drawable icon;
    private boolean selected = true;
    private boolean whitelisted;

    public AppInfo2(String packageName, String appName, Drawable icon) {
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
    }

    public String getPackageName() { return packageName; }
    public String getAppName() { return appName; }
    public Drawable getIcon() { return icon; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public boolean isWhitelisted() { return whitelisted; }
    public void setWhitelisted(boolean whitelisted) { this.whitelisted = whitelisted; }
    /** The CPU cooler's names for getAppName and setWhitelisted. */
    public String getLabel() { return appName; }
    public void setHidden(boolean hidden) { this.whitelisted = hidden; }
}
