package download

import androidx.recyclerview.widget.RecyclerView

object RecyclerViewUtils {
    /** Whether [recyclerView] already has a decoration, so a screen set up again doesn't stack another. */
    fun hasItemDecoration(recyclerView: RecyclerView): Boolean = recyclerView.itemDecorationCount > 0
}
