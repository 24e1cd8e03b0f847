/*
 * Requests a redraw from any thread: invalidate on the main thread, postInvalidate elsewhere.
 */
package blur

import android.os.Looper
import android.view.View

object ViewUtils {
    fun invalidateView(view: View) {
        if (Looper.getMainLooper().isCurrentThread) {
            view.invalidate()
        } else {
            view.postInvalidate()
        }
    }
}
