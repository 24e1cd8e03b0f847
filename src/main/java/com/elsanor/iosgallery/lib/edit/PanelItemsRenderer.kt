/*
 * Rebuilds the item row from a pair of editor state and tab: it clears and relabels the row, then
 * adds one inflated view per adjust or filter item. Each view is wired to publish its index and
 * item as the view model's selected item. Adjust views show the item's progress and icon in the
 * adjust tint. Filter views show only an icon, and a tap also selects that filter on the state.
 * Any other tab leaves the row empty.
 */
package com.elsanor.iosgallery.lib.edit

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import editstate.EditorTab
import editstate.EditorUiState
import com.norravo.common.viewlib.view.ValueProgressView
import com.elsanor.iosgallery.lib.R

// Fills the item row with the adjust or filter entries of the selected tab.
class PanelItemsRenderer(private val activity: EditPhotoActivity) {
    suspend operator fun invoke(pair: Pair<EditorUiState, EditorTab>) {
        val binding = activity.binding
        // The row is cleared first because the loops below only append, so views from a previous
        // tab would otherwise stay in the row.
        binding.layoutLinear.removeAllViews()
        binding.propertyGroupLabel.text = pair.second.name
        if (pair.second == EditorTab.ADJUST) {
            binding.seekbarFocal.visibility = View.VISIBLE
            binding.seekbarFocal.setColor(activity.resources.getColor(R.color.adjust_tint, null))
            // The cast requires the row's parent to be a FrameLayout. START gravity keeps a short
            // row against the leading edge.
            val layoutParams = binding.layoutLinear.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.START
            // withIndex pairs each item with its position; for example, tapping the third adjust
            // item publishes 2 to item.
            for ((index, item) in pair.first.adjustItems().withIndex()) {
                val view = activity.layoutInflater.inflate(
                    R.layout.item_adjust_value,
                    activity.binding.layoutLinear,
                    false
                ) as ValueProgressView
                view.setColor(activity.resources.getColor(R.color.adjust_tint, null))
                view.setValue(item.progress())
                view.setDrawable(ContextCompat.getDrawable(activity, item.iconRes()))
                view.setOnClickListener {
                    val value = index to item
                    activity.viewModel.selectedItem().value = value
                }
                activity.binding.layoutLinear.addView(view)
            }
        } else if (pair.second == EditorTab.FILTERS) {
            binding.seekbarFocal.visibility = View.VISIBLE
            val layoutParams = binding.layoutLinear.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.START
            for ((index, item) in pair.first.filterItems().withIndex()) {
                val view = activity.layoutInflater.inflate(
                    R.layout.item_filter,
                    activity.binding.layoutLinear,
                    false
                ) as ImageView
                view.setImageResource(item.iconRes())
                view.setOnClickListener {
                    // The filter is applied to the state before the selection is published, so
                    // observers of the selection see the chosen filter.
                    pair.first.selectFilter(item)
                    activity.viewModel.selectedItem().value = index to item
                }
                activity.binding.layoutLinear.addView(view)
            }
        }
    }
}
