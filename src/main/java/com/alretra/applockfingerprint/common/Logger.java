package com.alretra.applockfingerprint.common;

import android.util.Log;

import com.alretra.dortanix.BuildConfig;

/** Log lines of the old features; debug lines only in debug builds. */
public class Logger {

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, String.valueOf(message));
        }
    }
}
