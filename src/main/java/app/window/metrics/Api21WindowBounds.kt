/*
 * Returns window bounds from LegacyWindowBounds; Api28WindowBounds and Api29WindowBounds delegate
 * here.
 */
package app.window.metrics

import android.content.Context
import android.graphics.Rect

internal object Api21WindowBounds : WindowBounds {
  override fun getWindowBounds(context: Context): Rect {
    return LegacyWindowBounds.getWindowBounds(context)
  }
}
