/*
 * Builds WindowMetrics from the bounds of the WindowBounds implementation chosen for the running
 * SDK and the density from the given provider.
 */
package app.window.metrics

import android.content.Context
import bounds.WindowBoundsInfo
import metrics.WindowMetrics

object CompatMetricsProvider : MetricsProvider {
  override fun createMetrics(context : Context, densityCompatHelper: DensityProvider): WindowMetrics {
    return WindowMetrics(
      WindowBoundsInfo(WindowBounds.selectImplementation().getWindowBounds(context)),
      densityCompatHelper.getDensity(context)
    )
  }
}
