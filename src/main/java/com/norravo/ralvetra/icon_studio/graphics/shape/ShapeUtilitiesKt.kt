@file:JvmName("ShapeUtilitiesKt")

package com.norravo.ralvetra.icon_studio.graphics.shape

import android.graphics.Path
import kotlin.math.cos
import kotlin.math.sin

/**
 * Vertices are evenly spaced, the first at angle 0, right of center; counts below 3 give only a
 * point or line.
 */
fun Path.drawMultipleEdgeShape(centerX: Float, centerY: Float, radius: Float, edgesCount: Int) {
    this.reset()
    this.moveTo(
        centerX + radius * cos(0f),
        centerY + radius * sin(0f)
    )
    for (i in 1 until edgesCount) {
        val angle = (2 * Math.PI * i / edgesCount).toFloat()
        this.lineTo(
            centerX + radius * cos(angle),
            centerY + radius * sin(angle)
        )
    }
    this.close()
}

fun Path.drawMultipleSwingsStar(
    centerX: Float,
    centerY: Float,
    outerRadius: Float,
    innerRadius: Float,
    armsCount: Int
) {
    this.reset()
    // Fewer than five arms leaves the path empty, since reset already ran.
    if (armsCount < 5) return
    // The 2 * armsCount points each advance half a step, circling once; notches fall midway
    // between tips.
    val angleStep = (Math.PI / armsCount).toFloat()
    val totalPoints: Int = armsCount * 2
    var angle = 0f
    for (i in 0 until totalPoints) {
        // Points alternate between the outer tip and the inner notch of each arm
        val currentRadius = if (i % 2 == 0) outerRadius else innerRadius
        val x = centerX + currentRadius * cos(angle)
        val y = centerY + currentRadius * sin(angle)
        if (i == 0) {
            this.moveTo(x, y)
        } else {
            this.lineTo(x, y)
        }
        angle += angleStep
    }
    this.close()
}
