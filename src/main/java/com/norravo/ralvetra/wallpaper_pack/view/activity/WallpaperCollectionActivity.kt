/*
 * Shows one collection's wallpapers in a grid. The collection's id and type are read from the
 * intent extras or from a deep link, and passed to the ViewModel when it is first created. The
 * ViewModel's PagingData feeds a WallpaperListPagingAdapter, whose refresh state drives the
 * loading indicator, the no-item container and the ViewModel's retry delay. A tapped wallpaper
 * opens the detail screen for a result, and any picked uri that comes back is forwarded to this
 * screen's caller, closing this screen.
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
import com.bumptech.glide.Glide
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.databinding.ActivityWallpaperCollectionBinding
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.util.LoadingHelper
import com.norravo.ralvetra.util.WallpaperConstants
import com.norravo.ralvetra.wallpaper_pack.common.destroyAllContents
import com.norravo.ralvetra.wallpaper_pack.common.getWallpaperSpanCount
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
import com.norravo.ralvetra.wallpaper_pack.model.repository.WallpaperRepository
import com.norravo.ralvetra.wallpaper_pack.view.adapter.WallpaperListPagingAdapter
import com.norravo.ralvetra.wallpaper_pack.view.viewholder.WallpaperViewHolder
import com.norravo.ralvetra.wallpaper_pack.viewmodel.WallpaperCollectionViewModel
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The wallpapers of one collection. Callers pass "extra_collection_id", its name, its
 * landscape image and "extra_collection_type" (a CollectionType ordinal, COLLECTION when absent);
 * a deep link /wallpaper/<kind>/<id> gives the id as its last segment. A tapped wallpaper opens
 * WallpaperDetailActivity.
 */
class WallpaperCollectionActivity : AppCompatActivity(), EventScreen,
    WallpaperViewHolder.WallpaperItemClickListener {

    lateinit var binding: ActivityWallpaperCollectionBinding

    /**
     * An extra of -1 counts as absent, and the deep link's last segment is used instead. For
     * example, /wallpaper/featured/42 gives 42, while a non-numeric or missing segment gives -1.
     */
    private val collectionId by lazy {
        intent.getIntExtra(WallpaperConstants.EXTRA_COLLECTION_ID, -1).takeIf { it != -1 }
            ?: intent.data?.lastPathSegment?.toIntOrNull() ?: -1
    }

    private val collectionType by lazy {
        // An absent extra reads as -1, which getOrNull maps to null, as it does any out-of-range
        // ordinal. The deep link's second segment then decides: /wallpaper/featured/42 has
        // "featured" there and gives FEATURED.
        val ordinal = intent.getIntExtra(WallpaperConstants.EXTRA_COLLECTION_TYPE, -1)
        CollectionType.entries.getOrNull(ordinal)
            ?: if (intent.data?.pathSegments?.getOrNull(1) == "featured") CollectionType.FEATURED
            else CollectionType.COLLECTION
    }

    /**
     * Reading collectionId and collectionType here resolves both lazy values from the intent once,
     * when the ViewModel is first created.
     */
    private val viewModel: WallpaperCollectionViewModel by viewModels {
        viewModelFactory {
            initializer {
                ThemeAppModule.injectAppContext(applicationContext)
                WallpaperCollectionViewModel(
                    applicationContext,
                    collectionId,
                    collectionType,
                    WallpaperRepository(applicationContext, ThemeAppModule.wallpaperApi)
                )
            }
        }
    }

    /**
     * Created in onCreate with this activity as its lifecycle owner and click listener; the span
     * lookup below reads it.
     */
    lateinit var adapter: WallpaperListPagingAdapter

    /**
     * What the list opens for a result (WallpaperExtensionsKt's getStartActivityResult): a picked
     * wallpaper's uri is handed on to this screen's caller.
     */
    val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data
            if (result.resultCode == RESULT_OK && uri != null) {
                setResult(RESULT_OK, Intent().setData(uri))
                finish()
            }
        }

    private val loadingHelper by lazy { LoadingHelper(this, binding.progressItem) }

    override fun getScreen(): String = "wallpaper_collection"

    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWallpaperCollectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState == null) pushImpEvent()

        binding.toolBar.title = intent.getStringExtra(WallpaperConstants.EXTRA_COLLECTION_NAME)
        binding.toolBar.setNavigationOnClickListener { finish() }
        intent.getStringExtra(WallpaperConstants.EXTRA_COLLECTION_LANDSCAPE)?.let {
            Glide.with(binding.thumbImage).load(it).into(binding.thumbImage)
        }

        val spanCount = getWallpaperSpanCount()
        adapter = WallpaperListPagingAdapter(lifecycleOwner = this, onWallpaperItemClick = this)
        binding.wallpaperList.adapter = adapter
        binding.wallpaperList.layoutManager = GridLayoutManager(this, spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // A wallpaper item fills one column and any other view type fills the whole row.
                // For example, with 3 columns a row holds three wallpapers, while a non-wallpaper
                // item stands alone on its row.
                override fun getSpanSize(position: Int): Int =
                    if (adapter.getItemViewType(position) == WallpaperItem.Wallpaper().type) 1 else spanCount
            }
        }
        binding.noItemView.exploreButton.setOnClickListener { adapter.retry() }

        // Each new PagingData replaces the one being submitted, because collectLatest cancels the
        // older submitData.
        lifecycleScope.launch { viewModel.wallpapers.collectLatest { adapter.submitData(it) } }
        lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest { loadState ->
                when (loadState.refresh) {
                    is LoadState.Loading -> {
                        loadingHelper.show()
                        binding.noItemContainer.visibility = View.GONE
                    }
                    is LoadState.Error -> {
                        loadingHelper.hide()
                        // Every refresh error sets the same 300 retry delay, whatever its cause.
                        viewModel.retryDelay = 300
                        binding.noItemContainer.visibility = View.VISIBLE
                    }
                    is LoadState.NotLoading -> {
                        loadingHelper.hide()
                        viewModel.retryDelay = 0
                        // A finished load with no items shows the no-item container, and a
                        // non-empty one hides it.
                        binding.noItemContainer.visibility =
                            if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    /**
     * Launched for a result. The detail screen's own finish returns OK with only an extra and no
     * data uri, so that result leaves this screen open. The detail screen's startForResult,
     * however, hands back a picked uri, which is then forwarded from here.
     */
    override fun onWallpaperItemClick(wallpaperId: Int) {
        startForResult.launch(Intent(this, WallpaperDetailActivity::class.java)
            .putExtra(WallpaperConstants.EXTRA_WALLPAPER_ID, wallpaperId))
    }

    override fun onDestroy() {
        // Called before super.onDestroy, while the binding is still held.
        binding.wallpaperList.destroyAllContents()
        super.onDestroy()
    }
}
