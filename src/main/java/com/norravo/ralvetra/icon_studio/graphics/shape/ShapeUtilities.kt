/*
 * Maps a value from one range into another, letting an Interpolator reshape its progress along the
 * way.
 */
package com.norravo.ralvetra.icon_studio.graphics.shape

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import kotlin.math.abs

object ShapeUtilities {
    val LINEAR: Interpolator = LinearInterpolator()
    /**
     * Absolute differences keep the fraction non-negative: current 5 between 10 and 0 gives 0.5.
     */
    fun getProgress(current: Float, min: Float, max: Float) = abs(current - min) / abs(max - min)

    fun mapToRange(
        t: Float,
        fromMin: Float,
        fromMax: Float,
        toMin: Float,
        toMax: Float,
        interpolator: Interpolator
    ): Float {
        // An empty range would make getProgress divide by zero, so toMin is returned.
        if (fromMin == fromMax || toMin == toMax) return toMin
        val value = interpolator.getInterpolation(getProgress(t, fromMin, fromMax))
        return mapRange(value, toMin, toMax)
    }

    fun mapRange(value: Float, min: Float, max: Float) = min + value * (max - min)
}
