package com.norravo.ralvetra.purchase

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.random.Random

/**
 * The confetti the theme paywall plays over its success view once a purchase is confirmed: start()
 * drops a burst of coloured dots from the top over 1.5 s.
 */
class CelebrationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val colors = intArrayOf(Color.rgb(255, 193, 7), Color.rgb(233, 30, 99), Color.rgb(3, 169, 244), Color.rgb(76, 175, 80))
    private val dots = List(40) { floatArrayOf(Random.nextFloat(), Random.nextFloat() * 0.3f, 4f + Random.nextFloat() * 6f) }
    private var progress = 0f

    fun start() {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1500
            addUpdateListener { progress = it.animatedValue as Float; invalidate() }
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        if (progress == 0f) return
        dots.forEachIndexed { i, (x, y, r) ->
            paint.color = colors[i % colors.size]
            canvas.drawCircle(x * width, (y + progress) * height, r * resources.displayMetrics.density, paint)
        }
    }
}
