/*
 * Sets top and bottom spacing for the suggestion list from the label groupProvider returns for
 * each position. Rows with an empty or "NativeFrame" label get itemSpacing above and below. Other
 * rows get groupSpacing where their label differs from a neighbour's, itemSpacing above the very
 * first row, and nothing between rows of the same group. Left and right offsets are not set.
 */
package com.android.launcher3.appsearch.v2.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.Launcher
import com.android.launcher3.appsearch.v2.ui.adapter.SuggestContentAdapter
import com.android.launcher3.settings.changed_app_icon.extention.dpToPx

class GroupSuggestDecoration(
    private val launcher: Launcher,
    private val groupSpacing: Int = 12.dpToPx(launcher),
    private val itemSpacing: Int = 8.dpToPx(launcher),
    private val radius: Int = (launcher.deviceProfile.cellHeightPx * 0.24f).toInt(),
    private val bgColor: Int = launcher.defaultDimColor,
    private val groupProvider: (position: Int) -> String,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Views without an adapter position, such as ones being removed, get zero offsets.
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val itemCount = parent.adapter?.itemCount ?: state.itemCount
        val rcAdapter = parent.adapter

        val adapter = if (rcAdapter is SuggestContentAdapter) rcAdapter else null
        var currentItem = adapter?.getItemAt(position)

        // Support for standard offset
        var group = groupProvider(position)
        val prevGroup = if (position > 0) groupProvider(position - 1) else null
        val nextGroup = if (position < itemCount - 1) groupProvider(position + 1) else null

        when {
            // NativeFrame rows are spaced like rows with no label, so consecutive ones never merge
            // into a group with no gaps.
            group.isEmpty() || group == "NativeFrame" -> {
                // Add top, bottom offset to suggestion
                outRect.top = itemSpacing
                outRect.bottom = itemSpacing
            }

            else -> {
                // Add top if the current item breaks the group
                val topB = if (position == 0) {
                    itemSpacing
                } else {
                    if (group != prevGroup) {
                        groupSpacing
                    } else {
                        0
                    }
                }
                // Add bottom if the current item breaks the group
                val bottom = if (group != nextGroup) {
                    groupSpacing
                } else {
                    0
                }
                outRect.top = topB
                outRect.bottom = bottom
            }
        }
    }
}
