/*
 * Returns the density of the current window, read from the WindowManager service's
 * currentWindowMetrics for the given context.
 */
package app.window.metrics

import android.content.Context
import android.view.WindowManager

internal object WindowDensityApi30 : DensityProvider {
  override fun getDensity(context: Context): Float {
    return context.getSystemService(WindowManager::class.java).currentWindowMetrics.density
  }
}
