/*
 * Abstract fragment that shows a paged grid of BaseItem cards. onCreateView inflates the binding
 * and loading animator. onViewCreated then creates the subclass adapter and grid, collects the
 * view model's PagingData into the adapter, and hands load-state display to AnalyticsTracker.
 * Tapping the empty view's title either reloads the list or, after a NetworkError, opens the theme
 * banner. A local theme-changed broadcast also reloads the list. Subclasses supply the adapter,
 * span sizes per view type and the ObservableHolder view model.
 */
package recycler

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
import com.norravo.ralvetra.theme_pack.activity.ThemeBannerActivity
import com.norravo.ralvetra.theme_pack.data.model.ThemeFavoriteType
import com.norravo.ralvetra.view.AnalyticsTracker
import com.quaravex.eventlog.lib.common.EventScreen
import app.ralvetra.binding.CardListBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import network.NetworkError
import app.iconpack.ShardAnimator
import utils.ResponseMapper
import app.flow.ObservableHolder

abstract class BaseItemListFragment<Type, Data : BaseItem, VH : BaseItemViewHolder> : Fragment(),
    EventScreen {

    abstract fun createAdapter(): BaseItemAdapter

    /**
     * Set in setupRecyclerView; the span lookup, the retry tap and the broadcast receiver all read
     * it, so they only work after onViewCreated has run.
     */
    protected lateinit var adapter: BaseItemAdapter
        private set
    lateinit var binding: CardListBinding

    /**
     * Computed once per fragment instance from the activity context, on the first getSpanCount
     * call.
     */
    private val defaultSpanCount: Int by lazy {
        ResponseMapper.spanCount(context)
    }

    abstract fun getSpanSizeForType(viewType: Int): Int

    protected open fun getSpanCount(): Int {
        return defaultSpanCount
    }

    /**
     * Returning requireActivity() keeps the result non-null but throws IllegalStateException when
     * the fragment is not attached.
     */
    override fun getContext(): Context {
        return requireActivity()
    }

    protected abstract fun getCollectionViewModel(): ObservableHolder

    private var loadJob: Job? = null
    /**
     * Set when a retry tap starts fetchFirstPage and cleared only when that coroutine completes,
     * so repeated taps start at most one fetch at a time.
     */
    private var isRequesting = false

    /**
     * Made in onCreateView for each new binding, so show/hide act on the current view.
     */
    private lateinit var loadingHelper: ShardAnimator

    protected open fun getEmptyMessage(): String {
        // bindListState reads this once, so the message follows the collection type current at
        // view creation.
        if (getCollectionViewModel().getFlow().value == CollectionType.MINE) {
            return getString(R.string.p3)
        }
        return getString(R.string.m3)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = CardListBinding.inflate(inflater, container, false)
        loadingHelper = ShardAnimator(requireContext(), binding.progressItem)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        // The adapter must exist before setupDataObservers, because both observers and
        // bindListState use it.
        setupRecyclerView()
        setupDataObservers()
        arguments?.let {
            // A missing "index" argument leaves listIndex at 0.
            listIndex = it.getInt("index", 0)
        }
        registerThemeReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with registerThemeReceiver; unregistering only here keeps the receiver registered
        // across view re-creation.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(themeChangeReceiver)
    }

    private val themeChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Broadcasts on this action without the extra set to true are ignored.
            if (intent?.getBooleanExtra("extra_theme_data_changed", false) == true) {
                adapter.refresh()
            }
        }
    }

    var listIndex = 0
        private set

    private fun setupDataObservers() {
        observeCollectionState()
        observeItems()
        bindListState()
    }

    private fun setupRecyclerView() {
        adapter = createAdapter()
        binding.wallpaperList.adapter = adapter

        // The lookup maps each position's view type to a column width. With a span count of 2, a
        // type mapped to 2 fills a row, while one mapped to 1 takes half a row.
        binding.wallpaperList.layoutManager = SafeGridLayoutManager(requireActivity(), getSpanCount()).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Placeholder positions report type 0, so getSpanSizeForType must return a
                    // valid width for 0 as well.
                    return getSpanSizeForType(adapter.getItemViewType(position))
                }
            }
        }

        binding.noItemView.titleFont.setOnClickListener {
            if (!isRequesting) {
                isRequesting = true
                fetchFirstPage()
            }
        }
    }

    /**
     * Counts the reloads started by fetchFirstPage. bindListState receives it through a lambda, so
     * it always reads the current value.
     */
    private var pageNumber: Int = 0

    private fun observeItems() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each new PagingData cancels the previous submitData, which otherwise stays suspended
            // for as long as that generation is shown.
            getCollectionViewModel().createSource().collectLatest { pagingData ->
                loadJob?.cancel()
                loadJob = null
                adapter.submitData(pagingData)
            }
        }
    }

    protected open fun openThemeBanner() {
        // Subclasses override this to open the banner for another favourite type.
        ThemeBannerActivity.start(context, ThemeFavoriteType.WALLPAPER.ordinal, "")
    }

    private fun observeCollectionState() {
        viewLifecycleOwner.lifecycleScope.launch {
            getCollectionViewModel().getFlow().collectLatest { }
        }
    }

    private fun bindListState() {
        // AnalyticsTracker drives the loading animator, the empty view and the list visibility. It
        // reports each successful load time through onLoadSuccess.
        AnalyticsTracker.bindLoadState(
            adapter = adapter,
            context = requireContext(),
            scope = viewLifecycleOwner.lifecycleScope,
            loadingHelper = loadingHelper,
            root = binding.noItemContainer,
            recyclerView = binding.wallpaperList,
            noItemView = binding.noItemView,
            emptyMessage = getEmptyMessage(),
            screen = screen,
            onLoadSuccess = { time ->
                onLoadSuccess(time)
            },
            pageIndex = {
                pageNumber
            }
        )
    }

    private fun onLoadSuccess(time: Long) {
        getCollectionViewModel().setLastUpdate(time)
    }

    private fun fetchFirstPage() {
        // Runs in the fragment's scope, not the view's, so it can outlive the current view.
        lifecycleScope.launch {
            // first() takes the current load state at once instead of waiting for a change.
            val currentState = adapter.loadStateFlow.first()
            val refreshState = currentState?.refresh
            // A network failure opens the theme banner instead of retrying the load.
            if (refreshState is LoadState.Error && refreshState.error is NetworkError) {
                openThemeBanner()
                // Keeps isRequesting true for 500 ms after the banner opens, so taps in that
                // window are dropped.
                delay(500)
            } else {
                adapter.refresh()
                // Only the reload path increments pageNumber; the banner path leaves it unchanged.
                pageNumber++
            }
        }.invokeOnCompletion {
            // invokeOnCompletion also runs on failure or cancellation, so the guard is cleared in
            // every case.
            isRequesting = false
        }
    }

    private fun registerThemeReceiver() {
        val filter = IntentFilter("com.norravo.ralvetra.ACTION_THEME_CHANGED")
        // Unregistering first keeps a single registration when onViewCreated runs again for a new
        // view. LocalBroadcastManager ignores a receiver it does not hold.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(themeChangeReceiver)
        LocalBroadcastManager.getInstance(context).registerReceiver(themeChangeReceiver, filter)
    }
}
