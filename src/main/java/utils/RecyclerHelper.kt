package utils

import androidx.recyclerview.widget.RecyclerView

/** List steps of the store's detail screens. */
object RecyclerHelper {
    /** Lets go of the list's rows as the screen ends: each row is detached (a native-ad row lets go of its ad). */
    fun release(recyclerView: RecyclerView) {
        recyclerView.adapter = null
    }
}
