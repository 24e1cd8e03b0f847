/*
 * Shows media items in a grid grouped by day, with a top bar and a status-bar overlay whose
 * colours and alpha are set through applyStyle. The view model's item list is collected and handed
 * to a GalleryDayAdapter, whose span sizes drive a reverse-laid-out grid. After each list is
 * committed, the saved grid state is restored. If the arguments carry "extra_time", the grid also
 * scrolls, once, to the closest DayBig entry dated on or after that day.
 */
package app.gallery3

import adapter.GalleryDayAdapter
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.layoutmanager.SafeGridLayoutManager
import app.bindings.LoadingListBinding
import app.bindings.QuadGalleryBinding
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.MediaItem
import app.gallery.list.ListItem
import time.getDayKey
import ui.setupEdgeToEdge

class GalleryDayFragment2 : BaseGalleryFragment<LoadingListBinding>() {

    private lateinit var binding: LoadingListBinding

    private var spanCount = 3

    companion object{
    }

    // Days before the target day never count as a match
    private fun MediaItem.dayDistance(targetDayKey: Int): Int {
        // For example, with a target key of 100, an item keyed 103 gives 3 and one keyed 98 gives
        // Int.MAX_VALUE.
        val dayKey = dateTaken.getDayKey()
        return if(dayKey >= targetDayKey) abs(dayKey - targetDayKey) else Int.MAX_VALUE
    }


    private fun scrollAfterSubmit(items: List<ListItem>) {
        restoreGridState(binding.grid)

        // Scroll to the day passed in the arguments, only once
        val targetTime = arguments?.getLong("extra_time", -1L) ?: -1L
        // The non-empty check also keeps minOf in launchScroll from being called on an empty list.
        if (targetTime != -1L && items.isNotEmpty()) {
            // Removing the key means later list submissions only restore state and never jump to
            // the target day again.
            arguments?.remove("extra_time")

            launchScroll(items, targetTime)
        }
    }

    private fun launchScroll(
        items: List<ListItem>,
        targetTime: Long
    ) {
        viewLifecycleOwner.lifecycleScope.launch {
            val targetDayKey: Int = targetTime.getDayKey()
            // The first pass finds the smallest distance. The second pass takes the first index
            // with that distance, so on a tie the earliest position wins. Items that are not
            // DayBig count as Int.MAX_VALUE and never match.
            val minDistance: Int = withContext(Dispatchers.Default) {
                items.minOf {
                    if (it is ListItem.DayBig) it.model.dayDistance(targetDayKey) else Int.MAX_VALUE
                }
            }
            val index: Int = withContext(Dispatchers.Default) {
                items.indexOfFirst {
                    (if (it is ListItem.DayBig) it.model.dayDistance(targetDayKey) else Int.MAX_VALUE) == minDistance
                }
            }
            // Scroll to the item
            if (index != -1 && minDistance != Int.MAX_VALUE) {
                binding.grid.scrollToPosition(index)
            }
        }
    }

    override fun requireBinding(): LoadingListBinding {
        return binding
    }

    override fun showsTopBar(): Boolean {
        return true
    }

    override fun onViewCreated() {
        super.onViewCreated()
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.items.collectLatest { items ->
                if (items.isNotEmpty()) {
                    binding.emptyText.visibility = View.GONE
                }
                binding.topBar.topAction.visibility =
                    if (items.isNotEmpty()) View.VISIBLE else View.GONE
                // The scroll runs in the commit callback, so the index it computes refers to the
                // list the adapter is actually showing.
                adapter.submitList(items) {
                    scrollAfterSubmit(items)
                }
            }
        }
        observeState(
            viewModel.items,
            viewModel.state,
            binding.emptyText,
            binding.noPermission,
            binding.accessButton,
            binding.ivLoadingView
        )
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        // Without an attached activity, no adapter or layout manager is installed.
        val activity = activity ?: return
        // The same span count goes to the adapter and the layout manager, so the per-position span
        // sizes fit the grid width.
        spanCount = if (viewModel.isWide.value) 5 else 3
        setMediaAdapter(GalleryDayAdapter(requireActivity(), this, spanCount, viewModel.outcome.value))
        val lm = SafeGridLayoutManager(
            activity, spanCount
        )
        lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return (adapter as GalleryDayAdapter).getSpanSize(position)
            }
        }
        // With a reversed layout, position 0 is drawn at the bottom of the grid.
        lm.reverseLayout = true
        binding.grid.layoutManager = lm
        binding.grid.adapter = adapter
    }

    override fun getScreen(): String = "gallery_day_fragment"

    override fun applyStyle(state: BaseGalleryFragment.Style, alpha: Float) {
        binding.topBar.topAction.setTextColor(state.textColor)
        binding.topBar.topAction.backgroundTintList = ColorStateList.valueOf(state.backgroundColor)
        binding.subtitleText.setTextColor(state.footerColor)
        binding.overlay.alpha = alpha
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LoadingListBinding.inflate(inflater, container, false)
        activity?.let { setupEdgeToEdge(it, binding.topBar.root) }
        context?.let {
            val statusBarHeight = it.resources.getDimensionPixelSize(R.dimen.status_bar_height)
            // The overlay is sized to the status bar height, so applyStyle's alpha affects only
            // that strip.
            binding.overlay.layoutParams?.height = statusBarHeight
        }
        // The listener is added here and removed in onDestroyView, so it is tied to this view's
        // lifetime.
        binding.grid.addOnScrollListener(scrollListener)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.grid.removeOnScrollListener(scrollListener)
    }

    override fun getTopBar(): QuadGalleryBinding {
        return binding.topBar
    }
}
