package com.alretra.dortanix.basewidget;

/** What an old home-screen app widget shows. */
public enum WidgetType {
    NONE,
    WORLD_CLOCK,
    WEATHER,
    PHOTO_WIDGET,
    BATTERY
}
