package com.android.launcher3;

import android.content.Context;

/**
 * The two glass (glassmorphism) options of the launcher settings, kept in the launcher's shared
 * preferences: the blur behind glass surfaces, and their transparency, which only applies while
 * blur is on (the settings screen dims it otherwise).
 */
public final class GlassSettingsUtils {
    static final String KEY_BLUR = "pref_glass_blur_enabled";
    static final String KEY_TRANSPARENCY = "pref_glass_transparency_enabled";

    private GlassSettingsUtils() { }

    public static boolean isGlassBlurEnabled(Context context) {
        return Utilities.getPrefs(context).getBoolean(KEY_BLUR, true);
    }

    public static void setGlassBlurEnabled(Context context, boolean enabled) {
        Utilities.getPrefs(context).edit().putBoolean(KEY_BLUR, enabled).apply();
    }

    /** The stored choice, kept while blur is off. */
    public static boolean isGlassTransparencyEnabled(Context context) {
        return Utilities.getPrefs(context).getBoolean(KEY_TRANSPARENCY, false);
    }

    public static void setGlassTransparencyEnabled(Context context, boolean enabled) {
        Utilities.getPrefs(context).edit().putBoolean(KEY_TRANSPARENCY, enabled).apply();
    }
}
