/*
 * Builds a titled row of selectable items for an icon property and keeps one item highlighted as
 * the chosen value. The init block reuses item views already in the inflated layout, removes those
 * it cannot bind, and inflates more until every entry in items has a view. A tap, or setProp, goes
 * through onSelect. onSelect moves the highlight using the shared selectedIndex and then reports
 * the index to the listener set by setPropUpdateListener. verifyPro and applyMarginEnd recompute
 * badge visibility and end margins for each child.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import app.effects.SelectionItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ViewIconPackSelectionBinding
import com.norravo.ralvetra.databinding.ViewSelectionItemBinding
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.util.IconPackConstants
import com.norravo.ralvetra.view.getDimen
import com.norravo.ralvetra.view.getDrawableCompat

/**
 * Child index in itemContainer is meant to match the index in items, and the selected value passed
 * in and out is that index.
 */
class SelectionPropertyHelper(
    container: ViewGroup,
    @StringRes titleRes: Int,
    private val items: List<SelectionItem>,
    enableChecker: ((IconModel) -> Boolean)? = null,
    propGetter: (IconModel) -> Int,
    propertyUpdater: (IconModel, Int) -> IconModel
) : IconProperty(propGetter, propertyUpdater, enableChecker) {
    /**
     * Stays a no-op until setPropUpdateListener is called, so selections made earlier are not
     * reported.
     */
    private var onUpdate: (Int) -> Unit = {}
    /**
     * Starts at -1, so every item is built unselected until the first onSelect.
     */
    private var selectedIndex: Int = -1
    private var isPurchased: Boolean = IconPackConstants.isAtLeastPro()
    private val binding: ViewIconPackSelectionBinding

    init {
        val inflater = LayoutInflater.from(container.context)
        val binding = ViewIconPackSelectionBinding.inflate(inflater, container, false)
        val context = container.context

        binding.selectionLabel.text = context.getText(titleRes)

        // Children that cannot be bound as selection items are removed afterwards
        val invalidViews = mutableListOf<View>()
        var i = 0

        val itemContainer = binding.itemContainer
        // Walks the children already present in the layout; i counts only the children that were
        // bound, so it keeps pace with items.
        for (index in 0 until itemContainer.childCount) {
            val child = itemContainer.getChildAt(index)
            try {
                val itemBinding = ViewSelectionItemBinding.bind(child)
                // When the layout has more children than items, items[i] throws here, and the
                // catch marks that child for removal.
                val title = context.getString(items[i].titleRes)
                itemBinding.applySelectedStyle(
                    title = title,
                    icon = items[i].drawableRes,
                    selected = i == selectedIndex,
                    isPro = verifyPro(items[i].isPro)
                )

                // Copied into a val so each click listener captures its own index rather than the
                // loop counter.
                val position = i
                itemBinding.selectionText.setOnClickListener {
                    // Clicks are ignored while the inherited editAnimations reports a running
                    // collapse.
                    if (editAnimations?.isCollapseRunning == true) return@setOnClickListener
                    onSelect(position)
                }

                itemBinding.applyMarginEnd(
                    isLastItem = i == items.size - 1,
                    isPro = verifyPro(items[i].isPro)
                )
                i++
            } catch (e: Exception) {
                invalidViews.add(child)
            }
        }

        // Removed after the loop because removing children during the loop would shift the indices
        // getChildAt relies on.
        invalidViews.forEach { itemContainer.removeView(it) }

        // Inflates views for the items the layout had no child for; for example, 2 prebuilt
        // children and 5 items adds 3 views.
        while (i < items.size) {
            val itemBinding = ViewSelectionItemBinding.inflate(
                LayoutInflater.from(context),
                binding.itemContainer,
                false
            )
            val title = context.getString(items[i].titleRes)
            itemBinding.applySelectedStyle(
                title = title,
                icon = items[i].drawableRes,
                selected = i == selectedIndex,
                isPro = verifyPro(items[i].isPro)
            )

            val position = i
            itemBinding.selectionText.setOnClickListener {
                if (editAnimations?.isCollapseRunning == true) return@setOnClickListener
                onSelect(position)
            }

            itemBinding.applyMarginEnd(
                isLastItem = i == items.size - 1,
                isPro = verifyPro(items[i].isPro)
            )
            binding.itemContainer.addView(itemBinding.root)
            i++
        }

        // Assigned last so the property holds the fully populated binding.
        this.binding = binding
    }

    /**
     * The icon is cleared when none is given, so a reused prebuilt view does not keep a drawable
     * from the layout.
     */
    private fun ViewSelectionItemBinding.applySelectedStyle(
        title: String,
        @DrawableRes icon: Int? = null,
        selected: Boolean = false,
        isPro: Boolean = false,
    ) {
        selectionText.text = title
        applySelectedStyle(selected)
        // With an icon, it sits at the start side of the text with 8dp padding.
        icon?.let {
            selectionText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                root.context.getDrawableCompat(it),
                null,
                null,
                null
            )
            selectionText.compoundDrawablePadding = root.getDimen(R.dimen.dp8)
        } ?: run {
            selectionText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                null,
                null
            )
        }
        proBadge.isVisible = isPro
    }

    /**
     * Selection is shown only through the background drawable of the text view.
     */
    private fun ViewSelectionItemBinding.applySelectedStyle(selected: Boolean) {
        selectionText.setBackgroundResource(if (selected) R.drawable.icon_pack_selected_background else R.drawable.icon_pack_selection_background)
    }


    /**
     * Unhighlights the previous child, highlights the new one, records it and notifies the
     * listener. The listener fires even when the index equals the current selection.
     */
    private fun onSelect(index: Int) {
        // Bounds are checked against the child count, so an out-of-range value from setProp is
        // dropped silently and selection stays as it was.
        if (index < 0 || index >= binding.itemContainer.childCount) return
        // Skipped on the first selection, when selectedIndex is still -1.
        val cleanUp = selectedIndex >= 0 && selectedIndex < binding.itemContainer.childCount
        if (cleanUp) {
            try {
                val prevView = binding.itemContainer.getChildAt(selectedIndex)
                val prevBinding = ViewSelectionItemBinding.bind(prevView)
                prevBinding.applySelectedStyle(false)
            } catch (e: Exception) {
                // Do nothing
            }
        }

        try {
            val view = binding.itemContainer.getChildAt(index)
            val itemBinding = ViewSelectionItemBinding.bind(view)
            itemBinding.applySelectedStyle(true)
        } catch (e: Exception) {
            // Do nothing
        }

        selectedIndex = index
        onUpdate.invoke(selectedIndex)
    }

    override val view: View
        get() = binding.root

    /**
     * Hides the whole row when disabled and ignores withAnim.
     */
    override fun setEnabled(enabled: Boolean, withAnim: Boolean): Boolean {
        binding.root.isVisible = enabled
        return false
    }

    /**
     * Goes through onSelect, so setting the value programmatically also invokes the update
     * listener.
     */
    override fun setProp(value: Int) {
        onSelect(value)
    }

    override fun setPropUpdateListener(onUpdate: (Int) -> Unit) {
        this.onUpdate = onUpdate
    }


    /**
     * Invisible rather than gone, so the divider keeps its space.
     */
    override fun setShowDivider(isShow: Boolean) {
        binding.propertyDivider.isInvisible = !isShow
    }

    // Always false: the pro badge is never shown for an item
    private fun verifyPro(isProItem: Boolean): Boolean {
        return isProItem && false
    }

    /**
     * Refreshes isPurchased, then reapplies badge visibility and end margins to each bound child.
     */
    override fun verifyPro() {
        isPurchased = IconPackConstants.isAtLeastPro()
        binding.itemContainer.apply {
            for (i in 0 until childCount) {
                val view = getChildAt(i)

                // Skips children that have no matching entry in items.
                if (i < 0 || i >= items.size) continue

                val binding = try {
                    ViewSelectionItemBinding.bind(view)
                } catch (e: Exception) {
                    continue
                }

                val showPro = verifyPro(items[i].isPro)
                binding.proBadge.isVisible = showPro
                // The last item is judged by the child count, which equals items.size once init
                // has finished.
                binding.applyMarginEnd(
                    i == this@SelectionPropertyHelper.binding.itemContainer.childCount - 1,
                    showPro
                )
            }
        }
    }

    /**
     * Non-last items get 16 on the text and 12 on the badge. The last pro item gets 4 on the text
     * and 0 on the badge. The last non-pro item gets 0 on the text and keeps 12 on the badge.
     */
    private fun ViewSelectionItemBinding.applyMarginEnd(isLastItem: Boolean, isPro: Boolean = false) {
        val view = root

        var proBadgeMarginEnd: Int = view.getDimen(R.dimen.dp12)
        val selectionTextMarginEnd: Int

        if (isLastItem.not()) {
            selectionTextMarginEnd = view.getDimen(R.dimen.margin_16)
        } else if (isPro) {
            selectionTextMarginEnd = view.getDimen(R.dimen.dp4)
            proBadgeMarginEnd = 0
        } else {
            selectionTextMarginEnd = 0
        }

        // A missing or non-margin layout params counts as a current margin of 0.
        val oldSelMarginEnd = (selectionText.layoutParams as? MarginLayoutParams)
            ?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0
        // Layout params are reassigned only when the value changes, because assigning them
        // requests a new layout.
        if (selectionTextMarginEnd != oldSelMarginEnd) {
            selectionText.layoutParams = (selectionText.layoutParams as? MarginLayoutParams)
                ?.apply { this.marginEnd = selectionTextMarginEnd }
        }

        val oldProMarginEnd = (proBadge.layoutParams as? MarginLayoutParams)
            ?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0
        if (proBadgeMarginEnd != oldProMarginEnd) {
            proBadge.layoutParams = (proBadge.layoutParams as? MarginLayoutParams)
                ?.apply { this.marginEnd = proBadgeMarginEnd }
        }
    }
}
