/*
 * Reads the "enable_native_clock" flag from the shared AppConfig instance.
 */
package app.clock;

import ads3.AppConfig;

public abstract class ClockFeatures {
    public static final boolean isNativeClockEnabled() {
        return AppConfig.getInstance().getBoolean("enable_native_clock");
    }
}
