/*
 * Redraws a drawable on a PeriodicTimer aligned to wall-clock multiples of period. The first tick
 * comes one full period after start. Each tick refreshes the drawable under the key
 * "timer_<period>" and reschedules the next tick for the next multiple of period. setActive starts
 * or stops the timer.
 */
package app.widget.refresh

import drawables.KeyedDrawable
import util.PeriodicTimer
import util.TimerCallback

import android.graphics.drawable.Drawable

/**
 * period must be nonzero, because onTick divides by it.
 */
class TimerRefresher(val period: Long) : Refreshable {
    override val key = "timer_$period"

    override fun setDrawable(drawable: Drawable) {
        this.drawable = drawable
    }

    private lateinit var drawable: Drawable

    private val timer = PeriodicTimer(object : TimerCallback {
        override fun onTick() {
            // 触发刷新
            val d = drawable
            if (d is KeyedDrawable) {
                d.refresh(key)
            } else {
                d.invalidateSelf()
            }

            // 计算下一次对齐 period 的时间
            val now = System.currentTimeMillis()
            // Rounds up to the next boundary: with period 60000 and now 125000, next is 180000 and
            // delay is 55000.
            val next = ((now / period) + 1) * period
            val delay = next - now
            schedule(delay)
        }
    }).also { it.setDelay(period) }

    // 动态修改某次触发时长
    private fun schedule(delayMs: Long) {
        timer.setDelay(delayMs)
    }

    override fun setActive(active: Boolean) {
        // setDrawable must be called before the timer starts, because onTick reads the lateinit
        // drawable.
        if (active) timer.start() else timer.stop()
    }
}
