/*
 * Shows a list of world clocks held by a view model shared with the host activity. The user can
 * toggle edit mode, reorder and delete rows, or add a city through a bottom sheet opened from an
 * interstitial-ad callback. Each list emitted by the view model goes to the adapter, and once the
 * diff is applied the edit button's visibility is updated. If the ad callback fires while the
 * fragment is not resumed, opening the sheet is queued and run in onResume. A scroll listener
 * fades the top-bar title in and out, and onDestroyView detaches the clock view holders around the
 * visible range.
 */
package com.elsanor.clockios.lib.world_clock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.ads.adapter.common.showInter
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.viewlib.safeShow
import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.city.CityBottomSheetDialogFragment
import com.elsanor.clockios.lib.common.ClockConstants
import com.elsanor.clockios.lib.common.view.BaseClockItemListener
import com.elsanor.clockios.lib.common.view.BaseClockViewHolder
import com.elsanor.clockios.lib.common.view.ClockHeaderViewHolder
import com.elsanor.clockios.lib.common.view.CustomLinearLayoutManager
import com.elsanor.clockios.lib.databinding.FragmentWorldClockBinding
import com.elsanor.clockios.lib.world_clock.model.WorldClockItem
import com.elsanor.clockios.lib.world_clock.view.WorldClockAdapter
import com.elsanor.clockios.lib.world_clock.viewmodel.WorldClockViewModel
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WorldClockFragment : Fragment(), BaseClockItemListener<WorldClockItem>, EventScreen {

    lateinit var binding: FragmentWorldClockBinding

    lateinit var adapter: WorldClockAdapter

    /**
     * Because it is activity-scoped, this fragment gets the same view model instance as its host
     * activity and its other fragments.
     */
    private val viewModel: WorldClockViewModel by activityViewModels {
        WorldClockViewModel.Factory(requireContext())
    }

    private fun initViewModels() {
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
        // never touches a dead binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.items.collectLatest { list ->
                // Submit with callback to update button visibility
                adapter.submitList(list) {
                    // The commit callback runs only after the diff is applied, so the button
                    // reflects the list actually on screen.
                    updateEditButtonVisibility(list)
                }
            }
        }
    }

    private fun initViews() {
        binding.topBar.title.setText(R.string.world_clock)
        binding.topBar.title.alpha = 0f
        binding.list.layoutManager = CustomLinearLayoutManager(context)
        adapter = WorldClockAdapter(listener = this@WorldClockFragment)
        binding.list.adapter = adapter
        binding.topBar.editButton.setOnClickListener {
            val newEditMode = !adapter.editMode
            adapter.editMode = newEditMode
            binding.topBar.editButton.setText(if (adapter.editMode) R.string.done else R.string.edit)
        }
        
        binding.topBar.addButtoon.setOnClickListener {
            // When canClick returns false the tap is ignored and the ad is not requested.
            val click = ClockConstants.canClick()
            if(!click){
                return@setOnClickListener
            }
            adapter.animateChangeDeletePosition(-1)
            val newEditMode = false
            adapter.editMode = newEditMode
            binding.topBar.editButton.setText(if (adapter.editMode) R.string.done else R.string.edit)

            AdManagerProvider.getInstance().getInterLoadManager().showInter(
                activity,
                "disable_inter_world_clock",
                true,
                "clock"
            ) {

                // The ad may still cover the fragment when the callback arrives, and showing a
                // dialog then may fail, so the action is deferred to onResume.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    showCityBottomSheet()
                } else {
                    pendingActions.add(Runnable {
                        showCityBottomSheet()
                    })
                }
            }
        }
        binding.list.addOnScrollListener(onScrollListener)
    }

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Position 0 is the header, and how far its bottom edge has scrolled decides whether
            // the top-bar title is visible.
            val vh0 = recyclerView.findViewHolderForLayoutPosition(0)
            val view = when {
                vh0 is ClockHeaderViewHolder -> vh0.textView
                vh0 != null -> vh0.itemView
                else -> null
            }
            // When no holder sits at position 0, the header is scrolled off screen, so the title
            // is shown.
            if (view == null) {
                binding.topBar.title.alpha = 1f
            } else {
                // Example: top -20, margin 8, height 30 gives 2, which is not above 5, so the
                // title becomes fully visible.
                val top = vh0!!.itemView.top -
                        ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)  + view.height
                binding.topBar.title.alpha = if (top > 5) 0f else 1f
            }
        }
    }

    private fun updateEditButtonVisibility(list: List<WorldClockItem>) {
        // Only Item entries count as content, so a list holding just the header hides the button.
        val hasContent = list.any { it is WorldClockItem.Item }
        binding.topBar.editButton.visibility = if (hasContent) View.VISIBLE else View.GONE
        // Edit mode is reset here so the button does not come back showing Done once a clock is
        // added again.
        if (!hasContent && adapter.editMode) {
            adapter.editMode = false
            binding.topBar.editButton.setText(R.string.edit)
        }
    }
    /**
     * This list outlives the view and is emptied only in onResume or onDestroy.
     */
    private val pendingActions =  mutableListOf<Runnable>()
    private fun showCityBottomSheet() {
        // Reusing the fragment found by tag keeps a second sheet from being stacked on top of one
        // already shown.
        val fragment = childFragmentManager.findFragmentByTag(CITY_BOTTOM_SHEET_TAG) as? CityBottomSheetDialogFragment
            ?: CityBottomSheetDialogFragment()
        fragment.ignoreExisted = true
        fragment.safeShow(childFragmentManager, CITY_BOTTOM_SHEET_TAG)
    }

    companion object {
        private const val CITY_BOTTOM_SHEET_TAG = "CityBottomSheetDialogFragment"
    }

    override fun getScreen(): String {
        return "world_clock"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWorldClockBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        pendingActions.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.list.removeOnScrollListener(onScrollListener)
        val layoutManager = binding.list.layoutManager as LinearLayoutManager
        // The range is widened by one row on each side, then clamped. Example: first 3, last 7,
        // itemCount 8 gives 2..8, and position 8 has no holder, so it is skipped.
        var startIndex = layoutManager.findFirstVisibleItemPosition() - 1
        startIndex = startIndex.coerceIn(0, adapter.itemCount)
        var endIndex = layoutManager.findLastVisibleItemPosition() + 1
        endIndex = endIndex.coerceIn(0, adapter.itemCount)
        for (i in startIndex..endIndex) {
            val holder = binding.list.findViewHolderForAdapterPosition(i)
            if (holder is BaseClockViewHolder) {
                holder.detach()
            }
        }
    }

    override fun onRearrange(list: List<WorldClockItem>) {
        viewModel.rearrange(list)
    }

    override fun onResume() {
        super.onResume()
        AdManagerProvider.getInstance().getInterLoadManager().setScreen(getScreen())
        // Queued actions run in the order they were added, then the queue is emptied so none runs
        // twice.
        pendingActions.forEach {
            it.run()
        }
        pendingActions.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        // initViews must run before initViewModels, because the collector uses the lateinit
        // adapter created there.
        initViews()
        initViewModels()
    }

    override fun onDelete(item: WorldClockItem) {
        // Only Item entries can be deleted; other entry types are ignored.
        if (item is WorldClockItem.Item) {
            viewModel.delete(item.data)
        }
    }
}
