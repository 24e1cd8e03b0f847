/*
 * Content observer that, on any change notification, asks the calendar widget host it was built
 * with to refresh, always passing the fixed arguments 0, 0, 3 and null.
 */
package com.android.launcher3.widget.calendar;

import android.database.ContentObserver;
import android.os.Handler;

import com.android.launcher3.widget.custom.CustomWidgetUtils2;

public final class CalendarObserver extends ContentObserver {
    final CalendarWidgetHost owner;

    CalendarObserver(CalendarWidgetHost host, Handler handler) {
        super(handler);
        this.owner = host;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        CustomWidgetUtils2.refreshWidget(this.owner, 0, 0, 3, null);
    }
}
