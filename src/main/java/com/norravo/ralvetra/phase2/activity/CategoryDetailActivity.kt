package com.norravo.ralvetra.phase2.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.activity.viewModels
import com.norravo.ralvetra.databinding.ActivityCategoryDetailBinding
import com.norravo.ralvetra.databinding.SortMenuLayoutBinding
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.phase2.fragment.adapter.BasePagingListAdapter
import com.norravo.ralvetra.phase2.repository.BaseRepository
import com.norravo.ralvetra.theme_pack.common.getThemeListSpanCount
import com.norravo.ralvetra.util.LoadingHelper
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import theme.item.ListItem

/**
 * One category of the store as a paged grid: the themes (view type -9), icon packs (-11),
 * wallpapers (-10) or, for WidgetCategoryDetailActivity, widgets (-21) of a category, or of the
 * lists the featured screens name by id (-1 popular, -2 just released, -3 on sale), sorted as the
 * sort menu asks. A click opens the item's detail.
 */
open class CategoryDetailActivity : AppCompatActivity(), EventScreen {

    companion object {
        private const val TAG = "CategoryDetailActivity"

        /** sectionId is the list's view type (-9 themes, -10 wallpapers, -11 icon packs); itemType the category type the server filters by. */
        fun startActivity(context: Context, sectionId: Int, categoryId: Int, title: String?, itemType: Int? = null) {
            val intent = Intent(context, CategoryDetailActivity::class.java)
            intent.putExtra("type", sectionId)
            intent.putExtra("category_id", categoryId)
            intent.putExtra("title", title)
            if (itemType != null) intent.putExtra("item_type", itemType)
            context.startActivity(intent)
        }
    }

    lateinit var binding: ActivityCategoryDetailBinding

    protected val viewType by lazy { intent.getIntExtra("type", -9) }
    private val categoryId by lazy { intent.getIntExtra("category_id", 0) }
    private val categoryType by lazy { if (intent.hasExtra("item_type")) intent.getIntExtra("item_type", 0) else null }

    /** Lists the kind of item the list shows through its V2 repository. */
    private val viewModel: CategoryDetailViewModel<*> by viewModels {
        viewModelFactory {
            initializer {
                ThemeAppModule.injectAppContext(applicationContext)
                when (viewType) {
                    -11 -> CategoryDetailViewModel(ThemeAppModule.iconRepositoryV2, categoryId, categoryType, viewType = viewType)
                    -10 -> CategoryDetailViewModel(ThemeAppModule.wallpaperRepositoryV2, categoryId, categoryType, viewType = viewType)
                    -21 -> CategoryDetailViewModel(ThemeAppModule.widgetRepositoryV2, categoryId, categoryType, viewType = viewType)
                    else -> CategoryDetailViewModel(ThemeAppModule.themeRepositoryV2, categoryId, categoryType, viewType = viewType)
                }
            }
        }
    }

    val adapter by lazy { BasePagingListAdapter<ListItem.TopItem>(screen, { item, view -> onItemClick(item, view) }) }

    private val loadingHelper by lazy { LoadingHelper(this, binding.progressItem) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategoryDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushImpEvent()
        binding.txtTitle.text = intent.getStringExtra("title").orEmpty()
        binding.btnBack.setOnClickListener { finish() }
        // The store's search screen is not part of this version: nothing to open.
        binding.btnSearch.visibility = View.GONE
        binding.btnSort.setOnClickListener { showSortMenu(it) }
        binding.noItemView.exploreButton.setOnClickListener { adapter.retry() }

        binding.recyclerView.layoutManager = GridLayoutManager(this, spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = this@CategoryDetailActivity.getSpanSize(position)
            }
        }
        createLayoutManager()?.let { binding.recyclerView.addItemDecoration(it) }
        binding.recyclerView.adapter = adapter

        lifecycleScope.launch {
            viewModel.data.collectLatest { adapter.submitData(it) }
        }
        lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest { states -> showState(states.refresh) }
        }
    }

    /** Columns of the grid (a subclass may lay its items out on another grid). */
    protected open val spanCount: Int get() = getThemeListSpanCount()

    /** Items of the list's own kind take one cell; anything else fills the row. */
    protected open fun getSpanSize(position: Int): Int =
        if (position < adapter.itemCount && adapter.getItemViewType(position) == viewType) 1 else spanCount

    /** The grid's spacing, if the list has one (none here). */
    protected open fun createLayoutManager(): RecyclerView.ItemDecoration? = null

    /** Loading shows the spinner; an error or an empty list shows the no-item view (with retry). */
    private fun showState(state: LoadState) {
        val loading = state is LoadState.Loading
        if (loading) loadingHelper.show() else loadingHelper.hide()
        val empty = state is LoadState.NotLoading && adapter.itemCount == 0
        val failed = state is LoadState.Error
        binding.noItemContainer.visibility = if (loading || empty || failed) View.VISIBLE else View.GONE
        binding.noItemView.root.visibility = if (empty || failed) View.VISIBLE else View.GONE
        binding.noItemView.exploreButton.visibility = if (failed) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (loading || failed) View.INVISIBLE else View.VISIBLE
        if (failed) pushActionEvent("view", "load_failed")
    }

    private fun showSortMenu(anchor: View) {
        val menu = SortMenuLayoutBinding.inflate(LayoutInflater.from(this), null, false)
        val popup = PopupWindow(menu.root, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true)
        fun option(view: View, order: BaseRepository.Order, orderBy: BaseRepository.OrderBy) =
            view.setOnClickListener {
                popup.dismiss()
                pushActionEvent("sort", "${orderBy.toParam()}_${order.toParam()}")
                // The new order is read when the pager makes its next source: refresh makes one.
                viewModel.setOrder(order, orderBy)
                adapter.refresh()
            }
        option(menu.mostApply, BaseRepository.Order.DESC, BaseRepository.OrderBy.APPLY)
        option(menu.nameAsc, BaseRepository.Order.ASC, BaseRepository.OrderBy.NAME)
        option(menu.nameDesc, BaseRepository.Order.DESC, BaseRepository.OrderBy.NAME)
        option(menu.priceAsc, BaseRepository.Order.ASC, BaseRepository.OrderBy.PRICE)
        option(menu.priceDesc, BaseRepository.Order.DESC, BaseRepository.OrderBy.PRICE)
        popup.showAsDropDown(anchor)
    }

    /**
     * Opens the item's detail screen with the extras the other store screens give it. The detail
     * screens are named by class so that a list whose detail screen is not built yet still shows.
     */
    open fun onItemClick(item: ListItem, view: View?) {
        val intent = when (val it = (item as? ListItem.TopItem)?.item ?: item) {
            is ListItem.ThemeItem2 -> Intent().setClassName(this, "com.norravo.ralvetra.theme_pack.activity.ThemePreviewActivity")
                .putExtra("extra_theme_id", it.id)
            is ListItem.IconPackItem -> Intent().setClassName(this, "com.norravo.ralvetra.icon_studio.activity.LorveVexPreviewActivity")
                .putExtra("extra_id", it.iconPack.id).putExtra("extra_is_from_server", true)
            is ListItem.WallpaperItem -> Intent().setClassName(this, "com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperDetailActivity")
                .putExtra("extra_wallpaper_id", it.wallpaper.id)
            else -> return
        }
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w(TAG, "no detail screen: ${intent.component}", e)
        }
    }

    override fun getScreen(): String = "category_detail"

    override fun getContext(): Context = this
}
