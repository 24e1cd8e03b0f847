package com.android.launcher3.widget.custom;

import android.content.ComponentName;
import android.content.Context;

import com.android.launcher3.LauncherAppWidgetProviderInfo;

/**
 * One of the launcher's own widgets, described the way an app widget is: the layout it inflates
 * (initialLayout) and its provider (this app, named after the provider id), plus its provider id
 * (1 to 16, see CustomWidgetType.getType) and its size in cells.
 */
public class CustomAppWidgetProviderInfo extends LauncherAppWidgetProviderInfo {
    public final int providerId;
    public final int spanX;
    public final int spanY;

    CustomAppWidgetProviderInfo(Context context, int providerId, int layout, int spanX, int spanY) {
        this.providerId = providerId;
        this.spanX = spanX;
        this.spanY = spanY;
        initialLayout = layout;
        provider = new ComponentName(context.getPackageName(), "custom_widget_" + providerId);
        // A resized widget is 2x2 at least (CustomWidgetType.roundSpan).
        minSpanX = 2;
        minSpanY = 2;
    }
}
