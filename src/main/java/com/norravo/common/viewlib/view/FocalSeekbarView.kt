/*
 * A horizontal ruler dial for a value between min and max, with ticks every 5 units scrolling past
 * a fixed centre line. Dragging turns finger movement into value changes at width / (max - min)
 * pixels per unit. On release, flingToNearestValue starts a spring through ValueProperty that
 * settles on a whole number inside the range. Each assignment to value, whether from a drag, the
 * spring or code, redraws the dial, may fire a haptic tick and reports the clamped integer to
 * onValueChanged.
 */
package com.norravo.common.viewlib.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View

import androidx.core.graphics.ColorUtils
import androidx.dynamicanimation.animation.FloatPropertyCompat
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

import com.norravo.common.viewlib.R

import kotlin.math.abs

class FocalSeekbarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    val paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.SQUARE
        strokeWidth = resources.getDimension(R.dimen.focal_seekbar_stroke_width)
    }

    var min: Float = -45f
        set(value) {
            field = value
            invalidate()
        }

    var max: Float = 45f
        set(value) {
            field = value
            invalidate()
        }

    var color = Color.WHITE
        set(value) {
            field = value
            invalidate()
        }

    var value = 0f
        set(value) {
            field = value
            invalidate()
            // Fires when the remainder truncates to 0, within one unit of a multiple of 5 toward
            // zero: 10.6 sets lastHapticValue to 10, while 11.0 fires nothing; lastHapticValue
            // allows one tick per band.
            if (value <= max && min <= value && (value % 5).toInt() == 0) {
                if (lastHapticValue != value.toInt()) {
                    lastHapticValue = value.toInt()
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                }
            }
            // value itself is not clamped, so a drag can pass min or max; listeners get the
            // clamped, truncated integer.
            onChangeListener?.onValueChanged(this.value.coerceIn(min, max).toInt())
        }

    var onChangeListener: OnChangeListener? = null

    private var dragging = false

    private var velocityTracker: VelocityTracker? = null
    private var springAnimation: SpringAnimation? = null

    private var lastTouchX = -1f
    private var lastHapticValue = -1

    private fun flingToNearestValue() {
        velocityTracker?.run {
            // Pixels per 100 ms, negated because dragging left raises the value.
            computeCurrentVelocity(100)
            val originalVelocity = -xVelocity
            val scale = width / (max - min)
            // Example: width 900 over -45..45 gives 10 px per unit, so a velocity of 200 moves the
            // target 10 units before rounding and clamping.
            var final = (value + originalVelocity / 2f / scale)
            final = kotlin.math.round(final).coerceIn(min, max)
            springAnimation?.cancel()
            val animation = SpringAnimation(
                this@FocalSeekbarView,
                ValueProperty(),
                final
            )
            springAnimation = animation
            animation.setSpring(SpringForce(final).setStiffness(200f).setDampingRatio(1f))
                ?.setStartValue(value)
                ?.setStartVelocity(originalVelocity)
                ?.start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val scale = max - min
        if (scale <= 0) {
            return
        }
        val step = (scale / 5)
        val lineWidth = width / step

        val scrollScale = (width / scale)
        val offset = scrollScale * value
        // Example: width 900 over -45..45 gives 18 intervals 50 px apart and padding 0; at value 0
        // ticks sit at 0, 50, …, 900, and each unit of value shifts them 10 px left.
        val padding = (width - (lineWidth * step) * abs(min / max)) / 2f
        val left = padding - offset

        // Ticks fade towards the edges; major ticks and the marked tick are drawn brighter.
        for (index in 0..step.toInt()) {
            val cy = height / 2f
            val l = index * lineWidth + left
            val b = cy + cy

            // In that example maxCount is 9, the tick under the centre line at value 0; being odd,
            // thick ticks are those where index + 1 is a multiple of 10.
            val maxCount = (abs(min / max) * step / 2f).toInt()
            val isThick = if (maxCount % 2 == 0) {
                index % 10 == 0 || index == maxCount
            } else {
                (index + 1) % 10 == 0 || index == maxCount
            }
            val alpha = if (isThick) 255 else 100
            // 1 at the centre, 0 at the edges, clamped beyond: a thin tick 225 px from the centre
            // of a 900 px view gets 100 * 0.5 = 50.
            val centerScale = 1 - abs((l - width / 2f) / (width / 2f))
            val opacity = (alpha * centerScale).toInt().coerceIn(0, 255)
            paint.color = ColorUtils.setAlphaComponent(color, opacity)

            canvas.drawLine(l, cy, l, b, paint)

            if (index == maxCount) {
                paint.style = Paint.Style.FILL
                // The dot sits at a quarter of the height with radius one eighth, above the tick
                // line, which covers the lower half.
                canvas.drawCircle(l, cy - cy / 2f, cy / 4f, paint)
                paint.style = Paint.Style.STROKE
            }
        }

        // Highlighted while dragging; the paint colour is restored afterwards for the next frame.
        paint.color = if (dragging) Color.parseColor("#FF9500") else color
        canvas.drawLine(
            width / 2f, 0f, width / 2f, height.toFloat(),
            paint)
        paint.color = color

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val scale = max - min
        if (scale <= 0f) {
            return super.onTouchEvent(event)
        }

        // Any touch stops a running spring so the finger takes over from the current value.
        springAnimation?.cancel()

        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain()
        if (event.action == MotionEvent.ACTION_DOWN) {
            lastTouchX = event.x
            velocityTracker?.addMovement(event)
            return true
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            velocityTracker?.addMovement(event)

            val scrollScale = (width / scale)
            val dx = lastTouchX - event.x
            lastTouchX = event.x
            val newValue = value + (dx / scrollScale)
            if (newValue == value) {
                return false
            }
            value = newValue
            dragging = true
            onChangeListener?.onDragMove(this.value.coerceIn(min, max).toInt())
            return true
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            // The fling must start before the tracker is recycled below. onDragEnd reports the
            // value at release, before the spring moves it.
            if (dragging) flingToNearestValue()
            if (dragging)
                onChangeListener?.onDragEnd(this.value.coerceIn(min, max).toInt())

            dragging = false
            lastTouchX = -1f
            velocityTracker?.recycle()
            velocityTracker = null
            invalidate()
            return true
        }

        // Any other action ends the drag without a fling and hands the event to View.
        lastTouchX = event.x
        dragging = false
        velocityTracker?.recycle()
        velocityTracker = null
        invalidate()
        return super.onTouchEvent(event)
    }

    /**
     * Drives value through its setter, so each animation frame redraws, may fire haptics and calls
     * onValueChanged.
     */
    class ValueProperty : FloatPropertyCompat<FocalSeekbarView>("value") {
        override fun setValue(v: FocalSeekbarView, value: Float) {
            v.value = value
        }

        override fun getValue(v: FocalSeekbarView) = v.value
    }

    interface OnChangeListener {
        fun onDragMove(value: Int)
        fun onValueChanged(value: Int)
        fun onDragEnd(value: Int)
    }
}
