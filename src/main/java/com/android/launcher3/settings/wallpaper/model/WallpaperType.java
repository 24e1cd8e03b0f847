/*
 * Lists the lock screen wallpaper kinds, each bound to a fixed integer code.
 */
package com.android.launcher3.settings.wallpaper.model;

public enum WallpaperType {
    IMAGE(0),
    EMOJI(1),
    COLOR(2);

    private final int value;

    WallpaperType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
