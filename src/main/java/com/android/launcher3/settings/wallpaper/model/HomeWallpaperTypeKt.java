/*
 * Turns a stored integer code back into its home wallpaper type by testing it against each
 * constant's value in turn.
 */
package com.android.launcher3.settings.wallpaper.model;

public final class HomeWallpaperTypeKt {
    // Unknown values fall back to PAIR.
    public static final HomeWallpaperType toHomeType(int value) {
        HomeWallpaperType homeWallpaperType = HomeWallpaperType.PAIR;
        // The tests run in the order PAIR, COLOR, GRADIENT, PHOTO; for example, 2 fails the first
        // two tests and returns GRADIENT at the third.
        if (value != homeWallpaperType.getValue()) {
            HomeWallpaperType colorType = HomeWallpaperType.COLOR;
            if (value != colorType.getValue()) {
                homeWallpaperType = HomeWallpaperType.GRADIENT;
                if (value != homeWallpaperType.getValue()) {
                    homeWallpaperType = HomeWallpaperType.PHOTO;
                    if (value != homeWallpaperType.getValue()) {
                        return HomeWallpaperType.PAIR;
                    }
                } else {
                    return homeWallpaperType;
                }
            } else {
                return colorType;
            }
        }
        // Reached only when the code matched PAIR at the first test or PHOTO at the last, since
        // the variable still holds that match.
        return homeWallpaperType;
    }
}
