/*
 * A base screen shows a tab bar of item types above a paged grid, and subclasses supply the title,
 * tabs, adapter, span sizes and view model. onCreate inflates the layout, wires the views, then
 * starts observing. The view model's selected item moves the highlighted tab, and its paged items
 * flow into the adapter. A user tap sends the new selection to the view model and empties the grid
 * until new data arrives, through a shared loadJob that the next page stream cancels.
 */
package com.norravo.ralvetra.base.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import com.norravo.common.viewlib.activity.BaseLanguageApplyActivity
import com.norravo.common.viewlib.view.SafeGridLayoutManager
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.model.BaseItem
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.theme_pack.activity.ThemeBannerActivity
import com.norravo.ralvetra.theme_pack.data.model.ThemeFavoriteType
import com.norravo.ralvetra.view.bindPagingList
import com.quaravex.eventlog.lib.common.EventScreen
import exceptions.NoConnectionException
import progress.ProgressController
import adapter.ItemAdapter
import adapter.ItemViewHolder
import viewmodel.ItemViewModel
import databinding.MyThemeBinding
import utils.ScreenUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
abstract class BaseMyThemeActivity<Type, Data : BaseItem, VH : ItemViewHolder> : BaseLanguageApplyActivity(), EventScreen {

    private lateinit var adapter: ItemAdapter
    private lateinit var binding: MyThemeBinding

    private var loadJob: Job? = null
    /**
     * Lazy so that binding is read only after onCreate has assigned it; an earlier read would
     * throw for the uninitialized lateinit.
     */
    private val progressController by lazy { ProgressController(this, binding.progressItem) }
    private val columnCount by lazy { ScreenUtils.gridColumns(this)}

    abstract fun getTitleRes(): Int

    abstract fun getItems(): List<Data>

    abstract fun getPositionOf(item: Type?): Int

    abstract fun getItemAt(position: Int): Type

    protected abstract fun getViewModel(): ItemViewModel

    abstract fun createAdapter(): ItemAdapter

    abstract fun getSpanSize(viewType: Int): Int

    override fun getContext(): Context {
        return this
    }

    protected open fun getSpanCount(): Int {
        return columnCount
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyThemeBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // setupViews has to run first, because observeData uses the adapter that setupViews
        // creates.
        setupViews()
        observeData()
    }

    private fun getProgressController(): ProgressController {
        return progressController
    }

    private fun observeData() {
        val viewModel = getViewModel()
        lifecycleScope.launch {
            val dat = viewModel.selectedItem
            dat.collectLatest {
                val position = getPositionOf(it as Type?)
                // Moves the tab only when it differs, so a selection that already came from a tap
                // does not scroll the bar again.
                if (position != binding.tabBar.selectedItem) {
                    binding.tabBar.setSelectedItem(position)
                    binding.tabBar.scrollToSelectedItem()
                }
            }
        }
        lifecycleScope.launch {
            val dat = viewModel.items
            dat.collectLatest {
                // Cancels any pending empty submission from onTabSelected so it cannot replace the
                // new data after it arrives.
                loadJob?.cancel()
                loadJob = null
                adapter.submitData(it)
            }
        }

        // The empty-state text is built once here from the selection at this moment: the favorite
        // format when it is FAVORITE, otherwise the list format, each filled with the subclass
        // title.
        val title = getString(if (viewModel.selectedItem.value == CollectionType.FAVORITE) R.string.empty_favorite_format else R.string.empty_list_format, getString(getTitleRes()))
        // The trailing lambda gets the clicked item id, casts it to Long and hands it to the view
        // model.
        getAdapter().bindPagingList(
            context = this,
            scope = lifecycleScope,
            progressController = getProgressController(),
            noItemContainer = binding.noItemContainer,
            recyclerView = binding.wallpaperList,
            noItemView = binding.noItemView,
            emptyStateTitle = title,
            screen = getScreen()
        ) {id ->
            selectItem(id as Long)
        }
    }

    protected fun getAdapter(): ItemAdapter {
        return adapter
    }

    private fun selectItem(id: Long) {
        getViewModel().selectItem(id)
    }

    private fun setupViews() {
        binding.titleText.setText(getTitleRes())
        binding.tabBar.setSelectedItem(0)
        binding.tabBar.setItems(getItems())
        binding.tabBar.setItemSelectedListener(::onTabSelected)

        adapter = createAdapter()
        binding.wallpaperList.adapter = adapter
        binding.wallpaperList.layoutManager = SafeGridLayoutManager(this, getSpanCount()).apply {
            this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Each cell's width in columns follows its view type, so returning
                    // getSpanCount() gives a full-width row and 1 gives a single cell.
                    return this@BaseMyThemeActivity.getSpanSize(adapter.getItemViewType(position))
                }
            }
        }

        binding.noItemView.actionButton.setOnClickListener(::onActionClick)
        binding.backButton.setOnClickListener(::onBackClick)
    }

    private fun onTabSelected(position: Int, userInput: Boolean) {
        // Only user-initiated selections reach the view model; other selection callbacks are
        // ignored.
        if (userInput) {
            val item = getItemAt(position)
            val viewModel = getViewModel()
            // Tapping the type that is already selected does nothing, so the grid is not cleared
            // when no reload will follow.
            if (item != viewModel.selectedItem.value) {
                loadJob?.cancel()
                // Clear the list until the new selection's data arrives
                loadJob = lifecycleScope.launch {
                    adapter.submitData(PagingData.empty())
                }
                viewModel.setSelectedItem(item)
            }
        }
    }

    private var clickInProgress = false
    private fun onActionClick(view: View) {
        // Ignores repeated taps while the coroutine runs; onActionError resets the flag when the
        // job completes, fails or is cancelled.
        if (clickInProgress) return
        clickInProgress = true
        lifecycleScope.launch {
            // Takes a single snapshot of the load state. A refresh error that is not a connection
            // error opens the banner screen, and the 500 ms delay keeps taps blocked a little
            // longer. A connection error retries instead, and any other state does nothing.
            val loadState = adapter.loadStateFlow.first()
            val refresh = loadState?.refresh
            if (refresh is LoadState.Error) {
                if (refresh.error !is NoConnectionException) {
                    openThemeBanner()
                    delay(500)
                } else {
                    adapter.retry()
                }
            }
        }.invokeOnCompletion(::onActionError)
    }

    /**
     * Runs on every completion, not only on failure; error is null when the job ends normally.
     */
    private fun onActionError(error: Throwable?) {
        clickInProgress = false
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * By default opens the banner screen with the WALLPAPER favorite type's ordinal and an empty
     * string; subclasses may override it.
     */
    protected open fun openThemeBanner() {
        ThemeBannerActivity.start(context, ThemeFavoriteType.WALLPAPER.ordinal, "")
    }
}
