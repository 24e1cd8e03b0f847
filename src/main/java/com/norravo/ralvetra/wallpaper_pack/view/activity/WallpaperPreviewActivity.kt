package com.norravo.ralvetra.wallpaper_pack.view.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ActivityWallpaperPreviewBinding
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.util.LoadingHelper
import com.norravo.ralvetra.util.WallpaperConstants
import com.norravo.ralvetra.util.handleMemory
import com.norravo.ralvetra.wallpaper_pack.common.WallpaperListUiState
import com.norravo.ralvetra.wallpaper_pack.viewmodel.WallpaperPreviewViewModel
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * One store wallpaper full screen, opened from a page of WallpaperDetailActivity with
 * "extra_wallpaper_url" and "extra_wallpaper_id": the picture, with the launcher's own home-screen
 * cells read by WallpaperPreviewViewModel (HomeScreenView draws them once it has a home-screen
 * profile; launcher.layout.createProfile, which makes one, is not built yet). Apply owns the
 * wallpaper on the server and sets it through ThemeProvider's wallpaper_pack; then the screen
 * closes with RESULT_OK, which the detail screen counts as applied there. Cancel closes it with
 * nothing set.
 */
class WallpaperPreviewActivity : AppCompatActivity(), EventScreen {

    lateinit var binding: ActivityWallpaperPreviewBinding

    private val wallpaperId by lazy { intent.getIntExtra(WallpaperConstants.EXTRA_WALLPAPER_ID, -1) }

    private val wallpaperUrl by lazy { intent.getStringExtra(WallpaperConstants.EXTRA_WALLPAPER_URL) }

    private val viewModel: WallpaperPreviewViewModel by viewModels {
        viewModelFactory {
            initializer {
                ThemeAppModule.injectAppContext(applicationContext)
                WallpaperPreviewViewModel(applicationContext, wallpaperId)
            }
        }
    }

    private val loadingHelper by lazy { LoadingHelper(this, binding.progressItem) }

    override fun getScreen(): String = "wallpaper_preview"

    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWallpaperPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushImpEvent()

        // The cross-fade gives the view the TransitionDrawable it blurs for the cells.
        Glide.with(binding.workspace)
            .load(wallpaperUrl)
            .handleMemory()
            .transition(DrawableTransitionOptions.withCrossFade())
            .error(R.drawable.theme_default_thumb)
            .into(binding.workspace)

        binding.btnCancel.setOnClickListener { finish() }
        binding.btnApply.setOnClickListener {
            if (viewModel.uiState.value == WallpaperListUiState.LOADING) return@setOnClickListener
            pushActionEvent("click", "apply_wallpaper_$wallpaperId")
            viewModel.apply()
        }

        // Apply needs the wallpaper's record from the server: until it comes the button waits.
        binding.btnApply.isEnabled = false
        lifecycleScope.launch {
            viewModel.wallpaper.collectLatest { binding.btnApply.isEnabled = it != null }
        }
        lifecycleScope.launch {
            viewModel.cellInfos.collectLatest {
                binding.workspace.cellInfos = it
                binding.workspace.invalidate()
            }
        }
        lifecycleScope.launch {
            viewModel.uiState.collectLatest { state ->
                val loading = state == WallpaperListUiState.LOADING
                binding.loadingView.visibility = if (loading) View.VISIBLE else View.GONE
                if (loading) loadingHelper.show() else loadingHelper.hide()
                when (state) {
                    WallpaperListUiState.SUCCESS -> {
                        setResult(RESULT_OK)
                        finish()
                    }
                    WallpaperListUiState.FAILED -> {
                        Toast.makeText(this@WallpaperPreviewActivity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                        viewModel.resetUiState()
                    }
                    else -> {}
                }
            }
        }
    }
}
