/*
 * Shows gallery items grouped by month, taking its list from the view model's month flow. Picking
 * a month or month header notifies tab index 2 and swaps in the day view, passing the chosen time
 * as "extra_time". When a list arrives, the fragment reads its own "extra_time" argument as a year
 * and scrolls to the header of that year's earliest month.
 */
package com.elsanor.iosgallery.lib.list.fragment

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryItem
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryMonthFragment : GalleryTimeFragment() {
    /**
     * Set only after a successful scroll, so later list submissions do not pull the user back to
     * that year.
     */
    private var scrolledToYear = false

    override fun getTabletSpanCount(): Int = 3

    override fun getScreen(): String = "gallery_month_fragment"

    override fun getItemFlow(): Flow<List<GalleryItem>> {
        return viewModel.monthGallery
    }

    override fun onItemSelected(galleryItem: GalleryItem) {
        viewModel.notifyTimeTabChange(2)
        val fragmentTransaction = parentFragmentManager.beginTransaction()
        getTimeTransitionAnims(
            GalleryDayFragment::class.java
        )?.also {
            fragmentTransaction.setCustomAnimations(it.first, it.second)
        }
        val bundle = when (galleryItem) {
            is GalleryItem.Month -> {
                bundleOf("extra_time" to galleryItem.time)
            }

            is  GalleryItem.HeaderMonth -> {
                // The calendar starts at the current moment. Month and year come from the header
                // and the day is fixed to 1, but the time of day stays the current one.
                val calendar = Calendar.getInstance()
                calendar[Calendar.MONTH] = galleryItem.month
                calendar[Calendar.YEAR] = galleryItem.year
                calendar[Calendar.DAY_OF_MONTH] = 1
                bundleOf("extra_time" to calendar.timeInMillis)
            }

            else -> null
        }
        // Any other item type leaves the bundle null, so the day fragment gets no arguments.
        fragmentTransaction.replace(
            R.id.main_frame,
            GalleryDayFragment::class.java,
            bundle
        )
        fragmentTransaction.commit()
    }

    override fun onListSubmitted(list: List<GalleryItem>) {
        super.onListSubmitted(list)
        // A missing argument and a missing arguments bundle both end up as -1, which skips the
        // scroll.
        val year = arguments?.getInt("extra_time", -1) ?: -1
        if (!scrolledToYear && year != -1 && list.isNotEmpty()) {
            // Scroll to the header of the earliest month of the requested year
            viewLifecycleOwner.lifecycleScope.launch {
                val minMonth = withContext(Dispatchers.IO) {
                    // Items other than this year's headers map to Int.MAX_VALUE, so the smallest
                    // real month wins. For example, headers for months 3 and 7 give 3. With no
                    // match, the result stays MAX_VALUE and the search below finds -1.
                    list.minOf {
                        if (it is GalleryItem.HeaderMonth && it.year == year) {
                            it.month
                        } else {
                            Int.MAX_VALUE
                        }
                    }
                }
                val position = withContext(Dispatchers.IO) {
                    list.indexOfFirst {
                        it is GalleryItem.HeaderMonth
                                && it.year == year
                                && it.month == minMonth
                    }
                }
                // A result of -1 leaves the flag false, so a later list can try again.
                if (position != -1) {
                    scrolledToYear = true
                    binding.list.scrollToPosition(position)
                }
            }
        }
    }
}
