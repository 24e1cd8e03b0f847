/*
 * Shows a filterable grid of items from a BaseTopViewModel, with subclasses supplying the view
 * model, span count, single-cell view type, click handling and an optional item decoration.
 * onCreateView makes the binding and loading helper, and onViewCreated then wires the filter
 * popup, the grid and three view-lifecycle coroutines that collect the view model's filter, data
 * and uiState flows. A filter chosen in the popup goes to the view model, and its filter flow then
 * updates the button text while its data flow refills the adapter. Item taps pass through the
 * adapter, which offers an interstitial before calling onItemClick. The uiState flow switches
 * between the loading, list and failure views, and the failure view's button asks the view model
 * to retry.
 */
package com.norravo.ralvetra.phase2.fragment.base

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.viewlib.view.SafeGridLayoutManager
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.FilterMenuLayoutBinding
import com.norravo.ralvetra.databinding.FragmentTopBaseBinding
import com.norravo.ralvetra.icon_studio.viewmodel.common.UiState
import com.norravo.ralvetra.phase2.fragment.adapter.BaseListAdapter
import theme.item.ListItem as BaseItem
import com.norravo.ralvetra.phase2.repository.BaseRepository
import com.norravo.ralvetra.phase2.utils.destroyAllContents
import com.norravo.ralvetra.phase2.utils.reloadAllContents
import com.norravo.ralvetra.phase2.viewmodel.BaseTopViewModel
import com.norravo.ralvetra.view.setDebouncedClickListener
import com.norravo.ralvetra.util.LoadingHelper
import com.norravo.ralvetra.util.dpToPx
import com.norravo.ralvetra.util.showInterNullable
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

abstract class BaseTopFragment<T : BaseItem> : Fragment(), EventScreen {

    abstract val viewModel: BaseTopViewModel<T>

    abstract val spanCount: Int
    abstract val viewType: Int
    abstract fun onItemClick(item: BaseItem, view: View?)
    open val gridDecoration: RecyclerView.ItemDecoration? = null

    /**
     * Set in onCreateView, so any access before that, including from onDestroy on a fragment whose
     * view was never created, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentTopBaseBinding
    private var _gridSpacingItemDecoration: RecyclerView.ItemDecoration? = null

    // Shows an interstitial (if any) before handling the item click
    val adapter = BaseListAdapter(getScreen()) { item, view ->
        AdManagerProvider.getInstance().interLoadManager.showInterNullable(context as? Activity) { onItemClick(item, view) }
    }

    /**
     * Made in onCreateView for each new binding, which exists only from then on.
     */
    private lateinit var loadingHelper: LoadingHelper

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View {
        binding = FragmentTopBaseBinding.inflate(layoutInflater, container, false)
        loadingHelper = LoadingHelper(requireContext(), binding.progressItem)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with reloadAllContents in onResume; both act on whatever the grid currently
        // holds.
        binding.recyclerView.destroyAllContents()
    }

    override fun onResume() {
        super.onResume()
        binding.recyclerView.reloadAllContents()
    }

    /**
     * The order matters: the grid must get its layout manager and adapter before data arrives.
     * setupUiState needs the loadingHelper made in onCreateView.
     */
    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        setupFilter()
        setupRecyclerView()
        setupDataListener()
        setupUiState()
    }

    /**
     * Each flow gets its own coroutine so the two collectors run side by side. collectLatest drops
     * an unfinished handling when a newer value arrives, and the view lifecycle scope stops both
     * when the view is destroyed.
     */
    fun setupDataListener() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.filter.collectLatest { filter ->
                binding.filter.setText(filter.resTitle)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.data.collectLatest { data ->
                adapter.submitList(data)
            }
        }
    }

    fun setupFilter() {
        // A new popup and menu binding are built on each tap. Each option sets the filter and
        // dismisses the popup, and the label changes only once the filter flow emits.
        binding.filter.setDebouncedClickListener { anchor ->
            PopupWindow(requireContext()).apply {
                val menuBinding = FilterMenuLayoutBinding.inflate(LayoutInflater.from(requireContext()), null, false)

                menuBinding.filterAll.setDebouncedClickListener {
                    viewModel.setFilter(BaseRepository.Filter.ALL)
                    this.dismiss()
                }

                menuBinding.filterPaid.setDebouncedClickListener {
                    viewModel.setFilter(BaseRepository.Filter.PAID)
                    this.dismiss()
                }

                menuBinding.filterFree.setDebouncedClickListener {
                    viewModel.setFilter(BaseRepository.Filter.FREE)
                    this.dismiss()
                }

                isFocusable = true
                width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
                height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
                contentView = menuBinding.root
                setBackgroundDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.transparent_bg,
                        null
                    )
                )
                // Offsets of -10 dp on both axes shift the menu left and up from the anchor's
                // bottom-left corner.
                showAsDropDown(binding.filter, -10.dpToPx(requireContext()), -10.dpToPx(requireContext()))
            }
        }
    }

    fun setupRecyclerView() {
        // Reads the abstract property once, so the span lookup and the layout manager use the same
        // count. With 3, a matching item gets 1 span and sits three to a row, while any other view
        // type gets 3 and fills its row.
        val spanCount = spanCount
        binding.recyclerView.apply {
            layoutManager = SafeGridLayoutManager(requireContext(), spanCount).apply {
                // Items of this fragment's view type take one cell, everything else fills the row
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (this@BaseTopFragment.adapter.getItemViewType(position) == viewType) 1 else spanCount
                    }
                }
            }
            adapter = this@BaseTopFragment.adapter
        }
        // The fragment, and so this field, can outlive its view. Removing the stored decoration
        // first keeps repeated setups from stacking spacing on the same list.
        _gridSpacingItemDecoration?.let { binding.recyclerView.removeItemDecoration(it) }
        gridDecoration?.let {
            _gridSpacingItemDecoration = it
            binding.recyclerView.addItemDecoration(it)
        }
    }

    fun setupUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the block for an older state, so a new state that arrives
            // during the 300 ms pause in FAILED skips the fade-in.
            viewModel.uiState.collectLatest {
                when (it) {
                    UiState.LOADING -> {
                        loadingHelper.show()
                        // While loading, the error container is shown but its no-item view stays
                        // hidden.
                        binding.errorScroll.visibility = android.view.View.VISIBLE
                        binding.noItemContainer.visibility = android.view.View.VISIBLE
                        binding.noItemView.root.visibility = android.view.View.GONE
                        binding.recyclerView.visibility = android.view.View.GONE
                    }

                    UiState.IDLE -> {
                        loadingHelper.hide()
                        binding.errorScroll.visibility = android.view.View.GONE
                        binding.recyclerView.visibility = android.view.View.VISIBLE
                        binding.noItemContainer.visibility = android.view.View.GONE
                    }

                    UiState.FAILED -> {
                        pushActionEvent("view", "load_failed")
                        loadingHelper.hide()
                        binding.errorScroll.visibility = android.view.View.VISIBLE
                        binding.noItemContainer.visibility = android.view.View.VISIBLE
                        binding.noItemView.root.visibility = android.view.View.VISIBLE
                        binding.recyclerView.visibility = android.view.View.GONE
                        // Starts fully transparent so the no-item view fades in after a short
                        // pause rather than appearing at once.
                        binding.noItemView.root.alpha = 0f
                        delay(300)
                        binding.noItemView.root.animate().alpha(1f).start()
                    }

                    else -> {}
                }
            }
        }.invokeOnCompletion { loadingHelper.hide() }
        binding.noItemView.exploreButton.setOnClickListener {
            // Taps during a load are ignored so a retry is not started while another load is
            // running.
            if (viewModel.uiState.value == UiState.LOADING) return@setOnClickListener
            // The context can be null once the fragment is detached; then the client is not
            // re-initialised, but retry still runs.
            context?.apply {
                RemoteClient.initClient(this.applicationContext)
            }
            viewModel.retry()
        }
    }
}
