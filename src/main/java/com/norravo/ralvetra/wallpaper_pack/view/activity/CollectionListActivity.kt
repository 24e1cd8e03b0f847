/*
 * Shows the paged collections in a grid whose column count comes from getCollectionSpanCount. One
 * coroutine feeds the ViewModel's PagingData into the adapter. Another follows the adapter's
 * refresh state to toggle the loading indicator and the error and no-item views, and to set the
 * ViewModel's retry delay. A uri returned by a screen opened through startForResult is forwarded
 * to this screen's caller, and this screen then closes.
 */
package com.norravo.ralvetra.wallpaper_pack.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import com.norravo.ralvetra.databinding.ActivityCollectionListBinding
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.util.LoadingHelper
import com.norravo.ralvetra.wallpaper_pack.common.destroyAllContents
import com.norravo.ralvetra.wallpaper_pack.common.getCollectionSpanCount
import com.norravo.ralvetra.wallpaper_pack.model.repository.WallpaperRepository
import com.norravo.ralvetra.wallpaper_pack.view.adapter.CollectionListPagingAdapter
import com.norravo.ralvetra.wallpaper_pack.viewmodel.CollectionListViewModel
import com.quaravex.eventlog.lib.common.EventScreen
import java.net.UnknownHostException
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * All wallpaper collections of the store ("see all" of the wallpaper list), paged from
 * CollectionListViewModel. A tapped collection opens WallpaperCollectionActivity.
 */
class CollectionListActivity : AppCompatActivity(), EventScreen {

    lateinit var binding: ActivityCollectionListBinding

    /**
     * The initializer runs only when the ViewModel is first created, so the ViewModel survives
     * recreation. The app context is injected into ThemeAppModule before its wallpaperApi is read.
     */
    private val viewModel: CollectionListViewModel by viewModels {
        viewModelFactory {
            initializer {
                ThemeAppModule.injectAppContext(applicationContext)
                CollectionListViewModel(WallpaperRepository(applicationContext, ThemeAppModule.wallpaperApi))
            }
        }
    }

    val adapter = CollectionListPagingAdapter()

    /**
     * What the collections open for a result (WallpaperExtensionsKt's getStartActivityResult): a
     * picked wallpaper's uri is handed on to this screen's caller.
     */
    val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data
            // Only a success that carries a data uri is forwarded. A cancel, or an OK result
            // without data, keeps this screen open.
            if (result.resultCode == RESULT_OK && uri != null) {
                setResult(RESULT_OK, Intent().setData(uri))
                finish()
            }
        }

    /**
     * Lazy because binding is only assigned in onCreate; it is first used from the load-state
     * collector.
     */
    private val loadingHelper by lazy { LoadingHelper(this, binding.progressItem) }

    override fun getScreen(): String = "collection_list"

    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCollectionListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The impression event is sent once per visit and not again when the activity is
        // recreated.
        if (savedInstanceState == null) pushImpEvent()
        binding.backButton.setOnClickListener { finish() }
        binding.collectionList.layoutManager = GridLayoutManager(this, getCollectionSpanCount())
        binding.collectionList.adapter = adapter
        // retry re-runs only the failed page loads of the adapter's current PagingData.
        binding.noItemView.exploreButton.setOnClickListener { adapter.retry() }

        // collectLatest cancels the submitData of an older PagingData as soon as a newer one
        // arrives.
        lifecycleScope.launch { viewModel.collections.collectLatest { adapter.submitData(it) } }
        lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest { loadState ->
                when (val refresh = loadState.refresh) {
                    is LoadState.Loading -> {
                        loadingHelper.show()
                        binding.errorContainer.visibility = View.GONE
                        binding.noItemView.root.visibility = View.GONE
                    }
                    is LoadState.Error -> {
                        loadingHelper.hide()
                        // As in the wallpaper list: a retry waits longer when the host can't be
                        // resolved.
                        viewModel.delayRetryTime = if (refresh.error is UnknownHostException) 500 else 300
                        binding.errorContainer.visibility = View.VISIBLE
                        binding.noItemView.root.visibility = View.VISIBLE
                    }
                    is LoadState.NotLoading -> {
                        loadingHelper.hide()
                        // Clears the delay that an earlier error set.
                        viewModel.delayRetryTime = 0
                        // Both views show only after a finished load with no items. For example,
                        // itemCount 0 gives VISIBLE and itemCount 5 gives GONE.
                        val empty = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                        binding.errorContainer.visibility = empty
                        binding.noItemView.root.visibility = empty
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Called before super.onDestroy, while the binding still refers to the list.
        binding.collectionList.destroyAllContents()
        super.onDestroy()
    }
}
