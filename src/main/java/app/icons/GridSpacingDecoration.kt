/*
 * Puts a horizontal gap under every grid row but the last and paints it as a full-width divider in
 * one colour. getItemOffsets reserves the gap below each item and onDraw fills it, both deriving
 * the row from adapter position divided by span count, which holds only while every item takes a
 * single span. The create helper reads the colour resource and sets a one
 * density-independent-pixel height.
 */
package app.icons

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.settings.R

class GridSpacingDecoration(
    private val color: Int,
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

    /**
     * One Paint is built here and reused by every onDraw call.
     */
    private val paint = Paint().apply {
        this.color = color
        isAntiAlias = true
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Without a GridLayoutManager no offset is added, and views with no adapter position are
        // skipped.
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val itemPosition = parent.getChildAdapterPosition(view)
        if (itemPosition == RecyclerView.NO_POSITION) return

        val spanCount = layoutManager.spanCount
        // This is ceiling division: itemCount 10 with 4 spans gives 3 rows.
        val maxRows = (state.itemCount + spanCount - 1) / spanCount

        // Check if the item is in last row, if not, apply bottom spacing for the divider
        if (itemPosition / spanCount < maxRows - 1) {
            // With 10 items in 4 spans, positions 0 to 7 lie in rows 0 and 1 and get the gap,
            // while positions 8 and 9 in row 2 do not.
            outRect.bottom = spacing
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val spanCount = layoutManager.spanCount
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue

            val row = position / spanCount
            val column = position % spanCount
            val maxRows = (state.itemCount + spanCount - 1) / spanCount

            // Draw a divider if this isn't the last row and it's the last column
            if (row < maxRows - 1 && column == spanCount - 1) {
                // Only the last column's child draws, so each row gets one rectangle across the
                // padded width instead of one per cell.
                val left = parent.paddingLeft.toFloat()
                val right = (parent.width - parent.paddingRight).toFloat()
                // The rectangle starts below the child's bottom margin, where the offset reserved
                // in getItemOffsets begins.
                val top =
                    (child.bottom + (child.layoutParams as? RecyclerView.LayoutParams)?.bottomMargin!!).toFloat()
                val bottom = top + spacing

                canvas.drawRect(left, top, right, bottom, paint)
            }
        }
    }

    companion object {
        fun create(context: Context): GridSpacingDecoration {
            val color = ContextCompat.getColor(context, R.color.s)
            // toInt truncates, so density 1.5 gives a 1 pixel gap and density 3 gives 3 pixels.
            val spacing = (1 * context.resources.displayMetrics.density).toInt()
            return GridSpacingDecoration(color, spacing)
        }
    }
}
