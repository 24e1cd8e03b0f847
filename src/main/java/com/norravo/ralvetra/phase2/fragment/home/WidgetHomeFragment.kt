package com.norravo.ralvetra.phase2.fragment.home

import androidx.fragment.app.Fragment
import com.norravo.ralvetra.phase2.fragment.base.BaseHomeFragment
import com.norravo.ralvetra.phase2.fragment.feature.WidgetFeaturedFragment
import com.norravo.ralvetra.phase2.fragment.top.WidgetTopFragment

class WidgetHomeFragment : BaseHomeFragment() {
    override fun getScreen(): String = "widget_home"
    /**
     * Index 0 maps to the featured widget tab and 1 to the top tab; any other index yields null.
     */
    override fun getTabFragmentClass(index: Int): Class<out Fragment>? {
        return when (index) {
            0 -> WidgetFeaturedFragment::class.java
            1 -> WidgetTopFragment::class.java
            else -> null
        }
    }
}
