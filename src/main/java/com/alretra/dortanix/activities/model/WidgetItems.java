package com.alretra.dortanix.activities.model;

import android.graphics.drawable.Drawable;

/** One zero-page widget in the widget settings list: its name, icon and one-digit id. */
public class WidgetItems {
    private final String title;
    private final Drawable icon;
    private final int values;

    public WidgetItems(String title, Drawable icon, int values) {
        this.title = title;
        this.icon = icon;
        this.values = values;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    /** The widget's id, one digit of the saved zero_page_data. */
    public int getValues() {
        return values;
    }
}
