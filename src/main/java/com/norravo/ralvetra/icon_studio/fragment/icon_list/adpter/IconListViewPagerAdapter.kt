/*
 * Backs a ViewPager2 with one IconListFragment page per IconCategory and hands each page its
 * category id through fragment arguments. Item ids come from category ids, so FragmentStateAdapter
 * can match existing fragments to categories after items is replaced. getTabView builds the tab
 * label for the same position.
 */
package com.norravo.ralvetra.icon_studio.fragment.icon_list.adpter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.data.IconCategory
import com.norravo.ralvetra.icon_studio.fragment.icon_list.fragment.IconListFragment

class IconListViewPagerAdapter(
    private val fragmentManager: FragmentManager,
    val lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    var items: List<IconCategory> = emptyList()
        set(value) {
            field = value
            // Every assignment refreshes all pages; FragmentStateAdapter then uses getItemId and
            // containsItem to decide which existing fragments to keep.
            notifyDataSetChanged()
        }

    override fun createFragment(position: Int): Fragment {
        val fragment = IconListFragment()
        val bundle = Bundle()
        // A category with a null id is passed to its page as 0.
        bundle.putInt("extra_category_id", items[position].id ?: 0)
        fragment.arguments = bundle
        return fragment
    }

    fun getItem(position: Int): IconCategory {
        return items[position]
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // A null id falls back to a negative id based on position (position 0 gives -1, position 3
        // gives -4), so categories without ids still get distinct ids.
        return items[position].id?.toLong() ?: (-1L - position)
    }

    override fun containsItem(itemId: Long): Boolean {
        // Scans every position, so the answer always agrees with getItemId; fragments whose ids
        // are rejected here are removed by FragmentStateAdapter.
        return items.indices.any { getItemId(it) == itemId }
    }


    fun getTabView(position: Int, context: Context): View {
        // The layout's root view is the tab's TextView
        val tab = LayoutInflater.from(context)
            .inflate(R.layout.icon_category_item, null) as TextView
        tab.text = items[position].name ?: ""
        return tab
    }
}
