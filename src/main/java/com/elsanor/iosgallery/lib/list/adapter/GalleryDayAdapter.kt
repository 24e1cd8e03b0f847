/*
 * Lays out a day-grouped gallery grid in three tile sizes, built on the selection adapter's item
 * list, selection map and click wiring. getGridSize reports how many grid columns each item takes,
 * and getItemViewType folds two per-item flags into the sign of the base view type.
 * onCreateViewHolder decodes that signed type to pick a holder and sets its pixel size from
 * getSpanSize, using the same column counts as getGridSize. Each holder's bind fills the shared
 * ItemGalleryDayBinding and reapplies selection state from _selectedItems, keyed by uri.
 */
package com.elsanor.iosgallery.lib.list.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.util.getViewHolderContext as getContext
import com.norravo.common.viewlib.isTablet
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.common.getDayDisplayTime
import com.elsanor.iosgallery.lib.common.videoDurationText
import com.elsanor.iosgallery.lib.data.model.GalleryType
import com.elsanor.iosgallery.lib.databinding.ItemGalleryDayBinding
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryFilter
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryItem

class GalleryDayAdapter(
    mOwner: FragmentActivity,
    mFragmentOwner: Fragment,
    private val spanCount: Int,
    filter: GalleryFilter
) : GallerySelectionAdapter(mOwner, mFragmentOwner, filter) {

    /**
     * View type codes. onCreateViewHolder matches both the positive and the negated values, so
     * each negative constant must stay the negative of its positive partner.
     */
    companion object {
        private const val TAG = "GalleryDayAdapter"
        private const val DAY_BIG = 8
        private const val DAY_BIG_TITLE = -8
        private const val DAY_MEDIUM_BIGGER = -10
        private const val DAY_MEDIUM = 10
        private const val DAY_SMALL = 9
    }

    /**
     * Width of one grid column in pixels: the screen width minus the grid margin on both sides,
     * divided by spanCount and truncated. For example, 1080 px with a 12 px margin and spanCount 4
     * gives (1080 - 24) / 4 = 264.
     */
    private fun getSpanSize(context: Context): Int {
        return (context.resources.displayMetrics.widthPixels - context.resources.getDimensionPixelSize(
            R.dimen.gallery_grid_item_margin
        ) * 2) / spanCount
    }

    /**
     * Columns taken by the item at position: a full row for big days and native ads, two for wider
     * medium tiles, and one for everything else. These counts match the widths set in
     * onCreateViewHolder.
     */
    fun getGridSize(position: Int): Int {
        return when (val item = getItem(position)) {
            is GalleryItem.DayBig -> spanCount
            is GalleryItem.DayMedium -> {
                if (item.isBigger) 2 else 1
            }

            is GalleryItem.NativeAds -> spanCount
            else -> 1
        }
    }

    // Negative view types mark titled big items and wider medium items.
    override fun getItemViewType(position: Int): Int {
        // Only the sign separates the variants. DayBig is negated when showTitle is true, while
        // DayMedium is negated when isBigger is true.
        return when (val item = getItem(position)) {
            is GalleryItem.DayBig -> {
                if (!item.showTitle) {
                    super.getItemViewType(position)
                } else {
                    -super.getItemViewType(position)
                }
            }

            is GalleryItem.DayMedium -> {
                if (item.isBigger) {
                    -super.getItemViewType(position)
                } else {
                    super.getItemViewType(position)
                }
            }

            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Type 17 goes to the base adapter unchanged. Every other type gets an
        // ItemGalleryDayBinding sized here.
        if (viewType == 17) return super.onCreateViewHolder(
            parent,
            viewType
        )
        val context = parent.context
        // Sizes are set only at creation, so a holder keeps them when it is rebound to another
        // item.
        val spanSize = getSpanSize(context)
        return ItemGalleryDayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .run {
                when (viewType) {
                    DAY_MEDIUM, DAY_MEDIUM_BIGGER -> {
                        // Medium tiles are always two columns tall, and only the negated type is
                        // also two columns wide. With spanSize 264, a plain tile is 264 x 528 and
                        // a wider one is 528 x 528.
                        root.layoutParams =
                            RecyclerView.LayoutParams(
                                if (viewType == -DAY_MEDIUM) spanSize * 2 else spanSize,
                                spanSize * 2
                            )
                        DayMediumViewHolder(this)
                    }

                    DAY_BIG, DAY_BIG_TITLE -> {
                        // Big tiles span the full row. Height is spanCount columns on phones and
                        // spanCount / 2 on tablets, so with spanCount 4 and spanSize 264 a tile is
                        // 1056 x 1056 on a phone and 1056 x 528 on a tablet. The titled variant
                        // adds the section margin above it.
                        root.layoutParams =
                            RecyclerView.LayoutParams(spanCount * spanSize, spanSize * if (context.isTablet()) (spanCount / 2) else spanCount)
                                .apply {
                                    topMargin =
                                        if (DAY_BIG_TITLE == viewType) context.resources.getDimensionPixelSize(
                                            R.dimen.gallery_grid_section_margin
                                        ) else 0
                                }
                        DayBigViewHolder(this)
                    }

                    else -> {
                        // Any other type, DAY_SMALL included, gets a single-column square.
                        root.layoutParams = RecyclerView.LayoutParams(spanSize, spanSize)
                        DaySmallViewHolder(this)
                    }
                }
            }
    }

    /**
     * Holder for full-row tiles, and the only one that shows a date title.
     */
    private inner class DayBigViewHolder(binding: ItemGalleryDayBinding) :
        DayViewHolder(binding) {
        override fun bind(item: GalleryItem) {
            // An item of the wrong type is ignored, leaving the view as it was.
            if (item !is GalleryItem.DayBig) return
            // Set to an empty string rather than left alone, so a reused view does not keep an
            // earlier item's date.
            binding.title.text =
                if (item.showTitle) this.getContext().getDayDisplayTime(item.model.createdTime) else ""
            if (item.model.isFavorite) {
                binding.favoriteMark.visibility = View.VISIBLE
            } else {
                binding.favoriteMark.visibility = View.GONE
            }
            updateModel(item.model)
            // Selection is looked up by uri in the map held by the base adapter, so the marker
            // follows that map and not the view.
            setSelected(_selectedItems.containsKey(item.model.uri))
            setupClickListeners(this, item.model)
            if (item.model.type == GalleryType.VIDEO) {
                binding.videoDuration.text = item.model.duration.videoDurationText
                binding.videoDuration.visibility = View.VISIBLE
            } else {
                binding.videoDuration.visibility = View.GONE
            }
            // Shows how many more items the tile stands for; for example, extraCount 3 gives "+
            // 3". The label is hidden at zero or below.
            if (item.extraCount > 0) {
                binding.moreText.text = "+ ${item.extraCount}"
                binding.moreText.visibility = View.VISIBLE
            } else {
                binding.moreText.visibility = View.GONE
            }
        }
    }

    /**
     * Same favorite, selection, click and duration handling as the big holder, but with no title
     * or extra-count text.
     */
    private inner class DayMediumViewHolder(binding: ItemGalleryDayBinding) :
        DayViewHolder(binding) {
        override fun bind(item: GalleryItem) {
            if (item !is GalleryItem.DayMedium) return
            if (item.model.isFavorite) {
                binding.favoriteMark.visibility = View.VISIBLE
            } else {
                binding.favoriteMark.visibility = View.GONE
            }
            updateModel(item.model)
            setSelected(_selectedItems.containsKey(item.model.uri))
            setupClickListeners(this, item.model)
            if (item.model.type == GalleryType.VIDEO) {
                binding.videoDuration.text = item.model.duration.videoDurationText
                binding.videoDuration.visibility = View.VISIBLE
            } else {
                binding.videoDuration.visibility = View.GONE
            }
        }
    }

    /**
     * Like the big holder without the title; it still shows the extra-count label.
     */
    private inner class DaySmallViewHolder(binding: ItemGalleryDayBinding) :
        DayViewHolder(binding) {
        override fun bind(item: GalleryItem) {
            if (item !is GalleryItem.DaySmall) return
            if (item.model.isFavorite) {
                binding.favoriteMark.visibility = View.VISIBLE
            } else {
                binding.favoriteMark.visibility = View.GONE
            }
            updateModel(item.model)
            setSelected(_selectedItems.containsKey(item.model.uri))
            setupClickListeners(this, item.model)
            if (item.model.type == GalleryType.VIDEO) {
                binding.videoDuration.text = item.model.duration.videoDurationText
                binding.videoDuration.visibility = View.VISIBLE
            } else {
                binding.videoDuration.visibility = View.GONE
            }
            if (item.extraCount > 0) {
                binding.moreText.text = "+ ${item.extraCount}"
                binding.moreText.visibility = View.VISIBLE
            } else {
                binding.moreText.visibility = View.GONE
            }
        }
    }

    /**
     * Base for the three day holders. It maps the selection hooks of SelectionViewHolder onto this
     * layout's checkbox and overlay.
     */
    abstract inner class DayViewHolder(val binding: ItemGalleryDayBinding) :
        SelectionViewHolder(binding.root) {

        override val image: ImageView
            get() = binding.image

        /**
         * Checkbox and overlay always change together and are visible only when the item is
         * selected.
         */
        override fun setSelected(selected: Boolean) {
            binding.checkbox.visibility = if (selected) View.VISIBLE else View.GONE
            binding.selectionOverlay.visibility = if (selected) View.VISIBLE else View.GONE
        }

        /**
         * Hides both selection markers whatever the current selection is.
         */
        override fun validateSelectMode() {
            binding.checkbox.visibility = View.GONE
            binding.selectionOverlay.visibility = View.GONE
        }
    }
}
