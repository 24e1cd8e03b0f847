package app.listener

import android.view.View

/** What a control-center slider reports: the new level while dragged, press, release, long press. */
interface ProgressChangeListener2 {
    fun onProgressChanged(view: View, progress: Int)
    fun onPress()
    fun onRelease()
    fun onLongClick(view: View)
}
