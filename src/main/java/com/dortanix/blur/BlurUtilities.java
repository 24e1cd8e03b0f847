/*
 * Renders a view into a new ARGB_8888 bitmap, either at full size or at one eighth of its size
 * through a shared scale-down matrix. It shrinks existing bitmaps in the same way and hands
 * bitmaps to the native Gaussian blur with a fixed radius.
 */
package com.dortanix.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

public class BlurUtilities {
    private static final int RADIUS = 10;

    public static final float DOWN_FACTOR = 8;
    public static final float SCALE_DOWN = (float) (1.0 / DOWN_FACTOR);
    public static final Matrix SCALE_DOWN_MATRIX = new Matrix();
    public final Matrix SCALE_UP_MATRIX = new Matrix();

    static {
        SCALE_DOWN_MATRIX.postScale(BlurUtilities.SCALE_DOWN,BlurUtilities.SCALE_DOWN);
    }

    public BlurUtilities() {
        SCALE_UP_MATRIX.postScale(BlurUtilities.DOWN_FACTOR,BlurUtilities.DOWN_FACTOR);
    }

    public static Bitmap getViewBitmap(View v) {
        return getViewBitmap(v, false);
    }

    public static Bitmap getViewBitmap(View v, boolean factorDown) {
        Bitmap bitmap;

        if (factorDown) {
            // Sizes are truncated, so an 805x600 view gives a 100x75 bitmap. A side under 8 pixels
            // truncates to 0, which createBitmap rejects with an IllegalArgumentException.
            bitmap = Bitmap.createBitmap((int) (1.0f  * v.getWidth() /DOWN_FACTOR), (int)(1.0f  * v.getHeight() /DOWN_FACTOR), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The matrix shrinks the view's drawing by the same factor, so the whole view fits the
            // smaller bitmap.
            canvas.setMatrix(SCALE_DOWN_MATRIX);
            v.draw(canvas);
        } else {
            bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            v.draw(canvas);
        }



        return bitmap;
    }

    public void blur(Bitmap bitmap) {
        NativeBlur.nativeGaussianBlur(bitmap, RADIUS, bitmap.getHeight());
    }

    public Bitmap scaleDown(Bitmap image) {
        Bitmap output = Bitmap.createBitmap((int) (image.getWidth() * SCALE_DOWN), (int) (image.getHeight() * SCALE_DOWN), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.setMatrix(SCALE_DOWN_MATRIX);
        canvas.drawBitmap(image, 0, 0, null);
        // The input is recycled here, so callers must use only the returned bitmap afterward.
        image.recycle();
        return output;
    }

}
