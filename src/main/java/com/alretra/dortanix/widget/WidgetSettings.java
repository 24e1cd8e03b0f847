/*
 * Integer size codes for widgets: SMALL 1, MEDIUM 2, LARGER 3.
 */
package com.alretra.dortanix.widget;

public interface WidgetSettings {
    interface WidgetSize{
        int SMALL = 1;
        int MEDIUM = 2;
        int LARGER = 3;
    }
}
