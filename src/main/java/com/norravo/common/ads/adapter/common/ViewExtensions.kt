/*
 * Styles a TextView's paint, either with a three-colour diagonal gradient across the text or with
 * a strike-through flag.
 */
package com.norravo.common.ads.adapter.common

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.widget.TextView

internal fun TextView.applyPremiumShader() {
    // The gradient spans the measured text width, so set the text first; beyond that width, CLAMP
    // extends the last colour.
    val width = this.paint.measureText(this.text.toString())
    val textShader = LinearGradient(
        0f, 0f, width, this.textSize, intArrayOf(
            Color.parseColor("#C373FF"),
            Color.parseColor("#6867FF"),
            Color.parseColor("#3AAEFF")
        ), null, Shader.TileMode.CLAMP
    )
    paint.shader = textShader
}

internal fun TextView.applyThroughLine() {
    // The bitwise or keeps any flags already set.
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}
