package com.alretra.superboost.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved state of the Super Boost features (stamps are yyyyMMddHHmm digit strings, "0" = never).
 * The getters without a context read the store opened by the last call that had one (the screens
 * call a context method in onCreate before they read).
 */
public final class AppConfig {
    private static final String PREFS = "super_boost";
    private static SharedPreferences prefs;

    private AppConfig() {
    }

    private static SharedPreferences prefs(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * A stamp as minutes since the epoch, so two stamps subtract to the minutes between them
     * across hours and days; a stamp that is no date ("0") counts as its digits.
     */
    public static long stampMinutes(String stamp) {
        try {
            return new java.text.SimpleDateFormat("yyyyMMddHHmm").parse(stamp).getTime() / 60000L;
        } catch (java.text.ParseException e) {
            return Long.parseLong(stamp);
        }
    }

    /** The last junk clean; "0" when there was none (or no store is open yet). */
    public static String getLastCleanTime() {
        return prefs == null ? "0" : prefs.getString("last_clean_time", "0");
    }

    public static void saveLastCleanTime(Context context, String time) {
        prefs(context).edit().putString("last_clean_time", time).apply();
    }

    /** Counts the opens of the boost features (the reminders use it). */
    public static void markAppBoostOpened(Context context) {
        SharedPreferences p = prefs(context);
        p.edit().putInt("app_boost_opened", p.getInt("app_boost_opened", 0) + 1).apply();
    }

    /** Ad settings of the boost screens, numeric strings read by load (0 = no delayed ad). */
    public static String adCount = "0", adDelay = "0";

    /** Opens the store and reads the ad settings. */
    public static void load(Context context) {
        SharedPreferences p = prefs(context);
        adCount = p.getString("ad_count", "0");
        adDelay = p.getString("ad_delay", "0");
        count = p.getString("reminder_count", "1");
        interval = p.getString("reminder_interval", "3600000");
    }

    /** The last CPU cool (yyyyMMddHHmm); "0" when there was none. */
    public static String getLastCoolTime() {
        return prefs == null ? "0" : prefs.getString("last_cool_time", "0");
    }

    public static void saveCoolTime(Context context, String time) {
        prefs(context).edit().putString("last_cool_time", time).apply();
    }

    /** Whether a CPU cool was ever saved. */
    public static boolean isCooled() {
        return !"0".equals(getLastCoolTime());
    }

    /** The battery temperature in whole degrees Celsius as saved by the battery receiver ("0" = none yet). */
    public static String getTemperature() {
        return prefs == null ? "0" : prefs.getString("temperature", "0");
    }

    public static void setTemperature(String celsius) {
        if (prefs != null) prefs.edit().putString("temperature", celsius).apply();
    }

    /** The unit the dashboard shows: "C" or "F". */
    public static String getTemperatureText() {
        return prefs == null ? "C" : prefs.getString("temperature_unit", "C");
    }

    /** Reminder settings of the boost service, numeric strings read by init: reminders on, every hour. */
    public static String count = "1", interval = "3600000";

    /** Opens the store, reads the ad and reminder settings and records the current battery level. */
    public static void init(Context context) {
        load(context);
        android.content.Intent battery = context.getApplicationContext().registerReceiver(null,
                new android.content.IntentFilter(android.content.Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int level = battery.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, 100);
            if (level >= 0 && scale > 0) setBatteryLevel(String.valueOf(level * 100 / scale));
        }
    }

    /** Battery level in percent as last recorded; "100" when none is known. */
    public static String getBatteryLevel() {
        return prefs == null ? "100" : prefs.getString("battery_level", "100");
    }

    public static void setBatteryLevel(String percent) {
        if (prefs != null) prefs.edit().putString("battery_level", percent).apply();
    }

    /** The last battery optimization (yyyyMMddHHmm); "0" when there was none. */
    public static String getLastOptimizeTime() {
        return prefs == null ? "0" : prefs.getString("last_optimize_time", "0");
    }

    public static void saveLastOptimizeTime(String time) {
        if (prefs != null) prefs.edit().putString("last_optimize_time", time).apply();
    }

    /** The next reminder of the alarm's rotation: "0" clean, "1" boost, "2" cool, "3" battery only. */
    public static String getNotificationIndex() {
        return prefs == null ? "0" : prefs.getString("notification_index", "0");
    }

    public static void setNotificationIndex(String index) {
        if (prefs != null) prefs.edit().putString("notification_index", index).apply();
    }
}
