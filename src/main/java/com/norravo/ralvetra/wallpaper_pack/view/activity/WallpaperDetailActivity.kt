package com.norravo.ralvetra.wallpaper_pack.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.norravo.ralvetra.util.handBackToStoreOnDeepLink
import com.norravo.ralvetra.util.sendThemeDataChanged
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.viewpager2.widget.ViewPager2
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ActivityWallpaperDetailsBinding
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.util.LoadingHelper
import com.norravo.ralvetra.util.WallpaperConstants
import com.norravo.ralvetra.wallpaper_pack.common.WallpaperListUiState
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
import com.norravo.ralvetra.wallpaper_pack.view.adapter.WallpaperDetailAdapter
import com.norravo.ralvetra.wallpaper_pack.viewmodel.WallpaperDetailsViewModel
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * One wallpaper of the store, opened with its server id in "extra_wallpaper_id": a pager
 * whose first page is that wallpaper and the next ones its suggestions, from
 * WallpaperDetailsViewModel. "Add" owns the shown wallpaper on the server (a priced one is
 * refused there unless paid) and sets it through ThemeProvider's wallpaper_pack. The result tells
 * the caller whether favourites changed.
 */
class WallpaperDetailActivity : AppCompatActivity(), EventScreen {

    lateinit var binding: ActivityWallpaperDetailsBinding

    /** A store link (.../wallpaper/<id>, forwarded by SplashRalveTraActivity as data) names it by its second segment. */
    private val wallpaperId by lazy {
        if (intent.hasExtra(WallpaperConstants.EXTRA_WALLPAPER_ID)) intent.getIntExtra(WallpaperConstants.EXTRA_WALLPAPER_ID, -1)
        else intent.data?.pathSegments?.getOrNull(1)?.toIntOrNull() ?: -1
    }

    private val viewModel: WallpaperDetailsViewModel by viewModels {
        viewModelFactory {
            initializer {
                ThemeAppModule.injectAppContext(applicationContext)
                WallpaperDetailsViewModel(applicationContext, wallpaperId)
            }
        }
    }

    val adapter = WallpaperDetailAdapter()

    /** The preview a page opens; applying there counts as applying here. */
    val previewActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) viewModel.notifySuccess()
        }

    /**
     * What the store's lists open from here for a result (WallpaperExtensionsKt's
     * getStartActivityResult): a picked wallpaper's uri is handed on to this screen's caller.
     */
    val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data
            if (result.resultCode == RESULT_OK && uri != null) {
                setResult(RESULT_OK, Intent().setData(uri))
                super.finish()
            }
        }

    /** Whether a wallpaper was set from this screen. */
    var applied = false
        private set

    private val loadingHelper by lazy { LoadingHelper(this, binding.progressItem) }

    /** The loading while the pages load (the one above is the Apply's). */
    private val retryLoadingHelper by lazy { LoadingHelper(this, binding.retryProgressItem) }

    override fun getScreen(): String = "wallpaper_detail"

    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWallpaperDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushImpEvent()
        binding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        handBackToStoreOnDeepLink(2)
        binding.btnShare.visibility = View.GONE
        binding.wallpaperPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        binding.wallpaperPager.adapter = adapter
        binding.add.setOnClickListener { applyWallpaper() }
        binding.noItemView.exploreButton.setOnClickListener { adapter.retry() }
        binding.btnFavorite.setOnClickListener {
            val item = currentItem() ?: return@setOnClickListener
            // The latest toggle of this screen wins over the server's list (else a favourite one could not be marked again).
            val favorite = !isFavorite(item.id)
            viewModel.favoriteWallpaper(item.id, favorite)
            binding.btnFavorite.isSelected = favorite
        }

        lifecycleScope.launch { viewModel.wallpapers.collectLatest { adapter.submitData(it) } }
        lifecycleScope.launch { viewModel.ownedIds.collectLatest { adapter.ownedIds = it } }
        lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest {
                binding.noItemView.root.visibility = if (adapter.itemCount == 0 && it.refresh !is androidx.paging.LoadState.Loading) View.VISIBLE else View.GONE
                if (it.refresh is androidx.paging.LoadState.Loading) retryLoadingHelper.show() else retryLoadingHelper.hide()
                showFavorite()
            }
        }
        // The favourite button shows the shown page's state (it was only set by a click).
        lifecycleScope.launch { viewModel.favoriteIds.collectLatest { showFavorite() } }
        binding.wallpaperPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = showFavorite()
        })
        lifecycleScope.launch {
            viewModel.uiState.collectLatest { state ->
                if (state == WallpaperListUiState.LOADING) loadingHelper.show() else loadingHelper.hide()
                when (state) {
                    WallpaperListUiState.SUCCESS -> {
                        applied = true
                        viewModel.resetSuccess()
                    }
                    WallpaperListUiState.FAILED ->
                        Toast.makeText(this@WallpaperDetailActivity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                    else -> {}
                }
            }
        }
    }

    private fun isFavorite(id: Int) = viewModel.favoritingItems[id] ?: (id in viewModel.favoriteIds.value)

    private fun showFavorite() {
        binding.btnFavorite.isSelected = currentItem()?.let { isFavorite(it.id) } == true
    }

    private fun currentItem(): WallpaperItem.Wallpaper? =
        adapter.snapshot().items.getOrNull(binding.wallpaperPager.currentItem) as? WallpaperItem.Wallpaper

    private fun applyWallpaper() {
        if (viewModel.uiState.value == WallpaperListUiState.LOADING) return
        val item = currentItem() ?: return
        pushActionEvent("click", "apply_wallpaper_${item.id}")
        viewModel.setWallpaper(item)
    }

    override fun finish() {
        val changed = viewModel.updateWallpaper || applied
        setResult(RESULT_OK, Intent().putExtra("extra_theme_data_changed", changed))
        if (changed) sendThemeDataChanged()
        super.finish()
    }
}
