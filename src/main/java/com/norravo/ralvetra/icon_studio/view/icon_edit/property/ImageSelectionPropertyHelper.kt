package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.isVisible
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ViewIconPackSelectionBinding
import com.norravo.ralvetra.databinding.ViewImageSelectionItemBinding
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.util.IconPackConstants
import com.norravo.ralvetra.view.getDimen

/**
 * Creates a property that shows a list of images via [ViewImageSelectionItemBinding], and allows the user to select one of them.
 *
 * @property items list of items to show in the selection
 * @property propertyUpdater updates property with selected index
 * @property propGetter returns property in this form: index of selected item
 * @property enableChecker checks if property should be enabled
 */
class ImageSelectionPropertyHelper(
    container: ViewGroup,
    @StringRes titleRes: Int,
    private val items: List<ImageSelectionItem>,
    enableChecker: ((IconModel) -> Boolean)? = null,
    propGetter: (IconModel) -> Int,
    propertyUpdater: (IconModel, Int) -> IconModel
) : IconProperty(propGetter, propertyUpdater, enableChecker) {

    private val binding: ViewIconPackSelectionBinding
    private var onUpdate: ((Int) -> Unit) = {}
    /**
     * -1 means nothing is selected, so every item starts with the unselected background.
     */
    private var selectedIndex = -1
    private var isPurchased = IconPackConstants.isAtLeastPro()

    init {
        val inflater = LayoutInflater.from(container.context)
        binding = ViewIconPackSelectionBinding.inflate(inflater, container, false)
        binding.selectionLabel.text = container.context.getText(titleRes)
        val existedViews = ArrayList<View>()
        // Index of the next item to bind; advances only for children that are item views
        var itemIndex = 0
        for (i in 0 until binding.itemContainer.childCount) {
            val child = binding.itemContainer.getChildAt(i)
            try {
                val itemBinding = ViewImageSelectionItemBinding.bind(child)
                val index = itemIndex
                applySelectedStyle(itemBinding, items[index].drawableRes, index == selectedIndex, verifyPro(items[index].isPro))
                // Taps are ignored while a collapse animation runs.
                itemBinding.root.setOnClickListener { if (editAnimations?.isCollapseRunning != true) onSelect(index) }
                applyMarginEnd(itemBinding, index == items.size - 1, verifyPro(items[index].isPro))
                itemIndex++
            } catch (e: Exception) {
                // Children that fail to bind, or that have no matching item (items[index] throws),
                // are queued for removal.
                existedViews += child
            }
        }
        // Removal waits until the scan ends, because removing inside the loop would shift child
        // positions and skip views. Afterwards every child is an item view, so child position
        // equals item index, which onSelect and verifyPro rely on.
        existedViews.forEach {
            binding.itemContainer.removeView(it)
        }
        // Binding resumes at itemIndex, so existing item views are reused and only the missing
        // ones are inflated. For example, 2 usable children and 5 items inflates items 2 to 4.
        for (i in itemIndex until items.size) {
            val itemBinding = ViewImageSelectionItemBinding.inflate(
                inflater, binding.itemContainer, false
            )
            applySelectedStyle(itemBinding, items[i].drawableRes, i == selectedIndex, verifyPro(items[i].isPro))
            itemBinding.root.setOnClickListener { if (editAnimations?.isCollapseRunning != true) onSelect(i) }
            applyMarginEnd(itemBinding, i == items.size - 1, verifyPro(items[i].isPro))
            binding.itemContainer.addView(itemBinding.root)
        }
    }

    private fun applyMarginEnd(itemBinding: ViewImageSelectionItemBinding, isLastItem: Boolean, isPro: Boolean = false) {
        // The last item gets no end margin, so the row ends flush with the container.
        val newMargin = if (isLastItem) {
            0
        } else {
            itemBinding.root.getDimen(R.dimen.margin_16)
        }
        // The layout params are only reassigned when the margin actually changes, because each
        // assignment triggers a new layout pass.
        if (newMargin != itemBinding.root.layoutParams.let { if (it is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginEnd(it) else 0 }) {
            itemBinding.root.layoutParams = (itemBinding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                marginEnd = newMargin
            }
        }
    }

    private fun applySelectedStyle(itemBinding: ViewImageSelectionItemBinding, @DrawableRes drawableRes: Int, selected: Boolean = false, showPro: Boolean = false) {
        applySelectedStyle(itemBinding, selected)
        itemBinding.imgSelection.setImageResource(drawableRes)
        itemBinding.proBadge.visibility = if (showPro) View.VISIBLE else View.GONE
    }

    private fun applySelectedStyle(itemBinding: ViewImageSelectionItemBinding, selected: Boolean) {
        itemBinding.root.setBackgroundResource(if (selected) R.drawable.icon_pack_img_selected_background else R.drawable.icon_pack_img_selection_background)
    }

    private fun onSelect(selected: Int) {
        // Out-of-range values such as -1 are ignored: the old highlight stays and onUpdate is not
        // called.
        if (selected in 0 until binding.itemContainer.childCount) {

            // Unselect last item
            if (selectedIndex in 0 until binding.itemContainer.childCount) {
                try {
                    val lastSelectedItemBinding = ViewImageSelectionItemBinding.bind(binding.itemContainer.getChildAt(selectedIndex))
                    applySelectedStyle(lastSelectedItemBinding, false)
                } catch (_: Exception) { }
            }

            // Select new item
            try {
                val selectedItemBinding = ViewImageSelectionItemBinding.bind(binding.itemContainer.getChildAt(selected))
                applySelectedStyle(selectedItemBinding, true)
            } catch (_: Exception) { }

            // Update selected index
            selectedIndex = selected
            // This also fires for setProp and for re-selecting the current item, so the listener
            // sees programmatic changes too.
            onUpdate(selected)
        }
    }

    // Pro badges are never shown: the check always yields false
    private fun verifyPro(isPro: Boolean): Boolean {
        return isPro && false
    }

    override val view: View
        get() = binding.root

    override fun setEnabled(enabled: Boolean, withAnim: Boolean): Boolean {
        // The property is hidden instead of drawn disabled.
        binding.root.isVisible = enabled
        return false
    }

    override fun setProp(prop: Int) {
        onSelect(prop)
    }

    override fun setPropUpdateListener(onUpdate: ((Int) -> Unit)) {
        this.onUpdate = onUpdate
    }

    override fun setShowDivider(show: Boolean) {
        // INVISIBLE keeps the divider's space, so the layout height stays the same.
        binding.propertyDivider.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    override fun verifyPro() {
        // This re-reads the purchase state, then refreshes each item's badge and end margin.
        isPurchased = IconPackConstants.isAtLeastPro()
        val views = binding.itemContainer
        for (i in 0 until views.childCount) {
            val child = views.getChildAt(i)
            val index = i
            if (index in 0 until items.size) {
                var itemBinding: ViewImageSelectionItemBinding? = null
                try {
                    itemBinding = ViewImageSelectionItemBinding.bind(child)
                } catch (_: Exception) { }
                if (itemBinding != null) {
                    val isPro = verifyPro(items[index].isPro)
                    itemBinding.proBadge.visibility = if (isPro) View.VISIBLE else View.GONE
                    applyMarginEnd(itemBinding, index == binding.itemContainer.childCount - 1, isPro)
                }
            }
        }
    }
}
