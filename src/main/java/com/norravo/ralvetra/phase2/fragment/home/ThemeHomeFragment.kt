/*
 * Gives the theme home screen its screen key and maps tab positions to fragment classes: index 0
 * to ThemeFeaturedFragment, 1 to ThemeTopFragment, and any other index to null.
 */
package com.norravo.ralvetra.phase2.fragment.home

import androidx.fragment.app.Fragment
import com.norravo.ralvetra.phase2.fragment.base.BaseHomeFragment
import com.norravo.ralvetra.phase2.fragment.feature.ThemeFeaturedFragment
import com.norravo.ralvetra.phase2.fragment.top.ThemeTopFragment

class ThemeHomeFragment : BaseHomeFragment() {
    override fun getScreen(): String = "theme_home"
    override fun getTabFragmentClass(index: Int): Class<out Fragment>? {
        return when (index) {
            0 -> ThemeFeaturedFragment::class.java
            1 -> ThemeTopFragment::class.java
            else -> null
        }
    }
}
