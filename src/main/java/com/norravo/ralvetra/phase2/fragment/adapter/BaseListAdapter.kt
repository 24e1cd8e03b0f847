/*
 * RecyclerView adapter that turns each list item's viewType code into a concrete view holder and
 * binds it with a shared click callback. Each holder is built once per type in onCreateViewHolder,
 * then bound through BaseViewHolder.bind. Window attach and detach events are forwarded to the
 * holder hooks. BasePagingListAdapter reuses this class for the same creation and binding, so both
 * adapters stay on one mapping of codes to holders.
 */
package com.norravo.ralvetra.phase2.fragment.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.ListAdapter
import com.norravo.common.viewlib.TextViewCustomFont
import com.norravo.ralvetra.databinding.CategorySearchItemLayoutBinding
import com.norravo.ralvetra.databinding.CategoryWithItemViewBinding
import com.norravo.ralvetra.databinding.ItemMyThemeBinding
import com.norravo.ralvetra.databinding.ItemSampleCollectionBinding
import com.norravo.ralvetra.databinding.ItemSampleIconBinding
import com.norravo.ralvetra.databinding.ItemSampleThemeBinding
import com.norravo.ralvetra.databinding.ItemSampleWallpaperBinding
import com.norravo.ralvetra.databinding.ItemTopIconBinding
import com.norravo.ralvetra.databinding.ItemWallpaperNewBinding
import com.norravo.ralvetra.databinding.RecentSearchItemLayoutBinding
import com.norravo.ralvetra.databinding.RecentSearchLayoutBinding
import theme.item.ListItem as BaseItem
import com.norravo.ralvetra.util.dpToPx

/**
 * screen is stored only for the native-ad row's tag. onItemClick is passed to every bind, and some
 * holders also receive it at construction.
 */
class BaseListAdapter(
    val screen: String = "",
    private val onItemClick: (BaseItem, View) -> Unit,
) :
    ListAdapter<BaseItem, BaseViewHolder>(BaseItemDiffCallback()) {

    /**
     * The item's own viewType is returned unchanged, and onCreateViewHolder uses that same number
     * to choose the holder class.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.viewType ?: 0
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onItemClick)
    }

    /**
     * This overload binds a given item without looking up a position in this adapter's list. That
     * lets the paging adapter bind its own items with this adapter's click callback.
     */
    fun onBindViewHolder(holder: BaseViewHolder, item: BaseItem) {
        holder.bind(item, onItemClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Codes are negative integers. -7 and -17 share CategoryWithItemViewBinding but get
        // different holders, and -13 and -15 both use RecentSearchLayoutBinding. Any code without
        // a branch throws IllegalArgumentException.
        return when (viewType) {
            -7 -> CategoryWithItemsViewHolder(
                CategoryWithItemViewBinding.inflate(
                    inflater,
                    parent,
                    false
                ), onItemClick
            )

            -17 -> CollectionsViewHolder(
                CategoryWithItemViewBinding.inflate(
                    inflater,
                    parent,
                    false
                ), onItemClick
            )

            -1 -> CategoryItemViewHolder(
                ItemSampleCollectionBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            -4 -> IconItemViewHolder(
                ItemSampleIconBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            -3 -> ThemeItemViewHolder(
                ItemSampleThemeBinding.inflate(inflater, parent, false)
            )

            -5 -> WallpaperItemViewHolder(
                ItemSampleWallpaperBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            -8 -> NativeAdsViewHolder(FrameLayout(parent.context).apply {
                // The ad row has no layout file; it is a FrameLayout built in code that fills the
                // width and wraps its height.
                layoutParams =
                    ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                // 16 is converted from dp to pixels for this context, so on a density of 2.0 each
                // side gets 32px.
                setPadding(
                    16.dpToPx(parent.context),
                    16.dpToPx(parent.context),
                    16.dpToPx(parent.context),
                    16.dpToPx(parent.context),
                )
                // With clipToPadding off, children can draw into the 16dp padding instead of being
                // cut at its edge.
                clipToPadding = false
                // The row carries the adapter's screen string as its view tag, which is the only
                // place this adapter uses screen.
                tag = screen
            })

            -11 -> TopIconItemViewHolder(
                ItemTopIconBinding.inflate(inflater, parent, false)
            )

            -10 -> TopWallpaperItemViewHolder(
                ItemWallpaperNewBinding.inflate(inflater, parent, false)
            )

            -9 -> TopThemeItemViewHolder(
                ItemMyThemeBinding.inflate(inflater, parent, false)
            )

            -6 -> TopFeaturedViewHolder(
                LinearLayout(parent.context).apply {
                    layoutParams =
                        ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    // The padding is 10dp left and right and 8dp top and bottom, each converted to
                    // pixels for this context.
                    setPadding(
                        10.dpToPx(parent.context),
                        8.dpToPx(parent.context),
                        10.dpToPx(parent.context),
                        8.dpToPx(parent.context),
                    )
                    // Children of the featured row sit side by side and are centered in both
                    // directions.
                    gravity = Gravity.CENTER
                    orientation = LinearLayout.HORIZONTAL
                })

            // A widget reports its size's type (-27 2x2, -28 4x2, -29 4x4) unless a list wraps it as -21.
            -21, -27, -28, -29 -> WidgetItemViewHolder(inflater.inflate(com.norravo.ralvetra.R.layout.item_my_widget_storewidgets, parent, false))

            -12 -> HeaderTitleViewHolder(TextViewCustomFont(parent.context))

            -14 -> CategorySearchItemViewHolder(
                CategorySearchItemLayoutBinding.inflate(inflater, parent, false)
            )

            -13 -> CategorySearchViewHolder(
                RecentSearchLayoutBinding.inflate(inflater, parent, false), onItemClick
            )

            -16 -> RecentSearchItemViewHolder(
                RecentSearchItemLayoutBinding.inflate(inflater, parent, false)
            )

            -15 -> RecentSearchViewHolder(
                RecentSearchLayoutBinding.inflate(inflater, parent, false), onItemClick
            )

            else -> throw IllegalArgumentException("Invalid view type: $viewType")
        }
    }

    /**
     * super runs first, then the holder's onAttached hook, which does nothing unless a subclass
     * overrides it.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onAttached()
    }

    /**
     * super runs first, then the holder's onOnDetached hook, so a holder can pause work while it
     * is off screen.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onOnDetached()
    }
}
