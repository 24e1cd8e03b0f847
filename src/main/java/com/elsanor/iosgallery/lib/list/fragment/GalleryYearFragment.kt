/*
 * Year level of the time gallery: items come from the view model's year flow, and tablets use
 * three columns. Tapping a year swaps the main frame to the month view for that year.
 */
package com.elsanor.iosgallery.lib.list.fragment

import androidx.core.os.bundleOf
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryItem
import kotlinx.coroutines.flow.Flow

class GalleryYearFragment : GalleryTimeFragment() {

    override fun getItemFlow(): Flow<List<GalleryItem>> = viewModel.yearGallery
    override fun getScreen(): String = "gallery_year_fragment"

    override fun onItemSelected(galleryItem: GalleryItem) {
        when (galleryItem) {
            is GalleryItem.Year -> {
                // Reports time tab 1 to the view model before the month view replaces this one.
                viewModel.notifyTimeTabChange(1)
                val transaction = parentFragmentManager.beginTransaction()
                val animation = getTimeTransitionAnims(
                    GalleryMonthFragment::class.java
                )
                // Custom animations are set only when getTimeTransitionAnims returns a pair.
                if (animation != null) {
                    transaction.setCustomAnimations(
                        animation.first,
                        animation.second,
                    )
                }
                // The chosen year is passed under "extra_time", and the transaction is not added
                // to the back stack.
                transaction.replace(
                    R.id.main_frame,
                    GalleryMonthFragment::class.java,
                    bundleOf("extra_time" to galleryItem.year)
                ).commit()
            }

            else -> Unit
        }
    }

    override fun getTabletSpanCount(): Int {
        return 3
    }
}
