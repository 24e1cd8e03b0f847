/*
 * Robolectric tests drive the search settings screen with taps sent through the window, then check
 * the stored choices through the Utilities getters and the switches' checked states. Each test
 * builds its own activity with open(), and clearPrefs empties the shared preferences after every
 * test so stored sources never carry over. The usage-access tests first set the usage-stats app op
 * to ignored, so turning smart suggestions back on brings up the permission dialog. The dialog is
 * checked on two screen sizes, reading its words and sampling its buttons' pixels from a bitmap of
 * its window.
 */
package com.android.launcher3.settings.search

import android.app.AppOpsManager
import android.content.Intent
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.alretra.dortanix.R
import com.android.launcher3.Utilities
import com.android.launcher3.settings.custom.SwitchView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import testenv.boxInWindow
import testenv.tapThroughWindow
import testenv.scrollIntoViewAndTap
import testenv.wordsReadOverPage

/** The search settings choose the sources search uses; each switch, tapped through the window, stores its source. */
@RunWith(RobolectricTestRunner::class)
class SearchSettingActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun clearPrefs() {
        // commit() writes at once, so the next test's activity reads the defaults rather than a
        // pending write.
        Utilities.getPrefs(app).edit().clear().commit()
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * switches are laid out and can be tapped.
     */
    private fun open() = Robolectric.buildActivity(SearchSettingActivity::class.java,
        Intent(app, SearchSettingActivity::class.java)).setup()

    @Test
    fun switchesStoreTheSearchSources() {
        val controller = open()
        val activity = controller.get()
        val gallery = activity.findViewById<SwitchView>(R.id.gallery_setting)
        val contacts = activity.findViewById<SwitchView>(R.id.contact_setting)
        val history = activity.findViewById<SwitchView>(R.id.search_history_setting)
        // With nothing stored, gallery starts on.
        assertTrue(gallery.isChecked)

        tap(gallery)
        tap(contacts)
        tap(history)
        assertFalse(Utilities.getGallery(app))
        assertFalse(Utilities.getContacts(app))
        assertFalse(Utilities.getSearchHis(app))
        // Calendar was not tapped and stays on, so each tap changed only its own source.
        assertTrue(Utilities.getCalendar(app))
        // The first activity is destroyed, so the second one can only show what it reads from
        // preferences.
        controller.pause().stop().destroy()

        // Opened again, the screen shows what was stored.
        val again = open().get()
        assertFalse(again.findViewById<SwitchView>(R.id.gallery_setting).isChecked)
        assertFalse(again.findViewById<SwitchView>(R.id.contact_setting).isChecked)
        assertTrue(again.findViewById<SwitchView>(R.id.calendar_setting).isChecked)
    }

    @Test
    fun smartSuggestionsFollowAppSuggestions() {
        val activity = open().get()
        val smart = activity.findViewById<View>(R.id.smart_suggestions_setting)
        assertEquals(View.VISIBLE, smart.visibility)

        tap(activity.findViewById(R.id.app_suggestions_setting))
        assertFalse(Utilities.getAppSuggestion(app))
        assertEquals(View.GONE, smart.visibility)
        // The files source is never offered.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.files_setting).visibility)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun smartSuggestionsWithoutUsageAccessAsk() {
        // Ignored usage-stats access makes the app look as if it lacks usage access.
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        // A phone-sized screen and a small one get the same checks.
        for (screen in listOf("w411dp-h891dp", "w320dp-h470dp")) {
            RuntimeEnvironment.setQualifiers(screen)
            // The previous round left smart suggestions off and show_setup_search false, so each
            // round clears them first.
            Utilities.getPrefs(app).edit().clear().commit()
            val activity = open().get()
            val smart = activity.findViewById<SwitchView>(R.id.smart_suggestions_setting)
            // Turning the switch off needs no access, so no dialog is expected yet.
            tap(smart)
            assertFalse(Utilities.enableSmartSuggest(app))

            // Turned on again without usage access: the dialog asks; "default" turns it back off.
            tap(smart)
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            // The card's title, message and buttons each read on the card's own ground over the page.
            val decor = dialog.window!!.decorView
            assertEquals(screen, listOf(R.string.access_to_usage_stats, R.string.des_usage_permission, R.string.suggest_default,
                R.string.smart_suggest).map { activity.getString(it) }, decor.wordsReadOverPage(activity))
            // Both buttons are high enough to show their words, and each word is drawn in its colour on a face it reads on.
            val look = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
            for (word in listOf(R.string.suggest_default, R.string.smart_suggest)) {
                val button = findButton(decor, activity.getString(word))!!
                // The button must be at least as tall as its text layout, or its words would be
                // clipped.
                assertTrue("${button.text} is ${button.height} px high", button.height >= button.layout.height)
                val box = button.boxInWindow()
                // Gathers every pixel inside the button's box on the drawn bitmap.
                val pixels = (box.left until box.right).flatMap { x -> (box.top until box.bottom).map { y -> look.getPixel(x, y) } }
                val ink = button.currentTextColor
                // The most common pixel counts as the button's face. OR with Color.BLACK only sets
                // the alpha to 0xFF, so 0x80FFFFFF becomes 0xFFFFFFFF, because calculateContrast
                // throws on a translucent background.
                val face = pixels.groupingBy { it }.eachCount().maxBy { it.value }.key or Color.BLACK
                // Counts near-opaque pixels whose summed RGB distance from the text colour is
                // under 30. For example, ink (33,33,33) and pixel (40,40,40) differ by 21 in total
                // and are counted.
                val inked = pixels.count { Color.alpha(it) > 200 && Math.abs(Color.red(it) - Color.red(ink)) + Math.abs(Color.green(it) - Color.green(ink)) + Math.abs(Color.blue(it) - Color.blue(ink)) < 30 }
                // The button passes only if more than 20 pixels carry the ink and the ink has a
                // contrast ratio of at least 3 against the face.
                assertTrue("${button.text}: $inked px of #${Integer.toHexString(ink)} on #${Integer.toHexString(face)}",
                    inked > 20 && ColorUtils.calculateContrast(ink, face) >= 3)
            }
            findButton(dialog.window!!.decorView, activity.getString(R.string.suggest_default))!!.tapThroughWindow()
            assertFalse(smart.isChecked)
            assertFalse(Utilities.enableSmartSuggest(app))
            // getBoolean defaults to true here, so this passes only if choosing default wrote
            // false.
            assertFalse(Utilities.getPrefs(app).getBoolean("show_setup_search", true))
            assertFalse(dialog.isShowing)
        }
    }

    /** Smart suggestions stored as on, without usage access: opening the screen shows the switch on and asks nothing. */
    @Test
    fun openingWithSmartSuggestionsOnAsksNothing() {
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        val activity = open().get()
        assertTrue(activity.findViewById<SwitchView>(R.id.smart_suggestions_setting).isChecked)
        // getLatestDialog is null when no dialog was made, and the comparison treats null as not
        // showing.
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    /** Scrolls a switch into view, as a person does, and taps it through the window. */
    private fun tap(view: View) {
        view.scrollIntoViewAndTap()
    }

    /**
     * Searches the tree depth-first and returns the first Button whose text matches exactly, or
     * null.
     */
    private fun findButton(v: View, text: String): Button? {
        if (v is Button && v.text.toString() == text) return v
        // The first match among the children in order ends the search.
        if (v is ViewGroup) for (i in 0 until v.childCount) findButton(v.getChildAt(i), text)?.let { return it }
        return null
    }
}
