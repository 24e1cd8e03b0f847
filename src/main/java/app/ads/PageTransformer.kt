/*
 * Shifts each ViewPager2 page sideways by -offset × position, where position is the page's offset
 * from the centre. The offset is one of three dp values converted to pixels and is chosen from the
 * page's adapter position and the page count, so edge pages and near-edge pages move by different
 * amounts.
 */
package app.ads

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class PageTransformer(context: Context, private val size: Int): ViewPager2.PageTransformer {
    private val offset1 = dpToPxRounded(143.5f, context).toFloat()
    private val offset2 = 101.dpToPxRounded(context).toFloat()
    private val offset3 = 186.dpToPxRounded(context).toFloat()

    override fun transformPage(page: View, position: Float) {
        // Pages not yet attached to a RecyclerView or bound to a holder are left untouched.
        val recyclerView = page.parent as? RecyclerView ?: return
        val holder = recyclerView.findContainingViewHolder(page) ?: return
        val pos = holder.adapterPosition
        // Branches are tried in order, so with size 3 position 1 matches "1" before "size - 2".
        // With size 2 both pages match a size-1 check and get offset3.
        val offsetX = when(pos) {
            0 -> {
                if (size - 1 == 1) {
                    offset3
                } else {
                    offset1
                }
            }
            size - 1 -> {
                if (size - 1 == 1) {
                    offset3
                } else {
                    offset1
                }
            }
            1 -> {
                if (position < 0) {
                    if (size - 2 == 1) offset1 else offset2
                } else {
                    offset1
                }
            }
            size - 2 -> {
                if (position > 0) offset2 else offset1
            }
            -1 -> {
                if (size - 1 == 1) {
                    offset3
                } else {
                    offset1
                }
            }
            else -> offset2
        }


        // For example, offset2 of 202px at position 0.5 gives translationX -101.
        page.translationX = -offsetX * position
    }
}
