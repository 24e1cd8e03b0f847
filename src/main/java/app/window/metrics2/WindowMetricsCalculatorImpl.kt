/*
 * Computes the current window metrics for an activity by handing it to the shared MetricsProvider,
 * along with a density helper that defaults to the DensityProvider singleton.
 */
package app.window.metrics2

import android.app.Activity
import androidx.core.view.WindowInsetsCompat
import app.window.metrics.DensityProvider
import app.window.metrics.MetricsProvider

class WindowMetricsCalculatorImpl(
    private val densityCompatHelper: DensityProvider = DensityProvider.getInstance()
) : WindowMetricsCalculator{
    /**
     * Window inset types supported by this calculator.
     */
    private val supportedTypes = arrayListOf(
        WindowInsetsCompat.m_2.g(),
        WindowInsetsCompat.m_2.f(),
        WindowInsetsCompat.m_2.a(),
        WindowInsetsCompat.m_2.c(),
        WindowInsetsCompat.m_2.i(),
        WindowInsetsCompat.m_2.e(),
        WindowInsetsCompat.m_2.j(),
        WindowInsetsCompat.m_2.b(),
    )

    override fun computeCurrentWindowMetrics(activity: Activity): WindowMetrics {
        // Each call fetches MetricsProvider.getInstance() afresh, so this class stores no provider
        // of its own.
        return MetricsProvider.getInstance().computeCurrentWindowMetrics(activity, densityCompatHelper)
    }
}
