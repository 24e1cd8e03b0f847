/*
 * Shows a paged grid of the user's themes. Subclasses supply the item types, the span widths and
 * the adapter. When the list is empty, a view appears whose button either opens exploration or
 * retries loading. On view creation the grid and adapter are built. The view model's PagingData
 * stream then feeds the adapter, while a shared list-state listener drives the loading, empty and
 * retry display. A local broadcast about changed theme data refreshes the adapter. The receiver is
 * registered with each new view and removed only in onDestroy.
 */
package com.norravo.ralvetra.base.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager

import com.norravo.common.viewlib.view.SafeGridLayoutManager
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.model.BaseItem
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.base.source.NoDataException
import com.norravo.ralvetra.base.viewmodel.BaseMyThemeViewModel
import com.norravo.ralvetra.databinding.FragmentMyThemeBinding
import com.norravo.ralvetra.theme_pack.activity.ThemeBannerActivity
import com.norravo.ralvetra.theme_pack.data.model.ThemeFavoriteType
import com.norravo.ralvetra.util.LoadingHelper
import com.norravo.ralvetra.view.listenListState
import com.norravo.ralvetra.wallpaper_pack.common.getWallpaperSpanCount
import com.quaravex.eventlog.lib.common.EventScreen

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull

abstract class BaseMyThemeFragment<Type, Data : BaseItem, VH : BaseViewHolder<Data>> :
    Fragment(),
    EventScreen {

    protected abstract val viewModel: BaseMyThemeViewModel<Type, Data>

    /**
     * Cancelled and set to null each time a new PagingData is submitted to the adapter.
     */
    internal var emptyJob: Job? = null
    /**
     * Set in initViews from initAdapter, so each recreated view gets a fresh adapter.
     */
    protected lateinit var adapter: BasePagingAdapter<Data, VH>
        private set
    /**
     * Computed on first use and then kept for the fragment's lifetime, even when the view is
     * recreated.
     */
    protected open val spanSize by lazy { context.getWallpaperSpanCount() }

    private lateinit var binding: FragmentMyThemeBinding
    /**
     * Blocks repeated explore taps until the coroutine started in handleExploreAction completes.
     */
    private var handlingExplore = false
    /**
     * Made in onCreateView for each new binding; first touched in setupAdapterStateListener.
     */
    private lateinit var loadingHelper: LoadingHelper
    /**
     * Refreshes only when the broadcast carries the theme-changed extra set to true; a null intent
     * or an absent extra is ignored.
     */
    private val themeBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if(intent?.getBooleanExtra("extra_theme_data_changed", false) == true) {
                adapter.refresh()
            }
        }
    }

    /**
     * Read from the "index" argument in onViewCreated, and 0 when that argument or the whole
     * bundle is absent.
     */
    var index: Int = 0

    abstract fun initAdapter(): BasePagingAdapter<Data, VH>

    abstract val Int.toType: Type

    abstract val Type.toIndex: Int

    /**
     * Maps an adapter view type to the number of columns its cell spans; the grid's span lookup
     * calls it for every position.
     */
    abstract val Int.toSpanSize: Int

    /**
     * The MINE collection type gets its own message; any other type gets the favorites text.
     */
    protected open fun emptyText(): String {
        return getString(
            if (viewModel.type.value == CollectionType.MINE) R.string.you_haven_t_set_any_s_yet
            else R.string.you_haven_t_set_any_favorite_themes_yet
        )
    }

    /**
     * Returns the host activity instead of a nullable context, so a call made while detached
     * throws rather than yielding null.
     */
    override fun getContext(): Context {
        return requireActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sends the impression event only on a first creation, not when the fragment is restored
        // from saved state.
        if (savedInstanceState == null) {
            pushImpEvent()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMyThemeBinding.inflate(inflater, container, false)
        loadingHelper = LoadingHelper(requireContext(), binding.progressItem)
        return binding.root
    }

    /**
     * The receiver outlives each view and is removed only here; setupBroadcastReceiver registers
     * it again for each new view.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(themeBroadcastReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before initData, whose collector and list-state listener both use
        // it.
        initViews()
        initData()
        arguments?.let {
            index = it.getInt("index",0)
        }
        setupBroadcastReceiver()
    }

    /**
     * Collectors run on the view lifecycle scope, so they stop with the view and start again for
     * the next one.
     */
    private fun initData() {
        observeViewModelType()
        observeViewModelThemes()
        setupAdapterStateListener()
    }

    private fun initViews() {
        adapter = initAdapter()
        binding.wallpaperList.adapter = adapter
        binding.wallpaperList.layoutManager = SafeGridLayoutManager(requireActivity(), spanSize)
            .apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Placeholder rows report view type 0, so toSpanSize must handle 0.
                        return adapter.getItemViewType(position).toSpanSize
                    }
                }
            }
        binding.noItemView.exploreButton.setOnClickListener {
            if (!handlingExplore) {
                handlingExplore = true
                handleExploreAction()
            }
        }
    }

    /**
     * collectLatest cancels a still-running submitData when a newer PagingData arrives, so only
     * the latest stream feeds the adapter.
     */
    private fun observeViewModelThemes() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.themes.collectLatest { pagingData ->
                emptyJob?.cancel()
                emptyJob = null
                adapter.submitData(pagingData)
            }
        }
    }

    private fun observeViewModelType() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.type.collectLatest {
                // Do nothing
            }
        }
    }

    /**
     * The empty text is computed once here from the collection type at that moment; setRetryTime
     * lets the listener store its retry delay on the view model.
     */
    private fun setupAdapterStateListener() {
        loadingHelper.let { helper ->
            adapter.listenListState(
                context = requireContext(),
                lifecycleScope = viewLifecycleOwner.lifecycleScope,
                loadingHelper = helper,
                noItemContainer = binding.noItemContainer,
                list = binding.wallpaperList,
                noItemView = binding.noItemView,
                emptyText = emptyText(),
                screen = screen,
                setRetryTime = { retryTime ->
                    viewModel.retryDelayTime = retryTime
                }
            )
        }
    }

    /**
     * A refresh that failed with NoDataException means there is nothing to show, so the explore
     * screen opens; any other state retries via refresh. This runs on the fragment's scope, not
     * the view's.
     */
    private fun handleExploreAction() {
        lifecycleScope.launch {
            val currentState = adapter.loadStateFlow.firstOrNull()
            if (currentState?.refresh is LoadState.Error &&
                (currentState.refresh as LoadState.Error).error is NoDataException
            ) {
                startExplore()
                // Keeps handlingExplore set for 500 ms more, so quick repeated taps are ignored.
                delay(500)
            } else {
                adapter.refresh();
            }
        }.invokeOnCompletion {
            // Runs on completion, failure or cancellation alike, so the button is never left
            // locked.
            handlingExplore = false
        }
    }

    /**
     * Opens the banner screen for wallpapers; subclasses override it to open their own category.
     */
    protected open fun startExplore() {
        ThemeBannerActivity.newInstance(context, ThemeFavoriteType.WALLPAPER.ordinal, "")
    }

    private fun setupBroadcastReceiver() {
        val intentFilter = IntentFilter("com.norravo.ralvetra.ACTION_THEME_CHANGED")
        // Unregistering first keeps a single registration when the view is created again while the
        // fragment still lives.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(themeBroadcastReceiver)
        LocalBroadcastManager.getInstance(context).registerReceiver(themeBroadcastReceiver, intentFilter)
    }

    private fun showFragment(fragmentClass: Class<out Fragment>) {
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_view, fragmentClass, null).commit()
    }
}
