/*
 * Declares the bounds lookup and picks an implementation by SDK level, checking the highest first:
 * 30 and up, 29, 28, else Api21WindowBounds. Api28WindowBounds and Api29WindowBounds delegate to
 * Api21WindowBounds.
 */
package app.window.metrics

import android.content.Context
import android.graphics.Rect
import android.os.Build

interface WindowBounds {
  fun getWindowBounds(context: Context): Rect

  companion object {
    private val TAG = WindowBounds::class.java.simpleName

    fun selectImplementation(): WindowBounds {
      return when {
        Build.VERSION.SDK_INT >= 30 -> Api30WindowBounds
        Build.VERSION.SDK_INT >= 29 -> Api29WindowBounds
        Build.VERSION.SDK_INT >= 28 -> Api28WindowBounds
        else -> Api21WindowBounds
      }
    }
  }
}
