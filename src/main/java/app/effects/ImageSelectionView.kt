/*
 * Shows a titled set of image swatches, one per entry in items, with at most one highlighted as
 * selected. Construction matches the swatch views already in itemContainer to items and then
 * inflates any that are missing, so each child's index equals its item's index. A click is ignored
 * while the host reports an active animation; otherwise it goes through selectIndex, which swaps
 * the backgrounds and then calls onSelect. onSelect does nothing until setOnChange replaces it,
 * and refresh re-reads the pro unlock state to update badges and spacing.
 */
package app.effects

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.iconpack.ChangedIconManager
import app.ralvetra.binding.ThemeSwatchBinding
import app.ralvetra.binding.ThemeTabBinding
import com.norravo.ralvetra.R
import com.norravo.ralvetra.view.AnalyticsTracker

class ImageSelectionView(
    container: ViewGroup,
    titleStringId: Int,
    private val items: List<ImageSelectionItem>,
    onChange: ((Int) -> Unit)? = null,
    propGetter: (Any) -> Any?,
    propertyUpdater: (Any, Any?) -> Unit
) : OptionItemBase(propGetter, propertyUpdater, onChange) {

    private val binding = ThemeTabBinding.inflate(LayoutInflater.from(container.context), container, false)

    private var onSelect: (Int) -> Unit = this::ignoreSelection
    /**
     * A value of -1 means nothing is selected, so the initial binding highlights no swatch.
     */
    private var selectedIndex: Int = -1

    /**
     * Read once at construction; only refresh reads it again.
     */
    private var proUnlocked: Boolean = ChangedIconManager.instance.isProUnlocked()

    init {
        binding.textTab.setText(container.context.getText(titleStringId))

        // Setup initial item views and bind click handlers to update item backgrounds.
        val viewsToRemove = mutableListOf<View>()
        // Counts the children bound so far and serves as the item index, so a child that fails to
        // bind takes no item: children [swatch, other, swatch] map to items 0 and 1.
        var existingViewIndex = 0
        val childCount = binding.itemContainer.childCount
        for (i in 0 until childCount) {
            val childView = binding.itemContainer.getChildAt(i)
            try {
                val binder = ThemeSwatchBinding.bind(childView)
                // If there are more bindable children than items, this throws, and the extra child
                // is removed like one that cannot be bound.
                val item = items[existingViewIndex]
                binder.bindItem(item.drawableRes, existingViewIndex == selectedIndex, shouldShowProBadge(item.isPro))
                // Copies the current count, because the lambda would otherwise see the var after
                // later increments.
                val index = existingViewIndex
                binder.root.setOnClickListener {
                    this.handleItemClick(index, it)
                }

                // Update margin for existing views
                val isLastItem = existingViewIndex == items.size - 1
                updateItemMargin(binder, isLastItem, shouldShowProBadge(item.isPro))
                existingViewIndex++
            } catch (_: Exception) {
                viewsToRemove.add(childView)
            }
        }

        // Remove views that could not be bound to an item
        for (view in viewsToRemove) {
            binding.itemContainer.removeView(view)
        }

        // add items that are missing from UI
        for (i in existingViewIndex until items.size) {
            val itemBinder = ThemeSwatchBinding.inflate(LayoutInflater.from(container.context), binding.itemContainer, false)
            val item = items[i]
            itemBinder.bindItem(item.drawableRes, i == selectedIndex, shouldShowProBadge(item.isPro))
            itemBinder.root.setOnClickListener {
                this.handleAddedItemClick(i, it)
            }
            val isLastItem = i == items.size - 1
            updateItemMargin(itemBinder, isLastItem, shouldShowProBadge(item.isPro))
            binding.itemContainer.addView(itemBinder.root)
        }
    }

    private fun updateItemMargin(binder: ThemeSwatchBinding, isLastItem: Boolean, showBadge: Boolean) {
        // The last swatch gets no end margin and every other swatch gets the spacing dimension;
        // layout params are replaced only when the margin differs.
        val targetMargin = if (isLastItem) 0 else AnalyticsTracker.dimenToPx(binder.root, R.dimen.image_item_spacing)
        val currentMargin = (binder.root.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
        if (targetMargin != currentMargin) {
            binder.root.layoutParams = (binder.root.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                marginEnd = targetMargin
            }
        }
    }

    private fun ThemeSwatchBinding.bindItem(iconRes: Int, isSelected: Boolean, showProIcon: Boolean) {
        setItemSelected(isSelected)
        ivLeft.setImageResource(iconRes)
        proBadge.visibility = if (showProIcon) View.VISIBLE else View.GONE
    }

    private fun ThemeSwatchBinding.setItemSelected(isSelected: Boolean) {
        val resId = if (isSelected) {
            R.drawable.bg_image_item_selected
        } else {
            R.drawable.bg_image_item_unselected
        }
        root.setBackgroundResource(resId)
    }

    private fun handleItemClick(index: Int, view: View) {
        val isAnimRunning = hostActivity?.isAnimationActive() ?: false
        if (!isAnimRunning) {
            this.selectIndex(index)
        }
    }

    private fun handleAddedItemClick(index: Int, view: View) {
        val isAnimRunning = hostActivity?.isAnimationActive() ?: false
        if (!isAnimRunning) {
            this.selectIndex(index)
        }
    }

    private fun selectIndex(index: Int) {
        // The bounds come from the child count, so setValue(-1) or an out-of-range value changes
        // nothing and fires no callback.
        if (index < 0 || index >= binding.itemContainer.childCount) return

        val childCount = binding.itemContainer.childCount
        if (selectedIndex in 0 until childCount) {
            try {
                ThemeSwatchBinding.bind(binding.itemContainer.getChildAt(selectedIndex)).setItemSelected(false)
            } catch (err: Exception) { }
        }

        try {
            ThemeSwatchBinding.bind(binding.itemContainer.getChildAt(index)).setItemSelected(true)
        } catch (err: Exception) { }

        this.selectedIndex = index
        // Fires even when index was already the selected one.
        onSelect(index)
    }

    private fun ignoreSelection(index: Int) {}

    private fun shouldShowProBadge(isPro: Boolean): Boolean {
        return isPro && !proUnlocked
    }

    override val rootView: ConstraintLayout
        get() = binding.root

    override fun setVisibilityAnimated(visible: Boolean, animated: Boolean): Boolean {
        binding.root.visibility = if (visible) View.VISIBLE else View.GONE
        return false
    }

    override fun setValue(value: Int) {
        this.selectIndex(value)
    }

    override fun setOnChange(onChange: (Int) -> Unit) {
        this.onSelect = onChange
    }

    override fun setSelectorVisible(isVisible: Boolean) {
        binding.viewDivider.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun refresh() {
        proUnlocked = ChangedIconManager.instance.isProUnlocked()
        val childCount = binding.itemContainer.childCount
        for (i in 0 until childCount) {
            val childView = binding.itemContainer.getChildAt(i)
            // Only children that have a matching item get their badge and margin updated.
            if (i >= 0 && i < items.size) {
                val binder = try {
                    ThemeSwatchBinding.bind(childView)
                } catch (_: Exception) {
                    continue
                }
                val item = items[i]
                val showPro = shouldShowProBadge(item.isPro)
                binder.proBadge.visibility = if (showPro) View.VISIBLE else View.GONE
                val isLastItem = i == binding.itemContainer.childCount - 1
                updateItemMargin(binder, isLastItem, showPro)
            }
        }
    }
}
