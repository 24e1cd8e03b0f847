/*
 * Shows the store's wallpapers from WallpaperListViewModel in a grid, feeding its PagingData into
 * a WallpaperListPagingAdapter. The adapter's refresh state drives the loading indicator, the
 * visibility of the list and the no-item views, and the ViewModel's retry delay.
 * onWallpaperItemClick opens the detail screen without waiting for its result, so only screens
 * launched through startForResult can hand back a uri, which is forwarded to this screen's caller.
 * The favourite button opens the collection screen for favourites, and the no-item view's button
 * reloads both the collections and the list.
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
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.databinding.ActivityWallpaperListBinding
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.util.LoadingHelper
import com.norravo.ralvetra.util.WallpaperConstants
import com.norravo.ralvetra.wallpaper_pack.common.destroyAllContents
import com.norravo.ralvetra.wallpaper_pack.common.getWallpaperSpanCount
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
import com.norravo.ralvetra.wallpaper_pack.view.adapter.WallpaperListPagingAdapter
import com.norravo.ralvetra.wallpaper_pack.view.viewholder.WallpaperViewHolder
import com.norravo.ralvetra.wallpaper_pack.viewmodel.WallpaperListViewModel
import com.quaravex.eventlog.lib.common.EventScreen
import java.net.UnknownHostException
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The store's wallpaper list on its own screen, the same list as WallpaperPacksFragment
 * from WallpaperListViewModel. Started with "ACTION_PICK_WALLPAPER" (the icon editor), a tapped
 * wallpaper's uri is returned instead (WallpaperViewHolder); otherwise it opens
 * WallpaperDetailActivity. The favourite button opens the user's favourite wallpapers.
 */
class WallpaperListActivity : AppCompatActivity(), EventScreen,
    WallpaperViewHolder.WallpaperItemClickListener {

    lateinit var binding: ActivityWallpaperListBinding

    /**
     * The initializer runs only when the ViewModel is first created, after the app context is
     * injected into ThemeAppModule.
     */
    private val viewModel: WallpaperListViewModel by viewModels {
        viewModelFactory {
            initializer {
                ThemeAppModule.injectAppContext(applicationContext)
                WallpaperListViewModel(applicationContext)
            }
        }
    }

    lateinit var adapter: WallpaperListPagingAdapter

    /**
     * What the list opens for a result (WallpaperExtensionsKt's getStartActivityResult): a picked
     * wallpaper's uri is handed on to this screen's caller.
     */
    val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data
            // Only an OK result that carries a data uri is forwarded and closes this screen.
            if (result.resultCode == RESULT_OK && uri != null) {
                setResult(RESULT_OK, Intent().setData(uri))
                finish()
            }
        }

    private val loadingHelper by lazy { LoadingHelper(this, binding.progressItem) }

    override fun getScreen(): String = "wallpaper_list"

    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWallpaperListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // No second impression event is sent when the activity is recreated.
        if (savedInstanceState == null) pushImpEvent()

        val spanCount = getWallpaperSpanCount()
        adapter = WallpaperListPagingAdapter(lifecycleOwner = this, onWallpaperItemClick = this)
        binding.wallpaperList.adapter = adapter
        // Each wallpaper item takes one column and every other view type takes a full row. For
        // example, with 2 columns, two wallpapers share a row.
        binding.wallpaperList.layoutManager = GridLayoutManager(this, spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (adapter.getItemViewType(position) == WallpaperItem.Wallpaper().type) 1 else spanCount
            }
        }
        binding.favoriteButton.setOnClickListener {
            // Only the type is passed, with no collection id and no deep link, so the collection
            // screen resolves its id to -1 and its type to FAVORITE.
            startActivity(Intent(this, WallpaperCollectionActivity::class.java)
                .putExtra(WallpaperConstants.EXTRA_COLLECTION_TYPE, CollectionType.FAVORITE.ordinal))
        }
        binding.noItemView.exploreButton.setOnClickListener {
            // The collections are reloaded first. refresh then starts the paged list over from its
            // first page, unlike retry, which re-runs only the failed loads.
            viewModel.reloadCollections()
            adapter.refresh()
        }

        lifecycleScope.launch { viewModel.wallpapers.collectLatest { adapter.submitData(it) } }
        lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest { loadState ->
                when (val refresh = loadState.refresh) {
                    is LoadState.Loading -> {
                        loadingHelper.show()
                        // During a refresh the no-item container stays visible, with only its
                        // no-item view hidden.
                        binding.noItemContainer.visibility = View.VISIBLE
                        binding.noItemView.root.visibility = View.GONE
                    }
                    is LoadState.Error -> {
                        loadingHelper.hide()
                        // An unresolved host gets a 500 retry delay and any other error gets 300.
                        viewModel.delayRetryTime = if (refresh.error is UnknownHostException) 500 else 300
                        // INVISIBLE hides the list but keeps its space in the layout.
                        binding.wallpaperList.visibility = View.INVISIBLE
                        binding.noItemContainer.visibility = View.VISIBLE
                        binding.noItemView.root.visibility = View.VISIBLE
                    }
                    is LoadState.NotLoading -> {
                        loadingHelper.hide()
                        viewModel.delayRetryTime = 0
                        binding.wallpaperList.visibility = View.VISIBLE
                        // A finished load hides the no-item views whatever the item count, so an
                        // empty result shows only an empty list.
                        binding.noItemContainer.visibility = View.GONE
                        binding.noItemView.root.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onWallpaperItemClick(wallpaperId: Int) {
        // Started without a result callback, so whatever the detail screen returns is not received
        // here.
        startActivity(Intent(this, WallpaperDetailActivity::class.java)
            .putExtra(WallpaperConstants.EXTRA_WALLPAPER_ID, wallpaperId))
    }

    override fun onDestroy() {
        // Called before super.onDestroy, while the binding is still held.
        binding.wallpaperList.destroyAllContents()
        super.onDestroy()
    }
}
