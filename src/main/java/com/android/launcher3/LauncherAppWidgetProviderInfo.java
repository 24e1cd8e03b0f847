package com.android.launcher3;

import android.appwidget.AppWidgetProviderInfo;

/**
 * A widget's provider info with the spans its size may take on a home page: from minSpanX x
 * minSpanY up to maxSpanX x maxSpanY (a max not above the min: up to the grid's edge on an axis
 * that resizeMode allows).
 */
public class LauncherAppWidgetProviderInfo extends AppWidgetProviderInfo {
    public int minSpanX;
    public int minSpanY;
    public int maxSpanX;
    public int maxSpanY;
}
