/*
 * Turns the first four floats, the curve control points x1, y1, x2, y2, into an animation
 * interpolator.
 */
package com.alretra.dortanix.utils;

import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

public class InterpolatorUtil {
    public static Interpolator toInterpolator(float[] array){
       return PathInterpolatorCompat.create(array[0], array[1], array[2], array[3]);
    }
}
