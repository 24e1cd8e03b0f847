/*
 * Builds a titled list of selectable rows from SelectionItem models and keeps one row highlighted
 * as the current choice. The init block reuses IconRow children already in the inflated ThemeTab
 * layout and removes children that cannot be bound or have no item left. It then inflates rows for
 * leftover items, so child index and item index line up afterwards. select repaints the old and
 * new backgrounds and calls the listener set by setOnChange, and setValue goes through the same
 * path. refresh re-reads the icon pack state and updates pro badges and margins in place.
 */
package app.effects

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.core.view.marginEnd
import app.iconpack.ChangedIconManager
import app.ralvetra.binding.IconRowBinding
import app.ralvetra.binding.ThemeTabBinding
import com.norravo.ralvetra.R
import com.norravo.ralvetra.view.drawable
import com.norravo.ralvetra.view.measureDimension

/**
 * Option item for selecting a few items.
 * @param container: root view.
 * @param labelRes: resource of the title string.
 * @param items: list of items.
 * @param onChange: listener when value changes.
 * @param propGetter: get property to update.
 * @param propertyUpdater: update property in [TemplateConfig].
 */
class SelectionListView(
    container: ViewGroup,
    @StringRes labelRes: Int,
    items: List<SelectionItem>,
    onChange: ((value: Int) -> Unit)? = null,
    propGetter: (Any) -> Any?,
    propertyUpdater: (Any, value: Any?) -> Unit,
) : OptionItemBase(propGetter, propertyUpdater, onChange) {

    /**
     * Kept so refresh can match each child row to its item by index.
     */
    private val items = items
    private var onSelected: (Int) -> Unit = {}
    private val binding: ThemeTabBinding
    /**
     * -1 means nothing is selected, so no row is highlighted when the rows are first bound.
     */
    private var selectedIndex: Int = -1

    /**
     * Pro badges are shown only while this is false, that is when isIconPackAvailable() returned
     * false; refresh re-reads it.
     */
    private var proLocked = ChangedIconManager.instance.isIconPackAvailable()

    init {
        val inflater = LayoutInflater.from(container.context)
        val b = ThemeTabBinding.inflate(inflater, container, false)
        binding = b
        val context = container.context
        b.textTab.text = context.getText(labelRes)

        // Collect child views that cannot be bound as item rows, to remove them
        val toRemove = ArrayList<View>()
        val layout = b.itemContainer
        val childCount = layout.childCount

        var itemsConsumed = 0
        // childCount is read before the loop and views are removed only after it, so dropping
        // mismatched children cannot shift the indices being visited.
        for (index in 0 until childCount) {
            val child = layout.getChildAt(index)
            try {
                val row = IconRowBinding.bind(child)
                // Throws IndexOutOfBoundsException once every item is used, which sends surplus
                // template rows to the catch block for removal.
                val item = items[itemsConsumed]
                val title = context.getString(item.titleRes)
                bindItem(
                    row = row,
                    title = title,
                    iconRes = item.drawableRes,
                    isSelected = itemsConsumed == selectedIndex,
                    isPro = shouldShowPro(item.isPro)
                )

                // Copied into a val so each click listener keeps its own index rather than the
                // later value of itemsConsumed.
                val currentIndex = itemsConsumed
                row.selectionText.setOnClickListener {
                    // Clicks are ignored while the host reports an active animation, so the
                    // selection cannot change mid-animation.
                    if (hostActivity?.isAnimationActive() != true) {
                        select(currentIndex)
                    }
                }
                // The last item gets different end margins; see updateMargins.
                val isLast = itemsConsumed == items.size - 1
                updateMargins(row, isLast, shouldShowPro(item.isPro))

                // If successfully bound, consume an item; otherwise leave item for reuse
                itemsConsumed++

            } catch (ex: Exception) {
                // not an item row, or no item left for it
                toRemove.add(child)
            }
        }

        // Remove the collected child views
        for (view in toRemove) {
            // Removal happens after the loop so the child list is not changed while it is being
            // indexed.
            b.itemContainer.removeView(view)
        }

        // Add rows for any remaining items not consumed
        while (itemsConsumed < items.size) {
            // attachToRoot is false, so the row is added explicitly with addView below.
            val row = IconRowBinding.inflate(LayoutInflater.from(context), b.itemContainer, false)

            val item = items[itemsConsumed]
            val title = context.getString(item.titleRes)
            bindItem(
                row = row,
                title = title,
                iconRes = item.drawableRes,
                isSelected = itemsConsumed == selectedIndex,
                isPro = shouldShowPro(item.isPro)
            )
            val currentIndex = itemsConsumed
            row.selectionText.setOnClickListener {
                if (hostActivity?.isAnimationActive() != true) {
                    select(currentIndex)
                }
            }
            val isLast = itemsConsumed == items.size - 1
            updateMargins(row, isLast, shouldShowPro(item.isPro))
            b.itemContainer.addView(row.root)
            itemsConsumed++
        }
    }

    /**
     * A last row with a badge gets badge margin 0 and text margin from R.dimen.m. A last row
     * without a badge gets text margin 0. Any other row gets text margin from R.dimen.A. The badge
     * margin is R.dimen.g in every case except a last row with a badge.
     */
    private fun updateMargins(row: IconRowBinding, isLast: Boolean, showIcon: Boolean) {
        val iconGap = row.root.measureDimension(R.dimen.g)
        val tabGap = row.root.measureDimension(R.dimen.A)
        val startGap = row.root.measureDimension(R.dimen.m)
        val badgeEndMargin = if (isLast && showIcon) 0 else iconGap
        val tabEndMargin = if (isLast && !showIcon) 0
        else if (isLast) startGap else tabGap
        // Update the end margin of the text when it changed.
        if (tabEndMargin != row.selectionText.marginEnd) {
            row.selectionText.layoutParams = (row.selectionText.layoutParams as? MarginLayoutParams)?.apply {
                marginEnd = tabEndMargin
            }
        }
        // Update the end margin of the pro badge when it changed.
        if (badgeEndMargin != row.proBadge.marginEnd) {
            row.proBadge.layoutParams = (row.proBadge.layoutParams as? MarginLayoutParams)?.apply {
                marginEnd = badgeEndMargin
            }
        }
    }

    /**
     * Sets the title, an optional start icon with padding, the background and badge visibility; a
     * null iconRes clears any icon left from an earlier bind.
     */
    private fun bindItem(
        row: IconRowBinding,
        title: String,
        iconRes: Int?,
        isSelected: Boolean,
        isPro: Boolean,
    ) {
        row.selectionText.text = title
        applySelectedBackground(row, isSelected)
        if (iconRes != null) {
            row.selectionText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                row.root.context.drawable(iconRes), null, null, null
            )
            row.selectionText.compoundDrawablePadding = row.root.measureDimension(R.dimen.n)
        } else {
            row.selectionText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }
        row.proBadge.isVisible = isPro
    }

    private fun applySelectedBackground(row: IconRowBinding, isSelected: Boolean) {
        row.selectionText.setBackgroundResource(
            if (isSelected) R.drawable.x0 else R.drawable.y0
        )
    }

    /**
     * Indices outside the current child rows are ignored, so setValue(-1) or an out-of-range value
     * changes nothing and the listener is not called.
     */
    private fun select(index: Int) {
        if (index < 0 || index >= binding.itemContainer.childCount) return
        // Clear previous selection background
        val count = binding.itemContainer.childCount
        if (selectedIndex in 0 until count) {
            // Index-based lookup relies on the init block having left only item rows in the
            // container.
            val prevRaw = binding.itemContainer.getChildAt(selectedIndex)
            // A child that cannot be bound is skipped silently, leaving its background unchanged.
            try {
                val prevRow = IconRowBinding.bind(prevRaw)
                applySelectedBackground(prevRow, false)
            } catch (e: Exception) {

            }
        }
        // Apply selection to new index
        val newRaw = binding.itemContainer.getChildAt(index)
        try {
            val newRow = IconRowBinding.bind(newRaw)
            applySelectedBackground(newRow, true)
        } catch (e: Exception) {

        }
        selectedIndex = index
        // Fires on every valid call, including reselecting the current index and programmatic
        // calls through setValue.
        onSelected(index)
    }

    /**
     * Example: an item with isPro true shows the badge only while proLocked is false; items with
     * isPro false never show it.
     */
    private fun shouldShowPro(requiresPro: Boolean): Boolean =
        requiresPro && !proLocked

    override val rootView: View
        get() = binding.root

    override fun setVisibilityAnimated(visible: Boolean, animated: Boolean): Boolean {
        // No animation is run here, so this always returns false.
        binding.root.isVisible = visible
        return false
    }

    override fun setValue(value: Int) {
        // The value is treated as a child row index.
        select(value)
    }

    override fun setOnChange(onUpdate: (value: Int) -> Unit) {
        // Replaces the previous listener; the default does nothing, so selections before this call
        // notify no one.
        onSelected = onUpdate
    }


    override fun setSelectorVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the divider's space, so hiding it does not shift the
        // layout.
        binding.viewDivider.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }


    /**
     * Only badge visibility and margins are updated; titles, icons and the selection stay as
     * bound.
     */
    override fun refresh() {
        proLocked = ChangedIconManager.instance.isIconPackAvailable()
        val layout = binding.itemContainer
        val count = layout.childCount

        for (index in 0 until count) {
            val child = layout.getChildAt(index)
            // Children beyond the item list are skipped.
            if (index < 0 || index >= items.size) continue
            val row = try {
                IconRowBinding.bind(child)
            } catch (ex: Exception) {
                continue
            }
            val item = items[index]
            val showIcon = shouldShowPro(item.isPro)
            row.proBadge.isVisible = showIcon
            // After init the container holds one row per item, so the last child is the last item.
            updateMargins(row, index == binding.itemContainer.childCount - 1, showIcon)
        }
    }

}
