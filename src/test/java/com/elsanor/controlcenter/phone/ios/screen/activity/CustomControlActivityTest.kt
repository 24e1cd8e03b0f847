/*
 * Drives CustomControlActivity on a fixed phone-sized configuration with touch mode on. The first
 * test opens it from the home screen's "Customize controls" row, then taps the row holding "Add
 * control" to open the add-control sheet. It narrows the sheet by typing "Timer", picks that row
 * and saves. It then checks the stored order, the refresh command sent to the notification service
 * class and an OK result. The other two tests draw the whole window into a bitmap with native
 * graphics and compare pixels: the screen-timeout tile's words against the colour under them, and
 * each slider icon against a drawing of it alone. find and idleUntil walk the view tree and pump
 * the main looper until the views those checks need exist.
 */
package com.elsanor.controlcenter.phone.ios.screen.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.controlcenter.model.ControlItem
import app.controls.sheets.ControllerSearchSheet
import com.elsanor.controlcenter.phone.ios.R
import com.example.controlcenter.util.ControlCenterPrefs
import java.util.concurrent.TimeUnit
import mediacontrol.NotificationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testenv.tapThroughWindow
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ui.tile2.ScreenTimeoutTile
import androidx.core.graphics.ColorUtils
import android.graphics.Bitmap
import android.graphics.Canvas
import app.volume.PulseProgressView
import org.robolectric.annotation.GraphicsMode
import testenv.boxInWindow
import testenv.viewsOf

/** Customise the control center's tiles: add one from the add-control sheet, then save. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the tile page does not scroll, Add control sits under the 12 slots
class CustomControlActivityTest {
    @get:org.junit.Rule val touchMode = testenv.InTouchMode()
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Depth-first search that tests the root before its children and returns the first match in
     * child order, or null when nothing matches.
     */
    private fun find(root: View, match: (View) -> Boolean): View? {
        if (match(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), match)?.let { return it }
        return null
    }

    /**
     * Polls done up to 50 times, advancing the main looper by 100 ms and sleeping 20 ms between
     * tries. It returns quietly when the tries run out, so callers assert after it.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(50) {
            if (done()) return
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    @Test
    fun aTileChosenInTheSheetIsSavedAfterTheOthers() {
        ControlCenterPrefs.saveControlItems(context, arrayListOf(ControlItem(1), ControlItem(3)))
        val home = Robolectric.buildActivity(ControlMainActivity::class.java).setup().get()
        val column = home.tilesView.parent as ViewGroup
        (0 until column.childCount).map { column.getChildAt(it) }
            .first { it is TextView && it.text == "Customize controls" }.tapThroughWindow()
        // The intent the home screen started for a result is used to build the customise screen,
        // as a real start would.
        val intent = shadowOf(home).nextStartedActivityForResult.intent

        val activity = Robolectric.buildActivity(CustomControlActivity::class.java, intent).setup().get()
        // The "Add control" row may be added after setup, so the test waits for it before tapping
        // its parent.
        idleUntil { find(activity.window.decorView) { it is TextView && it.text == "Add control" } != null }
        (find(activity.window.decorView) { it is TextView && it.text == "Add control" }!!.parent as View).tapThroughWindow()

        // The sheet is found by its tag. Waiting for its Timer row makes sure the list is filled
        // before the search starts.
        idleUntil { (activity.supportFragmentManager.findFragmentByTag("add_control_dialog") as? ControllerSearchSheet)?.view
            ?.let { sheet -> find(sheet) { it is TextView && it.text == "Timer" } } != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("add_control_dialog") as ControllerSearchSheet
        // The search field takes a tap and narrows the list to what is typed.
        val field = sheet.requireView().findViewById<TextView>(R.id.Y)
        field.tapThroughWindow()
        // The tap has to give the field focus before text is set, as with a finger.
        assertTrue(field.hasFocus())
        field.text = "Timer"
        val results = sheet.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.o1)
        // Waits for a single row and for the RecyclerView to stop animating, so rows being removed
        // no longer count as children.
        idleUntil { results.childCount == 1 && !results.isAnimating }
        assertEquals(1, results.childCount)
        val timerRow = find(sheet.requireView()) { it is TextView && it.text == "Timer" }!!.parent as ViewGroup
        // The tap goes to the first child of the row holding the Timer label, not to the label
        // itself.
        timerRow.getChildAt(0).tapThroughWindow()
        ShadowLooper.idleMainLooper()

        // The save button is expected to be visible once a tile has been picked.
        assertEquals(View.VISIBLE, activity.binding.topBar.actionBtn.visibility)
        activity.binding.topBar.actionBtn.tapThroughWindow()
        ShadowLooper.idleMainLooper()

        // With 1 and 3 saved, the chosen Timer is expected to be appended after them as type 2.
        assertEquals(listOf(1, 3, 2), ControlCenterPrefs.loadRecentApps(context).map { it.type })
        // The running overlay is told to rebuild its tiles (command 14 to the control center's service).
        val refresh = shadowOf(activity).nextStartedService
        assertEquals(NotificationActivity.serviceClass.name, refresh.component?.className)
        // -1 as the default means a missing extra fails rather than matching.
        assertEquals(14, refresh.getIntExtra("data_id_notification", -1))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    /** The window as drawn. */
    private fun Activity.look() = window.decorView.let { root ->
        Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) } }

    /** The preview's screen-timeout tile reads on the ground drawn under its words: its badge, or the dark tile over the preview. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePreviewsScreenTimeoutTileReadsOnItsGround() {
        // Built without an intent, straight on the preview.
        val activity = Robolectric.buildActivity(CustomControlActivity::class.java).setup().get()
        idleUntil { find(activity.window.decorView) { it is ScreenTimeoutTile } != null }
        val window = activity.look()
        for (word in find(activity.window.decorView) { it is ScreenTimeoutTile }!!.viewsOf<TextView>()) {
            // Above the line of text, inside the word's box.
            val box = word.boxInWindow()
            // Samples the pixel at the box's horizontal centre, one eighth of its height down from
            // the top, above the glyphs. It therefore reads the ground drawn under the word, not
            // the word.
            val ground = window.getPixel(box.centerX(), box.top + box.height() / 8)
            // 4.5 is the WCAG AA contrast ratio for normal text. The message prints both colours
            // in hex.
            assertTrue("${word.text}: #${Integer.toHexString(word.currentTextColor)} on #${Integer.toHexString(ground)}",
                ColorUtils.calculateContrast(word.currentTextColor, ground) >= 4.5)
        }
    }

    /** The preview's brightness and volume sliders show their whole sun and speaker, on a phone's screen and a small one. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePreviewsSlidersShowTheirWholeIcons() {
        // Each size is applied with setQualifiers before its own activity is built, so both
        // screens are checked in one test.
        for (screen in listOf("w411dp-h891dp", "w320dp-h470dp")) {
            RuntimeEnvironment.setQualifiers(screen)
            val activity = Robolectric.buildActivity(CustomControlActivity::class.java).setup().get()
            idleUntil { find(activity.window.decorView) { it is ScreenTimeoutTile } != null }
            val window = activity.look()
            for (id in listOf(R.id.bright_view, R.id.volume_view)) {
                // single() fails unless each slider holds exactly one PulseProgressView.
                val icon = activity.findViewById<View>(id).viewsOf<PulseProgressView>().single()
                // Each pixel the icon paints in its own colour, drawn alone, is seen in that colour in the window.
                val alone = Bitmap.createBitmap(icon.width, icon.height, Bitmap.Config.ARGB_8888).also { icon.draw(Canvas(it)) }
                val box = icon.boxInWindow()
                // Only pixels drawn exactly in paint.color count as painted, so antialiased edges
                // in blended colours are left out.
                val painted = (0 until icon.width).flatMap { x -> (0 until icon.height).map { y -> x to y } }
                    .filter { (x, y) -> alone.getPixel(x, y) == icon.paint.color }
                // Pixels that land outside the window, or show another colour there, count as not
                // seen.
                val seen = painted.count { (x, y) -> box.left + x in 0 until window.width && box.top + y in 0 until window.height
                    && window.getPixel(box.left + x, box.top + y) == icon.paint.color }
                // More than 20 painted pixels keeps an empty icon from passing. The 9/10 share
                // uses integer division, so 57 painted pixels need 51 seen.
                assertTrue("$screen: $seen of the icon's ${painted.size} pixels seen (${icon.width}x${icon.height})",
                    painted.size > 20 && seen >= painted.size * 9 / 10)
            }
        }
    }
}
