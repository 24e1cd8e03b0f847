/*
 * Serves a fixed list of prebuilt views as ViewPager pages, adding each to the container on
 * instantiation and removing it on destroy.
 */
package pager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/** Pages of ready-made views (the tile editor's three control-center pages). */
class ControlPagerAdapter(private val pages: List<View>) : PagerAdapter() {
    override fun getCount(): Int = pages.size

    /**
     * Holds because instantiateItem returns the page view itself as its key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = pages[position]
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
