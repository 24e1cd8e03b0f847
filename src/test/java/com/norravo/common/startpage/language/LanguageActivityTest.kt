/*
 * Tests the two language screens, AppLanguageActivity and LanguageActivity, opened with the extras
 * the splash passes: the supportedLanguages list and the intent to start next. Choosing a row and
 * tapping Continue saves the choice in the language preferences. On first run the screen then
 * starts the next intent and finishes; with EXTRA_LANGUAGE_SETTINGS it only saves and finishes.
 * setCurrentLanguage and getCurrentLanguage save and read back the language, and the saved
 * language decides which row is ticked.
 */
package com.norravo.common.startpage.language

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.android.launcher3.settings.common.supportedLanguages
import com.norravo.common.startpage.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testenv.tapThroughWindow

/** The first run's language screen, opened as the splash opens it, leads on to the onboarding pages. */
@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The onboarding activity is named by a class-name string, and the test only compares this
     * ComponentName with the started intent's component.
     */
    private val onboarding = ComponentName(app, "com.android.launcher3.ads.CustomOnboardingActivity")

    /**
     * Builds the extras and new-task, clear-task flags that the splash uses, for either screen
     * class.
     */
    private fun firstRunIntent(screen: Class<*>) = Intent(app, screen)
        .putExtra(LANGUAGE_LIST_EXTRA, supportedLanguages)
        .putExtra(LANGUAGE_NEXT_INTENT_EXTRA, Intent().setComponent(onboarding))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

    /** Scrolls the language's row into view and taps it through the window, as a finger does. */
    private fun tapRow(list: RecyclerView, language: String) {
        // If the language is absent, position is -1; findViewHolderForAdapterPosition then returns
        // null and the !! fails the test.
        val position = supportedLanguages.indexOfFirst { it.language == language }
        list.scrollToPosition(position)
        // Idling lays out the scrolled list so the row's view holder exists.
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.tapThroughWindow()
    }

    @Test
    fun choosingALanguageSavesItAndOpensTheOnboardingPages() {
        val activity = Robolectric.buildActivity(AppLanguageActivity::class.java, firstRunIntent(AppLanguageActivity::class.java)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        assertEquals(supportedLanguages.size, list.adapter!!.itemCount)

        tapRow(list, "fr")
        activity.findViewById<android.view.View>(R.id.btn_continue).tapThroughWindow()

        // "fr" is stored as "fr_FR", the language plus its country.
        assertEquals("fr_FR", getLanguagePrefs(app).getString("language_selected", null))
        assertEquals(onboarding, shadowOf(activity).nextStartedActivity.component)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theTickedRowIsTheSavedLanguage() {
        // Seeds German with country DE before the screen opens.
        setCurrentLanguage(app, LanguageItem("de", "DE"))
        val activity = Robolectric.buildActivity(LanguageActivity::class.java, firstRunIntent(LanguageActivity::class.java)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        val position = supportedLanguages.indexOfFirst { it.language == "de" }
        list.scrollToPosition(position)
        // measure(0, 0) passes unspecified specs, and the 20000 px tall layout binds enough rows
        // that the target row is present.
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView as TextView
        // The saved language's row text ends with a check mark.
        assertTrue(row.text.endsWith("\u2713"))
    }

    /** A language saved without a country ("de_") is read back when the screen opens again. */
    @Test
    fun aLanguageSavedWithoutACountryOpensTheScreenAgain() {
        // An empty country is saved as "de_".
        setCurrentLanguage(app, LanguageItem("de", ""))
        val activity = Robolectric.buildActivity(LanguageActivity::class.java, firstRunIntent(LanguageActivity::class.java)).setup().get()
        assertEquals(supportedLanguages.size, activity.findViewById<RecyclerView>(R.id.list).adapter!!.itemCount)
        // Reading back gives the same item, with an empty country.
        assertEquals(LanguageItem("de", ""), getCurrentLanguage(app))
    }

    /** From settings the screen only saves the language and closes; no first-run screen follows. */
    @Test
    fun fromSettingsItSavesAndClosesWithoutGoingOn() {
        // The same first-run intent plus the settings flag; the flag alone changes what happens
        // after Continue.
        val intent = firstRunIntent(LanguageActivity::class.java).putExtra(EXTRA_LANGUAGE_SETTINGS, true)
        val activity = Robolectric.buildActivity(LanguageActivity::class.java, intent).setup().get()
        tapRow(activity.findViewById(R.id.list), "es")
        activity.findViewById<android.view.View>(R.id.btn_continue).tapThroughWindow()

        // Only the language part is checked here.
        assertEquals("es", getCurrentLanguage(app).language)
        // With the settings flag, no next activity starts even though a next intent was supplied.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }
}
