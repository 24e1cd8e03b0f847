/*
 * Shows icon pages, one page per inner list of uiState.defaultIcons, each built as a GridLayout
 * holding one IconPreviewView per bitmap. Assigning uiState redraws every page. Each holder caches
 * the values its page was last built from, and onBindViewHolder compares them with the current
 * state to skip rebuilding a page that has not changed.
 */
package com.norravo.ralvetra.icon_studio.view.preview

import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.norravo.ralvetra.icon_studio.model.IconModel

class PreviewPagerAdapter : RecyclerView.Adapter<PreviewPagerAdapter.PreviewPagerViewHolder>() {

    init {
        // Ids are the positions, so a page keeps the same id for as long as it sits at that index.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * There is no per-item diff: replacing the whole state rebinds every page, and unchanged pages
     * are filtered out in onBindViewHolder.
     */
    var uiState = PreviewUiState()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        // An empty defaultIcons list gives no pages.
        return uiState.defaultIcons.size
    }

    override fun onBindViewHolder(holder: PreviewPagerViewHolder, position: Int) {
        // Rebuild the page only when something that affects its layout has changed
        if (holder.size != uiState.itemSize || holder.rowCount != uiState.rowCount || holder.colCount != uiState.colCount ||
            holder.icon != uiState.iconModel || holder.positionPage != position ||
            holder.bitmaps != uiState.defaultIcons[position]
        ) {
            // These cached fields must be updated before onBind, because onBind reads size and
            // colCount from the holder.
            holder.size = uiState.itemSize
            holder.rowCount = uiState.rowCount
            holder.colCount = uiState.colCount
            holder.icon = uiState.iconModel
            holder.positionPage = position
            holder.bitmaps = uiState.defaultIcons[position]
            // Icons are drawn as defaults only when no iconModel is set.
            holder.onBind(
                uiState.defaultIcons[position], uiState.paddingHorizontal,
                uiState.iconModel == null
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PreviewPagerViewHolder {
        val grid = GridLayout(parent.context)
        // MATCH_PARENT makes each page fill the RecyclerView.
        grid.layoutParams =
            RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT
            )
        return PreviewPagerViewHolder(grid)
    }

    class PreviewPagerViewHolder(
        private val gridLayout: GridLayout,
        var size: Int = 0,
        var rowCount: Int = 0,
        var colCount: Int = 0,
        var icon: IconModel? = null,
        var positionPage: Int = -1,
    ) : RecyclerView.ViewHolder(gridLayout) {

        var bitmaps: List<Bitmap>? = null

        /**
         * Clears the grid and fills it again. Only the column count is set, so the rows follow
         * from the number of bitmaps; for example, 24 bitmaps in 4 columns give 6 rows.
         */
        fun onBind(iconBitmaps: List<Bitmap>, marginHorizontal: Int, isDefault: Boolean) {
            gridLayout.removeAllViews()
            gridLayout.columnCount = colCount

            // This cast holds because onCreateViewHolder gives the grid RecyclerView.LayoutParams,
            // which is a subclass of MarginLayoutParams.
            val params = gridLayout.layoutParams as ViewGroup.MarginLayoutParams
            params.marginStart = marginHorizontal
            params.marginEnd = marginHorizontal
            gridLayout.layoutParams = params

            iconBitmaps.forEach { icon ->
                val iconView = IconPreviewView(itemView.context)
                iconView.defaultIcon = icon
                iconView.isDefault = isDefault
                iconView.invalidate()
                // Each cell is size by size pixels, taken from uiState.itemSize.
                val layoutParams = LinearLayout.LayoutParams(size, size)
                gridLayout.addView(iconView, layoutParams)
            }
        }
    }
}
