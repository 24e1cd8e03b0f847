/*
 * Gives the icon home screen its screen key and maps tab positions to fragment classes: 0 to
 * IconFeaturedFragment, 1 to IconTopFragment, and any other index to null.
 */
package com.norravo.ralvetra.phase2.fragment.home

import androidx.fragment.app.Fragment
import com.norravo.ralvetra.phase2.fragment.base.BaseHomeFragment
import com.norravo.ralvetra.phase2.fragment.feature.IconFeaturedFragment
import com.norravo.ralvetra.phase2.fragment.top.IconTopFragment

class IconHomeFragment : BaseHomeFragment() {
    override fun getScreen(): String = "icon_home"
    override fun getTabFragmentClass(index: Int): Class<out Fragment>? {
        return when (index) {
            0 -> IconFeaturedFragment::class.java
            1 -> IconTopFragment::class.java
            else -> null
        }
    }
}
