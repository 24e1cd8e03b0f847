package com.android.launcher3.widget.custom;

import android.content.Context;

import com.alretra.dortanix.R;

/**
 * The launcher's own widgets by provider id, and the widget ids they are hosted under. Those ids
 * are negative (below -100), so they never meet an id the system's AppWidgetHost hands out.
 */
public final class CustomWidgetParser {
    private static final int CUSTOM_WIDGET_ID_BASE = -100;

    private CustomWidgetParser() {
    }

    /** The widget id a custom provider's widget is hosted under. */
    public static int getWidgetIdForCustomProvider(Context context, int providerId) {
        return CUSTOM_WIDGET_ID_BASE - providerId;
    }

    /** The provider of a custom widget id (getWidgetIdForCustomProvider), or null. */
    public static CustomAppWidgetProviderInfo getWidgetProvider(Context context, int widgetId) {
        return getWidgetProviderInfo(context, CUSTOM_WIDGET_ID_BASE - widgetId);
    }

    /**
     * The provider with this id, or null when the launcher has no built widget of it. Weather:
     * 7 is 2x2, 8 is 4x2 and 9 is 4x4 (as CustomWidgetType.getInfoForSpanSize picks them);
     * battery: 13 is 2x2; clock: 2 is the 4x2 world clocks, 3 the 2x2 analog clock;
     * calendar: 4 is the 2x2 month, 5 the 2x2 today and 6 the 4x2 today with month or events;
     * theme (a store widget, ThemeProvider by its size): 22 is 2x2, 23 is 4x2 and 24 is 4x4.
     */
    public static CustomAppWidgetProviderInfo getWidgetProviderInfo(Context context, int providerId) {
        switch (providerId) {
            case 2:
                return new CustomAppWidgetProviderInfo(context, 2, R.layout.clock_medium_widget_layout, 4, 2);
            case 3:
                return new CustomAppWidgetProviderInfo(context, 3, R.layout.clock_small_widget_layout, 2, 2);
            case 4:
                return new CustomAppWidgetProviderInfo(context, 4, R.layout.calendar_month_widget_layout, 2, 2);
            case 5:
                return new CustomAppWidgetProviderInfo(context, 5, R.layout.calendar_today_widget_layout, 2, 2);
            case 6:
                return new CustomAppWidgetProviderInfo(context, 6, R.layout.calendar_medium_widget_layout, 4, 2);
            case 7:
                return new CustomAppWidgetProviderInfo(context, 7, R.layout.weather_small_widget_layout, 2, 2);
            case 8:
                return new CustomAppWidgetProviderInfo(context, 8, R.layout.weather_medium_widget_layout, 4, 2);
            case 9:
                return new CustomAppWidgetProviderInfo(context, 9, R.layout.weather_widget_large_layout, 4, 4);
            case 13:
                return new CustomAppWidgetProviderInfo(context, 13, R.layout.battery_small_widget_layout, 2, 2);
            case 22:
                return new CustomAppWidgetProviderInfo(context, 22, R.layout.theme_widget_small_layout, 2, 2);
            case 23:
                return new CustomAppWidgetProviderInfo(context, 23, R.layout.theme_widget_medium_layout, 4, 2);
            case 24:
                return new CustomAppWidgetProviderInfo(context, 24, R.layout.theme_widget_large_layout, 4, 4);
            default:
                return null;
        }
    }
}
