package com.elsanor.calculator

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.RuntimeEnvironment
import app.calc.Calculation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import ui.CalculatorMode

/** The calculator, opened by the intent SplashCalculatorActivity sends. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CalculatorActivityTest {

    private fun launch(): CalculatorActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CalculatorActivity::class.java)
        val activity = Robolectric.buildActivity(CalculatorActivity::class.java, intent).setup().get()
        settle()
        return activity
    }

    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(5)
            // Robolectric draws no frames: every window (the activity's, the unit sheet's) is laid
            // out here as a frame would, so the sheet slides up to where a finger finds it.
            val wm = RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE) as android.view.WindowManager
            org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWindowManagerImpl>(wm).views
                .forEach { root(it)?.measureAndLayoutForTest() }
        }
    }

    private fun until(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            settle()
        }
    }

    private fun root(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) root(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun nodes(activity: CalculatorActivity): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(root(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode)
    }

    /** The nodes of every window on the screen (the activity's and a bottom sheet's). */
    private fun windowNodes(activity: CalculatorActivity): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val wm = activity.getSystemService(android.content.Context.WINDOW_SERVICE) as android.view.WindowManager
        return org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWindowManagerImpl>(wm).views
            .mapNotNull { root(it) }.flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    private fun contains(node: SemanticsNode, id: Int): Boolean = node.id == id || node.children.any { contains(it, id) }

    /** A finger tap at the node's centre, dispatched to the root of the window that shows it. */
    private fun click(node: SemanticsNode) {
        val wm = RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE) as android.view.WindowManager
        val window = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWindowManagerImpl>(wm).views
            .mapNotNull { root(it) }.first { owner -> contains(owner.semanticsOwner.rootSemanticsNode, node.id) }
        val centre = node.boundsInWindow.center
        val time = android.os.SystemClock.uptimeMillis()
        window.view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, centre.x, centre.y, 0))
        window.view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, centre.x, centre.y, 0))
        settle()
    }

    private fun SemanticsNode.text(): String =
        config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text } ?: ""

    private fun clickables(activity: CalculatorActivity) =
        nodes(activity).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }

    /** Clicks the key shown with this label, or the key at offset places after it on the keypad. */
    private fun press(activity: CalculatorActivity, label: String, offset: Int = 0) {
        val keys = clickables(activity)
        val index = keys.indexOfFirst { it.text() == label }
        assertTrue("no key $label", index >= 0)
        click(keys[index + offset])
    }

    @Test
    fun keysPressedOnTheScreenGiveTheResultAndAHistoryRow() {
        val activity = launch()
        // The basic keypad runs 7 8 9 × / 4 5 6 - / 1 2 3 +; the operators show icons, so they are
        // found by their place after "7": × three keys on, + eleven.
        press(activity, "7")
        press(activity, "7", offset = 11)
        press(activity, "8")
        press(activity, "7", offset = 3)
        press(activity, "2")
        press(activity, "=")
        until("the result") { nodes(activity).any { it.text() == "23" } }
        assertEquals(Calculation("7+8×2", "23"), activity.viewModel.currentExpression)

        // The row is written off the main thread.
        until("the history row") { runBlocking { activity.historyRepository.history.first() }.isNotEmpty() }
        val rows = runBlocking { activity.historyRepository.history.first() }
        assertEquals(listOf(Calculation("7+8×2", "23")), rows.map { it.calculation })
        assertTrue(rows.none { it.isConversion })
    }

    @Test
    fun theConverterConvertsWhatIsTyped() {
        val activity = launch()
        activity.viewModel.setMode(CalculatorMode.CONVERT)
        settle()
        // The converter starts on metres to feet.
        press(activity, "3")
        press(activity, "7")
        until("the conversion") { activity.viewModel.uiState.value.result == "121.391076" }
        until("the converted value on screen") { nodes(activity).any { it.text().contains("121.391076") } }
        // The history keeps the amount converted, as typed.
        until("the conversion's history row") {
            runBlocking { activity.historyRepository.history.first() }.any { it.isConversion && it.calculation == Calculation("37 m", "121.391076") }
        }

        // The converter's three icons: swap, the "from" unit's arrow, the "to" unit's arrow.
        fun icons() = clickables(activity).filter {
            it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Image description") == true
        }
        click(icons()[0])
        until("the swapped pair") { activity.viewModel.uiState.value.fromUnit?.symbol == "ft" }
        assertEquals("m", activity.viewModel.uiState.value.toUnit?.symbol)

        // A unit picked in the sheet's list becomes the "from" unit.
        click(icons()[1])
        fun kilometre() = windowNodes(activity).firstOrNull {
            it.text().startsWith("Kilometer") && it.config.getOrNull(SemanticsActions.OnClick) != null
        }
        until("the unit sheet") { kilometre() != null }
        click(kilometre()!!)
        until("the picked unit") { activity.viewModel.uiState.value.fromUnit?.symbol == "km" }
        assertEquals("m", activity.viewModel.uiState.value.toUnit?.symbol)
    }

    /** In the history's edit mode, Clear reads on its button. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun historyClearReadsOnItsButton() {
        val activity = launch()
        click(nodes(activity).first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("History") })
        until("the history's Edit") { nodes(activity).any { it.text() == "Edit" } }
        click(nodes(activity).first { it.text() == "Edit" })
        until("Clear") { nodes(activity).any { it.text() == "Clear" } }
        val clear = nodes(activity).first { it.text() == "Clear" }

        // The word's farthest pixel from the button's face, against that face.
        val window = activity.window.decorView
        val look = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }
        val box = clear.boundsInWindow
        val pixels = (box.left.toInt() until box.right.toInt()).flatMap { x -> (box.top.toInt() until box.bottom.toInt()).map { y -> look.getPixel(x, y) } }
        val face = pixels.groupingBy { it }.eachCount().maxBy { it.value }.key or Color.BLACK
        fun apart(color: Int) = Math.abs(Color.red(color) - Color.red(face)) + Math.abs(Color.green(color) - Color.green(face)) + Math.abs(Color.blue(color) - Color.blue(face))
        val ink = pixels.maxBy(::apart) or Color.BLACK
        assertTrue("#${Integer.toHexString(ink)} on #${Integer.toHexString(face)}", ColorUtils.calculateContrast(ink, face) >= 3)
    }
}
