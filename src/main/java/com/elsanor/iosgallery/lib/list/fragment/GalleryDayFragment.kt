/*
 * Shows gallery items grouped by day in a reverse-laid-out grid, built on
 * GallerySelectionFragment. onCreateView inflates the binding and attaches the scroll listener.
 * initViews builds the GalleryDayAdapter and a grid layout whose span sizes come from that
 * adapter. initListeners feeds each emission of viewModel.dayGallery into the adapter; after every
 * commit, the companion helper updates the color state and, if an "extra_time" argument is
 * present, scrolls once to the nearest matching day. The lateinit binding must be inflated before
 * any other member touches it.
 */
package com.elsanor.iosgallery.lib.list.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.common.julianDay
import com.elsanor.iosgallery.lib.data.model.GalleryModel
import com.elsanor.iosgallery.lib.databinding.FragmentGalleryGridBinding
import com.elsanor.iosgallery.lib.databinding.GalleryTopBarBinding
import com.norravo.common.viewlib.view.SafeGridLayoutManager
import com.elsanor.iosgallery.lib.list.adapter.GalleryDayAdapter
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlin.math.abs

class GalleryDayFragment : GallerySelectionFragment() {
    lateinit var binding: FragmentGalleryGridBinding
    /**
     * Column count: 3 by default, 5 on tablets. It is set in initViews and passed to both the
     * adapter and the layout manager.
     */
    private var spanCount: Int = 3

    override val topBar: GalleryTopBarBinding
        get() {
            return binding.topBar;
        }

    override fun initListeners() {
        super.initListeners()
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.dayGallery.collectLatest {
                // Only hides the empty text; an empty list leaves its visibility unchanged at this
                // point.
                if (it.isNotEmpty()) {
                    binding.emptyText.isVisible = false
                }
                binding.topBar.topAction.isVisible = it.isNotEmpty()
                // The commit callback runs once the new list is applied, so positions used for
                // scrolling belong to that list.
                adapter.submitList(it){
                    scrollToExtraTime(this@GalleryDayFragment, it)
                }
            }
        }
        observeEmptyText(
            viewModel.dayGallery,
            viewModel.updatingGalleryDay,
            binding.emptyText,
            binding.noPermission,
            binding.accessButton
        )


    }

    // Distance in days from the given julian day, or Int.MAX_VALUE for items created before it
    fun getComparableTime(model: GalleryModel, julianDay: Int): Int {
        // Example: an item on day 105 with a target of 100 gives 5, while an item on day 98 gives
        // Int.MAX_VALUE and can only win when nothing is on or after the target.
        return if (model.createdTime.julianDay >= julianDay) {
            abs(model.createdTime.julianDay - julianDay)
        } else {
            Int.MAX_VALUE
        }

    }

    fun scrollToSelectedTime(list: List<GalleryItem>, time: Long) {
        viewLifecycleOwner.lifecycleScope.launch {
            val time = time.julianDay
            // First pass finds the smallest distance, counting every non-DayBig item as
            // Int.MAX_VALUE. minOf throws on an empty list, which the caller excludes by checking
            // isNotEmpty.
            val closestTime = withContext(Dispatchers.IO) {
                list.minOf {
                    if (it is GalleryItem.DayBig) {
                        getComparableTime(it.model, time)
                    } else {
                        Int.MAX_VALUE
                    }

                }
            }
            val index = withContext(Dispatchers.IO) {
                // Example: target day 100 with DayBig items on days 95 and 103 gives distances
                // Int.MAX_VALUE and 3, so the index of the day-103 item is chosen. If every
                // distance is Int.MAX_VALUE, the first item of any kind matches.
                list.indexOfFirst {
                    if (it is GalleryItem.DayBig) {
                        getComparableTime(
                            it.model,
                            time
                        ) == closestTime
                    } else {
                        Int.MAX_VALUE == closestTime
                    }
                }
            }
            if (index != -1) {
                binding.grid.scrollToPosition(index)
            }
        }
    }

    override fun getScreen(): String {
        return "gallery_day_fragment"
    }

    override fun initViews() {
        super.initViews()
        val activity = activity ?: return
        // Read once when views are built; a later change to isTablet does not rebuild the grid
        // here.
        spanCount = if (viewModel.isTablet.value) {
            5
        } else 3
        adapter = GalleryDayAdapter(
            requireActivity(),
            this,
            spanCount,
            viewModel.gridFilter.value
        )

        binding.grid.layoutManager = SafeGridLayoutManager(activity, spanCount).apply {
            // The adapter decides how many of the spanCount columns each position fills.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val adapter = this@GalleryDayFragment.adapter as GalleryDayAdapter
                    return adapter.getGridSize(position)
                }
            }
            // Position 0 is laid out at the bottom edge, so scrollToPosition indices count from
            // the bottom.
            reverseLayout = true
        }
        binding.grid.adapter = adapter

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGalleryGridBinding.inflate(inflater, container, false)

        context?.let {
            // The shadow view's height is set to this same value, keeping it equal to the grid's
            // top padding.
            val paddingTopSize =
                it.resources.getDimensionPixelSize(R.dimen.gallery_grid_list_padding_top)

            binding.grid.setPadding(
                binding.grid.paddingLeft,
                paddingTopSize,
                binding.grid.paddingRight,
                binding.grid.paddingBottom
            )
            binding.shadowView.layoutParams?.let {
                it.height = paddingTopSize
            }

        }
        binding.grid.addOnScrollListener(onScrollListener)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the listener attached in onCreateView.
        binding.grid.removeOnScrollListener(onScrollListener)
    }

    override fun setButtonsColor(state: ColorState, progress: Float) {
        binding.topBar.topAction.setTextColor(state.buttonTextColor)
        binding.topBar.topAction.backgroundTintList = ColorStateList.valueOf(state.buttonBgColor)
        binding.albumName.setTextColor(state.albumNameColor)
        // Progress is used directly as alpha, so it is expected to stay within 0 to 1.
        binding.shadowView.alpha = progress
    }

    override val showTimeTab: Boolean
        get() = true

    companion object {
        private const val TAG = "GalleryDayFragment"

        // Scrolls once to the time passed in the arguments, then clears it
        private fun scrollToExtraTime(fragment: GalleryDayFragment, list: List<GalleryItem>) {
            val grid = fragment.binding.grid
            with(fragment) { grid.calculateColorState() }
            // -1 marks "no time"; missing arguments also produce -1.
            val time = fragment.arguments?.getLong("extra_time", -1L) ?: -1L
            if (time != -1L && list.isNotEmpty()) {
                // Removed before scrolling so later list emissions do not scroll again.
                fragment.arguments?.remove("extra_time")
                fragment.scrollToSelectedTime(list, time)
            }

        }
    }
}
