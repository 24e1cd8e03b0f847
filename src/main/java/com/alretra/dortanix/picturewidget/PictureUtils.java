package com.alretra.dortanix.picturewidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alretra.dortanix.basewidget.Constants;

/** Loads the photos of the picture widget, scaled down to the widget's size. */
public class PictureUtils {
    /** Longest side in pixels per widget size code (small, medium, large). */
    static int maxSide(int size) {
        return size == Constants.SIZE_LARGE ? 1024 : size == Constants.SIZE_MEDIUM ? 768 : 512;
    }

    /** The photo at path decoded at most maxSide(size) pixels on its longest side; null if unreadable. */
    public static Bitmap getBm(Context context, String path, int size) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        if (o.outWidth <= 0 || o.outHeight <= 0) return null;
        int sample = 1;
        while ((Math.max(o.outWidth, o.outHeight) + sample - 1) / sample > maxSide(size)) sample *= 2;
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, o);
    }
}
