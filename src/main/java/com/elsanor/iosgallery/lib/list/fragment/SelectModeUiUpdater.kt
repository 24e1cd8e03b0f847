/*
 * Applies a (select mode, selected count) pair to the selection screen. Select mode swaps the
 * bottom nav bar for the selection bar, hides the time tab and turns the top action into Cancel.
 * The count sets the title text and which action buttons show, and the trash filter follows its
 * own button rule.
 */
package com.elsanor.iosgallery.lib.list.fragment

import android.view.View
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryFilter

internal class SelectModeUiUpdater(
    private val fragment: GallerySelectionFragment
) {
    suspend operator fun invoke(state: Pair<Boolean, Int>) {
        val isSelecting = state.first
        val count = state.second
        fragment.bottomNavBar?.visibility = if (isSelecting) View.GONE else View.VISIBLE
        fragment.selectionBinding?.root?.visibility =
            if (isSelecting) View.VISIBLE else View.GONE
        fragment.viewModel.setShowTimeTab(!isSelecting && fragment.showTimeTab)
        fragment.topBar.topAction.setText(
            if (isSelecting) R.string.cancel else R.string.select
        )

        val hasItemSelected = count > 0
        fragment.selectionBinding?.let {
            val isFilterTrash =
                fragment.viewModel.gridFilter.value is GalleryFilter.Trash
            it.selectionText.text =
                if (hasItemSelected) String.format(
                    fragment.context?.getString(R.string.n_items_selected) ?: "%d",
                    count
                ) else fragment.context?.getString(R.string.select_items)
            it.leftButton.visibility =
                if (hasItemSelected && !isFilterTrash) View.VISIBLE else View.INVISIBLE
            // && binds tighter than ||. In trash, the right button shows whenever select mode is
            // on, even with no items, while left and delete stay hidden. Elsewhere all three need
            // at least one item. Example: trash, selecting, count 0 gives right visible and the
            // other two invisible.
            it.rightButton.visibility =
                if (hasItemSelected && !isFilterTrash || isSelecting && isFilterTrash) View.VISIBLE else View.INVISIBLE
            it.deleteButton.visibility =
                if (hasItemSelected && !isFilterTrash) View.VISIBLE else View.INVISIBLE
        }
    }
}
