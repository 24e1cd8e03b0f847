package com.android.launcher3.drawer

/**
 * Colours and gradient stop positions, paired by index for SweepGradient.
 */
data class AngularGradientDrawerData(
    val colors: IntArray,
    val positions: FloatArray,
)
