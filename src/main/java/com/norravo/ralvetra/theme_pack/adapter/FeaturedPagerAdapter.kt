/*
 * Supplies one FeaturedListThemeFragment page per IconCategory in a ViewPager2, plus matching tab
 * views. The category id acts as the page's stable id, so getItemId, containsItem and
 * createFragment must all use the same id-to-Long mapping. setItem swaps the list wholesale.
 */
package com.norravo.ralvetra.theme_pack.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.data.IconCategory
import com.norravo.ralvetra.theme_pack.fragment.FeaturedListThemeFragment

class FeaturedPagerAdapter(
    private val fragmentManager: FragmentManager,
    val lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    val items: ArrayList<IconCategory> = ArrayList()
    override fun getItemCount(): Int {
        return items.size
    }

    fun getItem(position: Int): IconCategory {
        return items[position]
    }

    fun getTabView(position: Int, context: Context): View {
        val tabView = LayoutInflater.from(context)
            .inflate(R.layout.tab_layout, null)
        val tabTitle = tabView.findViewById<TextView>(R.id.titles)
        tabTitle.text = items[position].name ?: ""
        return tabView
    }

    override fun getItemId(position: Int): Long {
        // A null id becomes 0L, so two categories without ids share one stable id and can be
        // confused when pages are restored.
        return items[position].id?.toLong() ?: 0L
    }

    override fun containsItem(itemId: Long): Boolean {
        // Tells FragmentStateAdapter whether a saved fragment still has a page. Ids missing from
        // the new list lead to their fragments being removed.
        return items.indices.any { getItemId(it) == itemId }
    }

    override fun createFragment(position: Int): Fragment {
        // Uses the same null-to-0 fallback as getItemId, so the page's category matches its stable
        // id.
        return FeaturedListThemeFragment.newInstance(items[position].id ?: 0)
    }
    /**
     * The whole list is replaced with no diffing; pages are kept or recreated by category id.
     */
    fun setItem(data: List<IconCategory>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }
}
