/*
 * Gives the wallpaper home screen its screen key and maps tab positions to fragment classes: index
 * 0 to WallpaperFeaturedFragment, 1 to WallpaperTopFragment, and every other index to null.
 */
package com.norravo.ralvetra.phase2.fragment.home

import androidx.fragment.app.Fragment
import com.norravo.ralvetra.phase2.fragment.base.BaseHomeFragment
import com.norravo.ralvetra.phase2.fragment.feature.WallpaperFeaturedFragment
import com.norravo.ralvetra.phase2.fragment.top.WallpaperTopFragment

class WallpaperHomeFragment : BaseHomeFragment() {
    override fun getScreen(): String = "wallpaper_home"
    override fun getTabFragmentClass(index: Int): Class<out Fragment>? {
        return when (index) {
            0 -> WallpaperFeaturedFragment::class.java
            1 -> WallpaperTopFragment::class.java
            else -> null
        }
    }
}
