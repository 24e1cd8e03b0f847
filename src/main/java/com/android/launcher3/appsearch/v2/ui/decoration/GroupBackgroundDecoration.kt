/*
 * Sets the spacing around each item of the search results list, grouping rows by the label
 * groupProvider returns for each adapter position. Gallery result items sit in a grid of up to
 * four columns. calculateStartEndSpace gives each gallery item left and right insets that shrink
 * it to a shared cell width, and the last row of each gallery run gets extra space below. Rows
 * with an empty label get even item spacing. Every other row gets group spacing where its label
 * changes from the row before or after. Only offsets are set, and nothing is drawn.
 */
package com.android.launcher3.appsearch.v2.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.Launcher
import com.android.launcher3.appsearch.v2.service.model.SearchItem
import com.android.launcher3.appsearch.v2.ui.adapter.SearchAdapter
import com.android.launcher3.settings.changed_app_icon.extention.dpToPx

class GroupBackgroundDecoration(
    private val launcher: Launcher,
    private val groupSpacing: Int = 12.dpToPx(launcher),
    private val itemSpacing: Int = 6.dpToPx(launcher),
    private val radius: Int = (launcher.deviceProfile.cellHeightPx * 0.24f).toInt(),
    private val bgColor: Int = launcher.defaultDimColor,
    private val groupProvider: (position: Int) -> String,
) : RecyclerView.ItemDecoration() {

    /**
     * Column count from the device profile, capped at 4. It divides the content width and decides
     * which index counts as the last column.
     */
    private val column = launcher.deviceProfile.column.coerceAtMost(4)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Views without an adapter position, such as ones being removed, get no offsets.
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
            return
        }
        // Uses the adapter's count, or the layout state's count when no adapter is set.
        val itemCount = parent.adapter?.itemCount ?: state.itemCount
        val rcAdapter = parent.adapter
        val isSearchAdapter = rcAdapter is SearchAdapter

        // Support for galleryResult and result item offset
        val adapter = if (isSearchAdapter) rcAdapter as SearchAdapter else null
        // Null unless the adapter is a SearchAdapter. In that case the gallery branch below can't
        // be taken, so adapter!! there never sees null.
        var currentItem = adapter?.getItemAt(position)

        // Support for standard offset
        var group = groupProvider(position)
        val prevGroup = if (position > 0) groupProvider(position - 1) else null
        val nextGroup = if (position < itemCount - 1) groupProvider(position + 1) else null

        when {
            group == "GalleryResult" && currentItem is SearchItem.GalleryResultItem -> {
                if (position >= 0) {
                    // The number of gallery items just before this one is its index in the run.
                    // Taken modulo column it gives the grid column: the sixth item of a run in
                    // four columns has five before it and lands in column 1.
                    var galleryInRowCount = 0
                    // Add left and right offset to gallery for all column
                    var i = position - 1

                    // Count the consecutive gallery items before the current one
                    while (i >= 0 && adapter!!.getItemAt(i) is SearchItem.GalleryResultItem)  {
                        galleryInRowCount++
                        i--
                    }

                    // Calculate the item width
                    val fixWidth = 8.dpToPx(launcher)
                    val widthOfColumn = (parent.width - parent.paddingRight - parent.paddingLeft) / column
                    val withOfSpacing = parent.width - parent.paddingRight - parent.paddingLeft - fixWidth * 2
                    // Cell width after taking off the fixed outer inset on both sides and column -
                    // 1 inner gaps. With content width 400, fixWidth 8, itemSpacing 6 and 4
                    // columns: widthOfColumn is 100, withOfSpacing is 384 and itemWidth is (384 -
                    // 18) / 4 = 91.
                    val itemWidth = (withOfSpacing - (column - 1) * itemSpacing) / column

                    // A cell's left and right insets add up to widthOfColumn minus itemWidth,
                    // which shrinks it to itemWidth inside its column. With the numbers above,
                    // column 0 gets 8 and 1, column 1 gets 5 and 4, column 2 gets 2 and 7, and
                    // column 3 gets 1 and 8.
                    val p = calculateStartEndSpace(
                        fixWidth, this, widthOfColumn, itemWidth, galleryInRowCount % column
                    )
                    outRect.left = p[0]
                    outRect.right = p[1]

                    // Support for last row of group
                    // Add bottom offset to last row of gallery group
                    var itemCountInSameRow = galleryInRowCount
                    var j = position
                    // Counts from this item to the end of the gallery run, so itemCountInSameRow
                    // ends as the run's total length. getItemAt returns null past the list's end,
                    // which also stops the loop.
                    while (j < state.itemCount && adapter!!.getItemAt(j) is SearchItem.GalleryResultItem) {
                        itemCountInSameRow++
                        j += 1
                    }
                    // rowCur is the run's number of rows and rowPrev is this item's 1-based row.
                    // For a run of 6 in 4 columns rowCur is 2, so run items 4 and 5 get
                    // groupSpacing below and items 0 to 3 get none.
                    val rowCur = (itemCountInSameRow - 1) / column + 1
                    val rowPrev = (galleryInRowCount) / column + 1
                    outRect.top = itemSpacing
                    // Compare the current row with the last gallery row to know the last row
                    if (rowCur == rowPrev) {
                        // Add bottom spacing for the last row of the gallery group
                        outRect.bottom = groupSpacing
                    } else {
                        outRect.bottom = 0
                    }
                }
            }

            // Rows with an empty group label are spaced evenly on both sides, with no group gap.
            group.isEmpty() -> {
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

    companion object {
        /**
         * The first and last columns are fixed by the padding. A middle column's left inset is
         * itemSpacing minus the right inset of the column before it, found by recursing down to
         * column 0. Its right inset then takes whatever width the column has left.
         */
        private fun calculateStartEndSpace(
            padding: Int,
            decoration: GroupBackgroundDecoration,
            widthOfColumn: Int,
            iW: Int,
            position: Int,
        ): IntArray {

            if (position == 0) {
                val start = padding
                val end = calculateSpace(widthOfColumn, iW, padding)
                return intArrayOf(start, end)

            }
            if (position == decoration.column - 1) {
                val start = calculateSpace(widthOfColumn, iW, padding)
                val end = padding
                return intArrayOf(start, end)
            }

            val start = IntArray(2)
            val previousPosition = calculateStartEndSpace(
                padding,
                decoration,
                widthOfColumn,
                iW,
                position - 1
            )

            start[0] = decoration.itemSpacing - previousPosition[1]
            start[1] = calculateSpace(widthOfColumn, iW, start[0])

            return start
        }

        /**
         * Width left in a column after the content and one inset.
         */
        private fun calculateSpace(screenWith: Int, contentWidth: Int, space: Int): Int {
            return screenWith - contentWidth - space
        }
    }
}
