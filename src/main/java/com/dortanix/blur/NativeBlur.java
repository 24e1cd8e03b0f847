package com.dortanix.blur;

import android.graphics.Bitmap;

/**
 * Blurs bitmaps in place. Written in Java here: two box-blur passes each way, close to a stack
 * blur of the same radius.
 */
public final class NativeBlur {
    private NativeBlur() {
    }

    /** Blurs rows 0..height of a mutable bitmap with the given radius. */
    public static void blur(Bitmap bitmap, int radius, int height) {
        int w = bitmap.getWidth();
        int h = Math.min(height, bitmap.getHeight());
        if (radius < 1 || w == 0 || h == 0) return;
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        int[] tmp = new int[px.length];
        for (int pass = 0; pass < 2; pass++) {
            box(px, tmp, w, h, radius, true);
            box(tmp, px, w, h, radius, false);
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
    }

    private static void box(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, rr = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = in[horizontal ? line * w + k : k * w + line];
                    a += c >>> 24; rr += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
                    n++;
                }
                out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
