/*
 * Checks the Image tab's category list, whose rows each show a category title over a nested
 * picture list fed by that category's flow. The adapter receives a function from category id to
 * flow and is filled through submitList. The first test scrolls far enough that row holders are
 * reused for other categories, then changes every category's pictures. Each visible row must show
 * the latest pictures of the category it now displays. The second test renames one category and
 * checks that its row shows the new name.
 */
package com.elsanor.common.ai_lib.ui.image_ai

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.domain.model.CategoryImageAiItem
import com.elsanor.common.ai_lib.domain.model.ImageAiItem
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testenv.idleUntil

/** The Image tab's category rows, scrolled so rows are reused for other categories, show their own category's pictures. */
@RunWith(RobolectricTestRunner::class)
class CategoryImageAiSectionAdapterTest {
    /**
     * The id is category × 10 + round, so category 3 gives 30 in round 0 and 31 in round 1, and a
     * row still showing an earlier list is caught by equality.
     */
    private fun images(category: Int, round: Int) =
        listOf(ImageAiItem(category * 10 + round, category, "prompt $category", "", 0, 0, 0, 0, 0L, ""))

    @Test
    fun reusedRowKeepsShowingItsNewCategorysPictures() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // One MutableStateFlow per category, 1 to 20, each starting at round 0.
        val pictures = (1..20).associateWith { MutableStateFlow(images(it, 0)) }
        // The last lambda gives the adapter a category's flow; getValue throws for an id outside 1
        // to 20.
        val adapter = CategoryImageAiSectionAdapter(activity, {}, {}) { pictures.getValue(it) }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = adapter
        activity.setContentView(list)
        // Each title is the category id as text, so category() can read the id back from the row.
        adapter.submitList((1..20).map { CategoryImageAiItem(it, "$it", "", "", false, false, it) })
        // Only category rows are collected; other holder types are filtered out.
        fun rows() = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<CategoryImageAiSectionAdapter.CategoryImageAiSectionViewHolder>()
        fun category(row: RecyclerView.ViewHolder) = row.itemView.findViewById<TextView>(R.id.tv_category_title).text.toString().toInt()
        fun shown(row: RecyclerView.ViewHolder) = (row.itemView.findViewById<RecyclerView>(R.id.rv_image_ai).adapter as ImageAiAdapter).currentList
        idleUntil { rows().isNotEmpty() }
        // Records which category each holder showed when it was first bound.
        val firstBound = rows().associateWith { category(it) }

        // Six scrolls of half the list's height each move about three screens, enough to recycle
        // holders.
        repeat(6) { list.scrollBy(0, list.height / 2); shadowOf(Looper.getMainLooper()).idle() }
        // A holder that is still attached but shows a different category than it first did proves
        // reuse happened.
        assertTrue("no row reused", rows().any { firstBound[it] != null && firstBound[it] != category(it) })

        // Every category's pictures change, the categories on screen first.
        val onScreen = rows().map { category(it) }
        (onScreen + (pictures.keys - onScreen.toSet())).forEach { pictures.getValue(it).value = images(it, 1) }
        // Polls until every row shows round 1 of its own category, then compares all of them at
        // once.
        idleUntil { rows().all { shown(it) == images(category(it), 1) } }
        assertEquals(rows().map { images(category(it), 1) }, rows().map { shown(it) })
    }

    @Test
    fun renamedCategoryShowsItsNewNameBelowTheHeader() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Every category gets an empty picture flow, since only titles are checked.
        val adapter = CategoryImageAiSectionAdapter(activity, {}, {}) { MutableStateFlow(emptyList()) }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = adapter
        activity.setContentView(list)
        fun titles() = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<CategoryImageAiSectionAdapter.CategoryImageAiSectionViewHolder>()
            .map { it.itemView.findViewById<TextView>(R.id.tv_category_title).text.toString() }
        adapter.submitList(listOf(CategoryImageAiItem(1, "a", "", "", false, false, 1), CategoryImageAiItem(2, "b", "", "", false, false, 2)))
        idleUntil { titles().size == 2 }

        var renamed = false
        // Same ids with one name changed; the commit callback sets renamed once the diff has been
        // applied.
        adapter.submitList(listOf(CategoryImageAiItem(1, "a", "", "", false, false, 1), CategoryImageAiItem(2, "b2", "", "", false, false, 2))) { renamed = true }
        idleUntil { renamed }
        // Draining the looper after the commit lets the changed row rebind before titles are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("a", "b2"), titles())
    }
}
