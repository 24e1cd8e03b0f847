/*
 * Builds its screen in code around an inflated wallpaper layout. The wallpaper holder starts on
 * the view model's selected wallpaper, and the apply button hands the holder's current choice back
 * to the view model. A coroutine tied to the activity's lifecycle waits for the view model to
 * report success before leaving. The holder is created in onCreate, before the button can be
 * tapped, and is released in onDestroy.
 */
package com.android.launcher3.ads

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.startpage.StartPageActivity
import com.norravo.common.startpage.R
import com.norravo.common.startpage.databinding.StartPageWallpaperContentBinding
import com.norravo.common.startpage.startpage.wallpaper.StartWallpaperState
import com.norravo.common.startpage.startpage.wallpaper.StartWallpaperViewModel
import com.norravo.common.startpage.startpage.wallpaper.WallpaperViewHolder
import kotlinx.coroutines.launch

/**
 * The first run's last step: swipe through the bundled wallpapers and set one for the home and
 * lock screens; then the first run is marked done and the settings hub opens.
 */
class StartWallpaperActivity : AppCompatActivity() {

    /**
     * Built on first use with the application context rather than the activity.
     */
    private val viewModel by lazy { StartWallpaperViewModel(applicationContext) }
    private lateinit var holder: WallpaperViewHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = StartPageWallpaperContentBinding.inflate(layoutInflater)
        // selectedWallpaperRes is only the starting page; the apply button reads the holder's own
        // selection at tap time.
        holder = WallpaperViewHolder(this, content, viewModel.selectedWallpaperRes)
        val apply = Button(this).apply {
            setText(R.string.start_wallpaper_apply)
            setOnClickListener {
                // Disabled before the call, so more taps cannot start another set while one is
                // running.
                isEnabled = false
                viewModel.setWallpaper(holder.selectedWallpaperRes)
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // A height of 0 with weight 1 gives the wallpaper content all the height the button
            // leaves free.
            addView(content.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(apply)
        })
        lifecycleScope.launch {
            // States other than SUCCESS are ignored. Collection stops when the lifecycle scope is
            // cancelled on destroy.
            viewModel.wallpaperState.collect {
                if (it == StartWallpaperState.SUCCESS) {
                    // The first run is marked shown before the hub opens.
                    StartPageActivity.setShownStartPage(this@StartWallpaperActivity, true)
                    openSettingsHub()
                }
            }
        }
    }

    override fun onDestroy() {
        // holder is lateinit, and this check skips it if onCreate never assigned it.
        if (::holder.isInitialized) holder.onDestroy()
        super.onDestroy()
    }
}
