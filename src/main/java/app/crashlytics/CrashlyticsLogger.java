/*
 * Wraps android.util.Log for a single tag. Each of the five levels checks isLoggable before it
 * writes. The one-argument overloads pass a null throwable. getInstance returns a shared instance
 * tagged "FirebaseCrashlytics".
 */
package app.crashlytics;

import android.util.Log;

public class CrashlyticsLogger {

    static final CrashlyticsLogger LOGGER = new CrashlyticsLogger("FirebaseCrashlytics");

    private final String tag;

    /**
     * Starts at 4, which is Log.INFO, and nothing here changes it, so info, warn and error always
     * print.
     */
    private int minLogLevel;

    public CrashlyticsLogger(String tag) {
        this.tag = tag;
        this.minLogLevel = 4;
    }

    public static CrashlyticsLogger getInstance() {
        return LOGGER;
    }

    private boolean isLoggable(int level) {
        // A level passes if it is at or above minLogLevel, or if the platform reports the tag
        // loggable at that level. Example: debug is level 3, below 4, so it prints only when
        // Log.isLoggable(tag, 3) is true.
        return this.minLogLevel <= level || Log.isLoggable(this.tag, level);
    }

    public void debug(String message, Throwable throwable) {
        if (isLoggable(3)) {
            Log.d(this.tag, message, throwable);
        }
    }

    public void error(String message, Throwable throwable) {
        if (isLoggable(6)) {
            Log.e(this.tag, message, throwable);
        }
    }

    public void info(String message, Throwable throwable) {
        if (isLoggable(4)) {
            Log.i(this.tag, message, throwable);
        }
    }

    public void verbose(String message, Throwable throwable) {
        if (isLoggable(2)) {
            Log.v(this.tag, message, throwable);
        }
    }

    public void warn(String message, Throwable throwable) {
        if (isLoggable(5)) {
            Log.w(this.tag, message, throwable);
        }
    }

    public void debug(String message) {
        debug(message, null);
    }

    public void error(String message) {
        error(message, null);
    }

    public void info(String message) {
        info(message, null);
    }

    public void verbose(String message) {
        verbose(message, null);
    }

    public void warn(String message) {
        warn(message, null);
    }
}
