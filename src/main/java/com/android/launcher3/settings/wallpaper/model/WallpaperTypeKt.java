/*
 * Reads and writes a lock screen item's wallpaper kind through the item's stored integer type
 * code, giving a typed view of that number.
 */
package com.android.launcher3.settings.wallpaper.model;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperTypeKt {
    public static final WallpaperType getWallpaperType(LockScreenItem lockScreenItem) {
        Intrinsics.checkNotNullParameter(lockScreenItem, "<this>");
        int type = lockScreenItem.getType();
        // Code 1 gives EMOJI and 2 gives COLOR; 0 and any other code give IMAGE.
        return type != 1 ? type != 2 ? WallpaperType.IMAGE : WallpaperType.COLOR : WallpaperType.EMOJI;
    }

    public static final void setWallpaperType(LockScreenItem lockScreenItem, WallpaperType wallpaperType) {
        Intrinsics.checkNotNullParameter(lockScreenItem, "<this>");
        Intrinsics.checkNotNullParameter(wallpaperType, "value");
        // Stores the enum's code, so reading the kind back after a set returns the same constant
        // for all three kinds.
        lockScreenItem.setType(wallpaperType.getValue());
    }
}
