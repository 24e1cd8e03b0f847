/*
 * Holds the chosen wallpaper resource and exposes, as a read-only state flow, how far applying it
 * as the default wallpaper has got. Each setWallpaper call records the resource and moves the
 * state to LOADING. Only the completion callback moves it to SUCCESS.
 */
package com.norravo.common.startpage.startpage.wallpaper

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModel
import com.norravo.common.viewlib.wallpaper.util.setDefaultWallpaper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class StartWallpaperViewModel(private val appContext: Context) : ViewModel() {
    private val _wallpaperState = MutableStateFlow(StartWallpaperState.INIT)
    val wallpaperState: StateFlow<StartWallpaperState> = _wallpaperState.asStateFlow()

    /**
     * Stays -1 until the first setWallpaper call, and only this class can change it.
     */
    var selectedWallpaperRes: Int = -1
        private set

    fun setWallpaper(@DrawableRes wallpaperRes: Int) {
        selectedWallpaperRes = wallpaperRes

        _wallpaperState.value = StartWallpaperState.LOADING
        appContext.setDefaultWallpaper(wallpaperRes) {
            _wallpaperState.value = StartWallpaperState.SUCCESS
        }
    }

}
