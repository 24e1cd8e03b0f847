/*
 * Lists the home wallpaper kinds, each tied to a fixed integer code; only pair and photo
 * wallpapers report that they can be blurred.
 */
package com.android.launcher3.settings.wallpaper.model;

public enum HomeWallpaperType {
    PAIR(0),
    COLOR(1),
    GRADIENT(2),
    PHOTO(3);

    private final int value;

    HomeWallpaperType(int value) {
        this.value = value;
    }

    public final boolean getCanBlur() {
        return this == PAIR || this == PHOTO;
    }

    public final int getValue() {
        return this.value;
    }
}
