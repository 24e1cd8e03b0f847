/*
 * Supplies GradientView with the ImageView and optional bitmap it samples, and applies the
 * gradient to each rendered section.
 */
package com.norravo.common.viewlib.gradient;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface GradientImageProvider {
    ImageView getViewToGradient();
    Bitmap getBitmapToGradient();
    void doNativeGradient(Bitmap bitmap, int offsetY, int width, int orientation);
}
