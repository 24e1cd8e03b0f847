package com.android.launcher3;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.PackageManager;

/**
 * A widget's provider info together with the cells it takes (spanX x spanY), which the launcher's
 * grids and lists size it by.
 */
public class ResizableWidgetInfo extends AppWidgetProviderInfo {
    public int spanX;
    public int spanY;

    /** The widget's name, as its provider gives it. */
    public String getLabel(PackageManager pm) {
        return loadLabel(pm);
    }
}
