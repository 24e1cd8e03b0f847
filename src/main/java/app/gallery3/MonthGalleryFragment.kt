/*
 * Shows the gallery's month grid and opens the day view for a clicked month. The grid layout comes
 * from the shared gallery view model, and each click sets that model's view mode before replacing
 * the fragment. When the item list changes and an "extra_time" year argument is present, the list
 * scrolls to that year's earliest month item.
 */
package app.gallery3

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.gallery.list.ListItem
import com.elsanor.iosgallery.lib.R
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MonthGalleryFragment : BaseGalleryFragment2() {
    override fun getScreen(): String = "gallery_month_fragment"

    override val gridLayout: Flow<*>
        get() = galleryViewModel().monthGridLayout()

    override fun onItemClicked(galleryItem: ListItem) {
        galleryViewModel().setViewMode(2)
        parentFragmentManager.beginTransaction().apply {
            FragmentTransitions.customAnimations(this@MonthGalleryFragment, GalleryDayFragment2::class.java).let {
                // Custom animations are set only when FragmentTransitions returns a pair.
                if (it != null) setCustomAnimations(it.first, it.second)
            }
            replace(
                R.id.W0,
                GalleryDayFragment2::class.java,
                when (galleryItem) {
                    is ListItem.Month -> bundleOf("extra_time" to galleryItem.time2)
                    is ListItem.ItemSize -> bundleOf("extra_time" to Calendar.getInstance().apply {
                        set(Calendar.MONTH, galleryItem.width)
                        set(Calendar.YEAR, galleryItem.height)
                        set(Calendar.DAY_OF_MONTH, 1)
                    }.timeInMillis)
                    else -> null
                }
            )
        }.commit()
    }

    override fun onItemsChanged(list: List<ListItem>) {
        super.onItemsChanged(list)

        (arguments?.getInt("extra_time", -1) ?: -1).let { time ->
            if (time == -1 || list.isEmpty()) return@let
            // Scroll to the earliest month item of the requested year.
            viewLifecycleOwner.lifecycleScope.launch {
                val minDayOfYear = withContext(
                    Dispatchers.IO
                ) {
                    // Items from other years count as Int.MAX_VALUE, so they never win the
                    // minimum.
                    list.minOf {
                        if (it is ListItem.ItemSize && it.height == time) it.width else Int.MAX_VALUE
                    }
                }
                val index = withContext(
                    Dispatchers.IO
                ) {
                    list.indexOfFirst { it is ListItem.ItemSize && it.height == time && it.width == minDayOfYear }
                }
                // An index of -1 means no item matched, and the scroll position is left unchanged.
                if (index != -1) {
                    binding().recyclerView.scrollToPosition(index)
                }
            }
        }
    }
}
