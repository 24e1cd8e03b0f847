/*
 * Keeps static logging settings: an enabled flag, a tag and a level, where enable and disable also
 * move the level to DEBUG or ASSERT.
 */
package app.config2;

import android.util.Log;

public abstract class LogConfig {
    private static boolean enabled;

    private static String tag = "";
    private static int level = Log.INFO;

    public static void disable() {
        enabled = false;
        setLevel(Log.ASSERT);
    }

    public static void enable() {
        enabled = true;
        setLevel(Log.DEBUG);
    }

    public static void setLevel(int level) {
        LogConfig.level = level;
    }

    public static void setTag(String tag) {
        LogConfig.tag = tag;
    }
}
