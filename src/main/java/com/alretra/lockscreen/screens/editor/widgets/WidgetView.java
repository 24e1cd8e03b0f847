package com.alretra.lockscreen.screens.editor.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.BatteryManager;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Date;

/** One widget under the lock-screen clock: 0 calendar (weekday and day), 1 battery level, 2 date. */
public class WidgetView extends TextView {
    public final int type;

    public WidgetView(Context context, int type) {
        super(context);
        this.type = type;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    /** Fills in what the widget shows now. */
    public void prepare() {
        Date now = new Date();
        if (type == 0) {
            setText(DateFormat.format("EEE\nd", now));
        } else if (type == 1) {
            Intent battery = getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            setText(level < 0 ? "--" : level + "%");
        } else {
            setText(DateFormat.format("MMM d", now));
        }
    }

    /** In the editor (true) the widget sits on a translucent card that a tap removes. */
    public void setState(boolean editing) {
        GradientDrawable card = new GradientDrawable();
        card.setCornerRadius(24);
        card.setColor(editing ? 0x66FFFFFF : 0x33000000);
        setBackground(card);
    }
}
