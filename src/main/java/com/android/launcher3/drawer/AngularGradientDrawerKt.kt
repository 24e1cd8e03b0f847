/*
 * Supplies the ten colours and ten rising stop positions that setSize passes to every drawer's
 * SweepGradient. Both arrays must keep the same length. Because the first stop is 0.1, the sweep
 * before 0.1 shows the first colour.
 */
@file:JvmName("AngularGradientDrawerKt")

package com.android.launcher3.drawer

val angularData =
    AngularGradientDrawerData(
        colors =
            intArrayOf(
                0x26FFFFFF,
                0xFFFFFFFF.toInt(),
                0x26FFFFFF,
                0x0DFFFFFF,
                0x26FFFFFF,
                0xFFFFFFFF.toInt(),
                0x26FFFFFF,
                0x0DFFFFFF,
                0x26FFFFFF,
                0x26FFFFFF,
            ),
        positions =
            floatArrayOf(
                0.1f,
                0.2f,
                0.34f,
                0.49f,
                0.6f,
                0.68f,
                0.88f,
                0.9f,
                0.92f,
                1f,
            ),
    )
