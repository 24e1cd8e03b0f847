/*
 * Receives the alarm that setAlarm schedules, a one-shot wakeup at the start of the next minute.
 * Every receipt schedules the next one, so widgets redraw about once a minute. For intents other
 * than boot, it also refreshes weather when any weather widget exists and
 * Utilities.canRefreshWeather allows. With location permission it uses the current location,
 * otherwise the last saved city. Boot intents only re-arm the alarm and redraw.
 */
package com.alretra.dortanix.basewidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.launcher3.Utilities;
import com.alretra.dortanix.weather.LocationResult;
import com.alretra.dortanix.weather.data.ExecutorImpl;
import com.alretra.dortanix.weather.data.MainThreadImpl;
import com.alretra.dortanix.weather.data.WeatherRepository;
import com.alretra.dortanix.weather.data.WeatherRepositoryImpl;
import com.alretra.dortanix.weather.model.ItemCity;

import java.util.Calendar;
import java.util.HashMap;

public class WidgetBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (checkIntent(intent)) {
            setAlarm(context);
            HashMap<Integer, ItemWidget> widgetItems = Utilities.getWidgets(context);
            BaseProvider.updateAll(context);
            // Set when at least one stored widget has the WEATHER type.
            boolean isHaveWeatherWidget = false;
            for (Integer id : widgetItems.keySet()) {
                if (widgetItems.get(id).getType() == WidgetType.WEATHER) {
                    isHaveWeatherWidget = true;
                }
            }
            if (isHaveWeatherWidget && Utilities.canRefreshWeather(context)) {
                WeatherRepository weatherRepository = new WeatherRepositoryImpl(context, new ExecutorImpl(new MainThreadImpl()));
                if (Utilities.locationPermission(context)) {
                    Utilities.getLocation(context, new LocationResult() {
                        @Override
                        public void onResult(String[] location) {
                            // A null result loads nothing; only onShowError falls back to the
                            // saved city.
                            if (location != null) {
                                // The new city is saved with putLoc so later runs without a
                                // location can fall back to it.
                                ItemCity item = new ItemCity(Utilities.getAddress(context, location[0], location[1]), "", location[1], location[0]);
                                Utilities.putLoc(context, item);
                                weatherRepository.loadWeather(item);
                            }
                        }

                        @Override
                        public void onShowError() {
                            // Null means no city was ever saved, so no request is made.
                            ItemCity item = Utilities.getLoc(context);
                            if (item != null) {
                                weatherRepository.loadWeather(item);
                            }
                        }
                    });
                } else {
                    ItemCity item = Utilities.getLoc(context);
                    if (item != null) {
                        weatherRepository.loadWeather(item);
                    }
                }
            }
        } else {
            setAlarm(context);
            BaseProvider.updateAll(context);
        }
    }

    /**
     * Returns false only for the three boot actions; a null intent or null action counts as a
     * normal tick.
     */
    private boolean checkIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null && (action.equals("android.intent.action.BOOT_COMPLETED") || action.equals("android.intent.action.REBOOT") || action.equals("android.intent.action.QUICKBOOT_POWERON"))) {
                return false;
            }
        }
        return true;
    }

    public static void setAlarm(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, WidgetBroadcast.class);
        // Request code 68 and the same target class must match cancelAlarm so that cancel finds
        // this PendingIntent.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 68, intent, PendingIntent.FLAG_IMMUTABLE);
        // Delay is (60 - second) * 1000 ms. At hh:mm:45 that is 15000 ms, landing on the next
        // minute. Leftover milliseconds are not subtracted, so it fires up to a second past the
        // boundary.
        int second = Calendar.getInstance().get(Calendar.SECOND);
        alarmMgr.set(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis() + (60 - second) * 1000), alarmIntent);
    }

    public static void cancelAlarm(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, WidgetBroadcast.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 68, intent, PendingIntent.FLAG_IMMUTABLE);
        alarmMgr.cancel(alarmIntent);
    }
}
