/*
 * Opens the onboarding, appearance and calculator activities in turn on a fixed 411×891dp screen
 * and checks the English words each one shows. A string id that resolved to another module's text
 * would fail here. The view-based screens are read through their RecyclerView holders, and each is
 * paused, stopped and destroyed before the next is built. The Compose calculator is read through
 * its semantics tree instead: the decor view is searched for a ViewRootForTest and its nodes are
 * flattened.
 */
package app

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.launcher3.ads.CustomOnboardingActivity
import com.elsanor.calculator.CalculatorActivity
import com.norravo.common.startpage.R
import com.norravo.common.viewlib.activity.AppearanceActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testenv.idleUntil
import testenv.waitFor

/**
 * The modules' code names its strings by short names (R.string.a, e, N, ...) that other modules
 * share: each screen shows its own words, not another module's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class WordsOnScreenTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Depth-first search that checks a view before its children and returns the first
     * ViewRootForTest met, or null when the tree has none.
     */
    private fun composeRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun nodes(root: ViewRootForTest): List<SemanticsNode> {
        // Flattens the tree in pre-order: each node, then its children's subtrees in order.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // Measuring and laying out first makes the nodes and their window bounds match the current
        // composition when they are read.
        root.measureAndLayoutForTest()
        return all(root.semanticsOwner.rootSemanticsNode)
    }

    /**
     * Joins a node's Text entries with no separator; a node without Text gives an empty string,
     * which never matches a word checked below.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text } ?: ""

    @Test
    fun onboardingAppearanceAndCalculatorHistoryShowTheirOwnWords() {
        // The onboarding's pages: Next, then Start on the last one.
        val onboarding = Robolectric.buildActivity(CustomOnboardingActivity::class.java,
            Intent(app, CustomOnboardingActivity::class.java)).setup()
        val pager = onboarding.get().findViewById<ViewPager2>(R.id.s0)
        idleUntil { pager.adapter != null }
        // ViewPager2 holds its pages in an inner RecyclerView as its first child, which is what
        // lets page holders be looked up by adapter position.
        val pages = pager.getChildAt(0) as RecyclerView
        fun button(page: Int) = pages.findViewHolderForAdapterPosition(page)!!.itemView.findViewById<TextView>(R.id.btn_continue).text.toString()
        assertEquals("Next", button(0))
        // Jumps to the last page without animating; its holder exists only once the pager has laid
        // that page out, hence the wait.
        pager.setCurrentItem(2, false)
        idleUntil { pages.findViewHolderForAdapterPosition(2) != null }
        assertEquals("Start", button(2))
        onboarding.pause().stop().destroy()

        // The appearance screen's rows.
        val appearance = Robolectric.buildActivity(AppearanceActivity::class.java, Intent(app, AppearanceActivity::class.java)).setup()
        val rows = appearance.get().findViewById<RecyclerView>(R.id.list_appearance)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("System", "Dark", "Light"), (0 until 3).map {
            rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.N).text.toString() // AppearanceItemBinding.captionText
        })
        appearance.pause().stop().destroy()

        // The calculator's history, opened with the top bar's History button tapped through the window.
        val calculator = Robolectric.buildActivity(CalculatorActivity::class.java, Intent(app, CalculatorActivity::class.java)).setup().get()
        val root = composeRoot(calculator.window.decorView)!!
        // The History button is found by its content description, so the wait ends once the
        // composition has placed it.
        idleUntil { nodes(root).any { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("History") } }
        val history = nodes(root).first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("History") }
        // A down and, 50 ms later, an up at the centre of the node's window bounds are sent from
        // the root view, so the tap passes through the window's own hit testing.
        val centre = history.boundsInWindow.center
        val time = SystemClock.uptimeMillis()
        root.view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, centre.x, centre.y, 0))
        root.view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, centre.x, centre.y, 0))
        waitFor("the history's Edit") { nodes(root).any { it.text() == "Edit" } }
    }
}
