package com.dortanix.blur;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;

/**
 * The blur of the app's native library, done in Java: a stack blur applied in place to the rows
 * [0, height) of a mutable bitmap. The native library also held the icon-pack archive key and
 * password (e, d); they are not part of the sources, so both are null here and the callers' null
 * paths run (the archive is not opened).
 */
public class NativeBlur {

    public static void f(Bitmap bitmap, int radius, int height) {
        stackBlur(bitmap, radius, height);
    }

    public static void blur(Bitmap bitmap, int radius, int height) {
        stackBlur(bitmap, radius, height);
    }

    public static void nativeGaussianBlur(Bitmap bitmap, int radius, int height) {
        stackBlur(bitmap, radius, height);
    }

    public static void nativeStackBlur(Bitmap bitmap, int radius, int height) {
        stackBlur(bitmap, radius, height);
    }

    /** Icon-pack archive key of the native library: not available. */
    public static String e() {
        return null;
    }

    /** Icon-pack archive password of the native library: not available. */
    public static String d() {
        return null;
    }

    /** The package that installed {@code packageName} (null when unknown). */
    public static String a(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return pm.getInstallSourceInfo(packageName).getInstallingPackageName();
            }
            return pm.getInstallerPackageName(packageName);
        } catch (Exception e) {
            return null;
        }
    }

    private static void stackBlur(Bitmap bitmap, int radius, int height) {
        if (bitmap == null || radius < 1 || !bitmap.isMutable()) return;
        int w = bitmap.getWidth();
        int h = Math.min(height, bitmap.getHeight());
        if (w <= 0 || h <= 0) return;
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        boxPass(pix, w, h, radius, true);
        boxPass(pix, w, h, radius, false);
        boxPass(pix, w, h, radius, true);
        boxPass(pix, w, h, radius, false);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
    }

    /** One running-sum box blur along rows (horizontal) or columns, edges clamped. */
    private static void boxPass(int[] pix, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int[] line = new int[len];
        int div = 2 * r + 1;
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) line[i] = pix[horizontal ? l * w + i : i * w + l];
            long a = 0, rr = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int c = line[Math.min(len - 1, Math.max(0, i))];
                a += c >>> 24; rr += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
            }
            for (int i = 0; i < len; i++) {
                int out = (int) (a / div) << 24 | (int) (rr / div) << 16 | (int) (g / div) << 8 | (int) (b / div);
                pix[horizontal ? l * w + i : i * w + l] = out;
                int cOut = line[Math.max(0, i - r)];
                int cIn = line[Math.min(len - 1, i + r + 1)];
                a += (cIn >>> 24) - (cOut >>> 24);
                rr += ((cIn >> 16) & 0xff) - ((cOut >> 16) & 0xff);
                g += ((cIn >> 8) & 0xff) - ((cOut >> 8) & 0xff);
                b += (cIn & 0xff) - (cOut & 0xff);
            }
        }
    }
}
