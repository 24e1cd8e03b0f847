package com.android.launcher3.widget;

import android.appwidget.AppWidgetProviderInfo;

/** The tag on a widget shown in the widget picker: the widget's provider info. */
public class WidgetTag {
    public final AppWidgetProviderInfo info;

    public WidgetTag(AppWidgetProviderInfo info) {
        this.info = info;
    }
}
