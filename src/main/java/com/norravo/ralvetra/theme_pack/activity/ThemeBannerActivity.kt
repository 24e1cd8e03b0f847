package com.norravo.ralvetra.theme_pack.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.LoadState
import androidx.paging.filter
import androidx.recyclerview.widget.GridLayoutManager
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ActivityThemeBannerBinding
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.icon_studio.activity.LorveVexPreviewActivity
import com.norravo.ralvetra.phase2.activity.CategoryDetailViewModel
import com.norravo.ralvetra.phase2.fragment.adapter.BasePagingListAdapter
import com.norravo.ralvetra.theme_pack.common.getThemeListSpanCount
import com.norravo.ralvetra.theme_pack.data.model.ThemeFavoriteType
import com.norravo.ralvetra.util.LoadingHelper
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperDetailActivity
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import theme.item.ListItem

/**
 * The store's explore list: the popular items of one kind, the "type" extra being the ordinal of
 * ThemeFavoriteType (themes, icon packs, wallpapers; widgets have no list here and show themes).
 * A theme banner passes the ids it promotes ("list_id", joined by commas): only those are shown.
 * It is what the empty "my items" lists and the top-theme link open. A click opens the item's
 * detail screen, as a category list does.
 */
class ThemeBannerActivity : AppCompatActivity(), EventScreen {

    companion object {
        const val EXTRA_TYPE = "type"
        const val EXTRA_LIST_ID = "list_id"

        /** The popular list of the store (CategoryDetailActivity's id -1). */
        private const val POPULAR_ID = -1

        fun newInstance(context: Context?, type: Int, listId: String) {
            context ?: return
            val intent = Intent(context, ThemeBannerActivity::class.java)
            intent.putExtra(EXTRA_TYPE, type)
            intent.putExtra(EXTRA_LIST_ID, listId)
            context.startActivity(intent)
        }

        fun start(context: Context?, type: Int, listId: String) = newInstance(context, type, listId)
    }

    lateinit var binding: ActivityThemeBannerBinding

    private val type by lazy {
        ThemeFavoriteType.entries.getOrNull(intent.getIntExtra(EXTRA_TYPE, 0)) ?: ThemeFavoriteType.THEME
    }

    private val listIds by lazy {
        intent.getStringExtra(EXTRA_LIST_ID).orEmpty().split(",").mapNotNull { it.trim().toIntOrNull() }.toSet()
    }

    /** The view type of the list's items, as CategoryDetailActivity uses them. */
    private val viewType by lazy {
        when (type) {
            ThemeFavoriteType.ICON_PACK -> -11
            ThemeFavoriteType.WALLPAPER -> -10
            else -> -9
        }
    }

    private val viewModel: CategoryDetailViewModel<*> by viewModels {
        viewModelFactory {
            initializer {
                ThemeAppModule.injectAppContext(applicationContext)
                when (viewType) {
                    -11 -> CategoryDetailViewModel(ThemeAppModule.iconRepositoryV2, POPULAR_ID, viewType = viewType)
                    -10 -> CategoryDetailViewModel(ThemeAppModule.wallpaperRepositoryV2, POPULAR_ID, viewType = viewType)
                    else -> CategoryDetailViewModel(ThemeAppModule.themeRepositoryV2, POPULAR_ID, viewType = viewType)
                }
            }
        }
    }

    val adapter by lazy { BasePagingListAdapter<ListItem.TopItem>(screen, { item, view -> onItemClick(item, view) }) }

    private val loadingHelper by lazy { LoadingHelper(this, binding.progressItem) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityThemeBannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushImpEvent()
        binding.label.text = getString(
            when (type) {
                ThemeFavoriteType.ICON_PACK -> R.string.icon_pack
                ThemeFavoriteType.WALLPAPER -> R.string.wallpapers
                else -> R.string.themes
            }
        )
        binding.backButton.setOnClickListener {
            pushActionEvent("click", "back")
            finish()
        }
        binding.noItemView.exploreButton.setOnClickListener { adapter.retry() }

        val spanCount = getThemeListSpanCount()
        binding.wallpaperList.layoutManager = GridLayoutManager(this, spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (position < adapter.itemCount && adapter.getItemViewType(position) == viewType) 1 else spanCount
            }
        }
        binding.wallpaperList.adapter = adapter

        lifecycleScope.launch {
            viewModel.data.collectLatest { data ->
                adapter.submitData(if (listIds.isEmpty()) data else data.filter { it.item.id in listIds })
            }
        }
        lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest { states -> showState(states.refresh) }
        }
    }

    /** Loading shows the spinner; an error or an empty list shows the no-item view (with retry). */
    private fun showState(state: LoadState) {
        val loading = state is LoadState.Loading
        if (loading) loadingHelper.show() else loadingHelper.hide()
        val empty = state is LoadState.NotLoading && adapter.itemCount == 0
        val failed = state is LoadState.Error
        binding.noItemContainer.visibility = if (loading || empty || failed) View.VISIBLE else View.GONE
        binding.noItemView.root.visibility = if (empty || failed) View.VISIBLE else View.GONE
        binding.noItemView.exploreButton.visibility = if (failed) View.VISIBLE else View.GONE
        binding.wallpaperList.visibility = if (loading || failed) View.INVISIBLE else View.VISIBLE
    }

    /** Opens the item's detail screen with the extras the other store screens give it. */
    private fun onItemClick(item: ListItem, view: View?) {
        val intent = when (val it = (item as? ListItem.TopItem)?.item ?: item) {
            is ListItem.ThemeItem2 -> Intent(this, ThemePreviewActivity::class.java)
                .putExtra("extra_theme_id", it.id)
            is ListItem.IconPackItem -> Intent(this, LorveVexPreviewActivity::class.java)
                .putExtra("extra_id", it.iconPack.id).putExtra("extra_is_from_server", true)
            is ListItem.WallpaperItem -> Intent(this, WallpaperDetailActivity::class.java)
                .putExtra("extra_wallpaper_id", it.wallpaper.id)
            else -> return
        }
        startActivity(intent)
    }

    override fun getScreen(): String = "theme_banner_${type.name.lowercase()}"

    override fun getContext(): Context = this
}
