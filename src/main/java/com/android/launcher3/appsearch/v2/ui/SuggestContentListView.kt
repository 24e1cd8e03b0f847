/*
 * Shows suggestion sections in a RecyclerView on a two-column grid. The wide item types take both
 * columns, and every other item takes one. Each attach wires up the grid, the adapter and a
 * section decoration. It also registers for app-store updates and starts collecting the view
 * model's list into the adapter. Detach cancels that collection and unregisters. When installed
 * apps change, the first search-history holder near the screen is rebound.
 */
package com.android.launcher3.appsearch.v2.ui

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.appsearch.v2.ui.adapter.SuggestViewHolder
import com.android.launcher3.appsearch.v2.ui.adapter.SuggestContentAdapter
import com.android.launcher3.Launcher
import com.android.launcher3.allapps.AllAppsStore
import com.norravo.common.viewlib.view.SafeGridLayoutManager
import com.android.launcher3.appsearch.v2.ui.decoration.GroupSuggestDecoration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.android.launcher3.appsearch.v2.service.model.SuggestItem
import com.android.launcher3.appsearch.v2.service.model.VIEW_TYPE_DISCOVERY
import com.android.launcher3.appsearch.v2.service.model.VIEW_TYPE_EXPAND_SUGGESTION
import com.android.launcher3.appsearch.v2.service.model.VIEW_TYPE_NATIVE_FRAME
import com.android.launcher3.appsearch.v2.service.model.VIEW_TYPE_SEARCH_HISTORY
import com.android.launcher3.appsearch.v2.service.model.VIEW_TYPE_TITLE_DISCOVERY
import com.android.launcher3.appsearch.v2.di.SearchModule
import com.android.launcher3.appsearch.v2.di.SuggestContentViewModel

class SuggestContentListView : RecyclerView, AllAppsStore.OnAppsUpdatedListener {
    // Load data
    private var loadJob: Job? = null
    private val scope = CoroutineScope(Dispatchers.Main)

    private val launcher = Launcher.getLauncher(context)
    private var adapter = SuggestContentAdapter(launcher)
    /**
     * Created on first use, which is either the first attach or the first call to one of the
     * public setters.
     */
    private val viewModel by lazy {
        SuggestContentViewModel(
            context.applicationContext,
            SearchModule.appSuggestionAlgorithm,
            launcher.mDiscoveryData
        )
    }

    private fun setupRecyclerView() {
        this.itemAnimator = null
        val manager: GridLayoutManager = SafeGridLayoutManager(context, 2)
        manager.spanSizeLookup = object :
            GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A position with no item gets one column, the same as the ordinary types.
                val type = adapter.getItemAt(position)?.viewType
                return when (type) {
                    VIEW_TYPE_EXPAND_SUGGESTION, VIEW_TYPE_NATIVE_FRAME, VIEW_TYPE_SEARCH_HISTORY, VIEW_TYPE_TITLE_DISCOVERY, VIEW_TYPE_DISCOVERY -> 2
                    else -> 1
                }
            }
        }
        layoutManager = manager
        setAdapter(adapter)
        // Set up again on each attach: the decoration is added only once.
        if (itemDecorationCount == 0) addItemDecoration(GroupSuggestDecoration(launcher, groupProvider = ::getItemSectionName))
    }

    /**
     * Gives the decoration a group name for each position. Items of any other type all share the
     * empty name.
     */
    private fun getItemSectionName(i: Int): String {
        val item = adapter.currentList[i]
        val name = when{
            item is SuggestItem.NativeFrameItem -> "NativeFrame"
            item is SuggestItem.ExpandSuggestionItem -> "ExpandSuggestion"
            item is SuggestItem.SearchHistoryItem -> "SearchHistory"
            item is SuggestItem.DiscoveryTitle || item is SuggestItem.Discovery -> "Discovery"
            else -> ""
        }
        return name
    }

    // Discovery rows are added only while both the remote config and the search setting allow it.
    private var searchEnabled = true
    private var discoveryEnabled = true

    /**
     * Each setter passes on the AND of both flags. For example, search off and discovery on sends
     * false.
     */
    fun setSearchEnabled(enable: Boolean){
        searchEnabled = enable
        viewModel.addDiscoveryData(searchEnabled && discoveryEnabled)
    }

    fun setDiscoveryEnabled(enable: Boolean){
        discoveryEnabled = enable
        viewModel.addDiscoveryData(searchEnabled && discoveryEnabled)
    }

    /**
     * Passing the same adapter with removal set to true makes every visible item rebind. Clearing
     * the pool stops old holders from being reused afterwards.
     */
    fun refreshList(){
        swapAdapter(getAdapter(), true)
        recycledViewPool.clear()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
    }

    fun getAppUsageViewShown(): Boolean {
        return adapter.appUsageShown
    }

    override fun onAppsUpdated() {
        // The grid manager is a LinearLayoutManager subclass, so this cast succeeds for the
        // manager set up on attach.
        val layoutManager = this.layoutManager as? LinearLayoutManager ?: return

        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()

        // The range is widened by one on each side and clamped to the item count; until makes the
        // end exclusive. With nothing visible, both positions are -1, so the range becomes 0 until
        // 0 and the loop does nothing.
        val firstVisiblePosition = (first - 1).coerceAtLeast(0)
        val lastVisiblePosition = (last + 1).coerceAtMost(layoutManager.itemCount)

        for (i in firstVisiblePosition until lastVisiblePosition) {
            val holder = this.findViewHolderForAdapterPosition(i)
            if (holder is SuggestViewHolder.SearchHistoryViewHolder) {
                // Only the first history holder found is rebound, because the loop stops there.
                holder.rebind()
                break
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupRecyclerView()
        launcher.appStore.addUpdateListener(this)
        // Runs after the adapter is set, so the first list submitted goes to the adapter the
        // RecyclerView shows.
        observeSuggestions()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadJob?.cancel()
        // Cancels only the scope's children, leaving the scope alive so a later attach can launch
        // a new collection.
        scope.coroutineContext.cancelChildren()
        launcher.appStore.removeUpdateListener(this)
    }

    private fun observeSuggestions() {
        // Cancelling the old job first means only one collector feeds the adapter after repeated
        // attaches.
        loadJob?.cancel()
        loadJob = scope.launch {
            // collectLatest drops a pending submit when a newer list arrives before it runs.
            viewModel.dataFlowResult.collectLatest { list ->
                adapter.submitList(list)
            }
        }
    }

    fun setShowSetupSearch(isPromotedSearch: Boolean){
        viewModel.setShowSetupSearch(isPromotedSearch)
    }
}
