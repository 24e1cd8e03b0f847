package com.android.launcher3.views;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

/** Bitmaps of what lies behind the launcher's glass surfaces. */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * The current home wallpaper as a bitmap, or null when there is none or it can't be read
     * (no permission to read a live or third-party wallpaper).
     */
    public static Bitmap getSnapshot(WallpaperManager wallpaper) {
        Drawable d;
        try {
            d = wallpaper.getDrawable();
        } catch (RuntimeException e) {
            Log.w("BitmapUtils", "can't read the wallpaper", e);
            return null;
        }
        if (d == null) return null;
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            return ((BitmapDrawable) d).getBitmap();
        }
        int w = d.getIntrinsicWidth(), h = d.getIntrinsicHeight();
        if (w <= 0 || h <= 0) return null;
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(b));
        return b;
    }
}
