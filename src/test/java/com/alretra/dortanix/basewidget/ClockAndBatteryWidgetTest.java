package com.alretra.dortanix.basewidget;

import static org.junit.Assert.assertEquals;

import android.appwidget.AppWidgetProvider;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.BatteryManager;

import com.alretra.dortanix.baterywidget.BatteryWidgetProvider;
import com.alretra.dortanix.clockwidget.ClockWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

/** An update broadcast to the old clock and battery widgets draws the time and the battery level. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockAndBatteryWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A stored widget of that type, updated through its provider as the system does; its picture. */
    private Bitmap update(AppWidgetProvider provider, WidgetType type) {
        int id = StoredWidgets.add(provider.getClass(), type, Constants.SIZE_SMALL);
        StoredWidgets.sendUpdate(provider, id);
        return StoredWidgets.picture(id);
    }

    @Test
    public void theClockWidgetPointsItsMinuteHandAtTheMinute() {
        Bitmap clock = update(new ClockWidgetProvider(), WidgetType.WORLD_CLOCK);
        // 140 px out along the minute's angle: past the hour hand (123 px), on the black minute hand (153 px)
        double angle = Math.toRadians(6 * Calendar.getInstance().get(Calendar.MINUTE) - 90);
        assertEquals(Color.BLACK, clock.getPixel((int) Math.round(256 + 140 * Math.cos(angle)),
                (int) Math.round(256 + 140 * Math.sin(angle))));
    }

    @Test
    public void theBatteryWidgetShowsALowBatteryInRed() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 15).putExtra(BatteryManager.EXTRA_SCALE, 100));
        Bitmap battery = update(new BatteryWidgetProvider(), WidgetType.BATTERY);
        // the ring's arc starts at its top (155, 52): below 20 % it is red
        assertEquals(Color.parseColor("#ea4e3d"), battery.getPixel(155, 52));
    }
}
