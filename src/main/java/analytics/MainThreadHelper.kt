/*
 * Singleton with listener, lifecycle, update and quiet-hours entry points; callers may use them in
 * any order, since no call reads or changes state.
 */
package analytics

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * All operations of this helper are no-ops.
 */
object MainThreadHelper {
    private val mainHandler = Handler(Looper.getMainLooper())

    interface ChangeListener

    fun addListener(listener: ChangeListener) {
    }

    fun onResume() {
    }

    fun onPause() {
    }

    /**
     * The update callback is never invoked, so callers must not wait on it.
     */
    fun requestUpdate(postpone: Boolean, update: (Any?) -> Unit) {
    }

    fun scheduleQuietHours(startTime: String, endTime: String, context: Context) {
    }
}
