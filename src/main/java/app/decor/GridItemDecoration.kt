/*
 * Gives each grid cell half of the 8 dp spacing on all four sides, so neighbouring cells end up
 * one full spacing apart. No offsets are set when the view has no adapter position, the layout
 * manager is not a GridLayoutManager, or no adapter is attached.
 */
package app.decor

import app.iconpack.dpToPx
import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Item decoration for GridLayoutManager.
 * Gives every item half of the spacing on each side, whatever its view type.
 */
class GridItemDecoration(
    context: Context,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    private val edge = dpToPx(16, context)
    private val spacing = dpToPx(8, context)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val adapter = parent.adapter ?: return

        val viewType = adapter.getItemViewType(position)
        val spanSizeLookup = layoutManager.spanSizeLookup
        spanSizeLookup.getSpanSize(position)
        spanSizeLookup.getSpanIndex(position, spanCount)

        // Every branch, including the three negative view types, assigns the same half spacing to
        // left and right.
        when (viewType) {
            -29 -> {
                // Integer division: a spacing of 21 px gives 10 px per side, so neighbours sit 20
                // px apart.
                outRect.left = spacing / 2
                outRect.right = spacing / 2
            }
            -28 -> {
                outRect.left = spacing / 2
                outRect.right = spacing / 2
            }
            -27 -> {
                outRect.left = spacing / 2
                outRect.right = spacing / 2
            }
            else -> {
                outRect.left = spacing / 2
                outRect.right = spacing / 2
            }
        }

        // Vertical spacing
        outRect.top = spacing / 2
        outRect.bottom = spacing / 2
    }
}
