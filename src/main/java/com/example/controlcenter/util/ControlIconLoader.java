package com.example.controlcenter.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import app.controlcenter.model.ControlIcon;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Loads an app shortcut's icon for the control center grid: the activity's icon (the app's icon
 * when no activity is named), drawn to a bitmap and cached as a PNG under files/control_icons so
 * list rows can load it by uri. Null when the app is not installed.
 */
public final class ControlIconLoader {
    private ControlIconLoader() {}

    public static ControlIcon loadIcon(Context context, String packageName, String className) {
        PackageManager pm = context.getPackageManager();
        Drawable drawable;
        try {
            drawable = className != null && !className.isEmpty()
                    ? pm.getActivityIcon(new ComponentName(packageName, className))
                    : pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            try {
                drawable = pm.getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException e2) {
                return null;
            }
        }
        Bitmap bitmap = toBitmap(drawable);
        File dir = new File(context.getFilesDir(), "control_icons");
        File file = new File(dir, (packageName + "_" + className).replaceAll("[^A-Za-z0-9._]", "_") + ".png");
        Uri uri = null;
        if (dir.isDirectory() || dir.mkdirs()) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                uri = Uri.fromFile(file);
            } catch (Exception ignored) {
            }
        }
        return new ControlIcon(bitmap, uri);
    }

    public static ControlIcon load(Context context, String packageName, String activityName) {
        return loadIcon(context, packageName, activityName);
    }

    /** The app's own icon; the id names the tile and is not needed to find it. */
    public static ControlIcon getIcon(Context context, String packageName, int id) {
        return loadIcon(context, packageName, null);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
