/*
 * Hands out a window-metrics calculator built from one shared implementation and passed through a
 * decorator that, by default, returns it unchanged.
 */
package app.window.metrics2

import android.app.Activity

interface WindowMetricsCalculator {
    fun computeCurrentWindowMetrics(activity: Activity): WindowMetrics

    companion object Factory {
        private val weakCalculator: WindowMetricsCalculator = WindowMetricsCalculatorImpl()

        private var windowMetricsDecorator: (WindowMetricsCalculator) -> WindowMetricsCalculator =
            { it }

        fun create(): WindowMetricsCalculator = windowMetricsDecorator(weakCalculator)
    }
}
