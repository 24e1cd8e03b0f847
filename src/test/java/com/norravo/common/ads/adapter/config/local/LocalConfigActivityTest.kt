/*
 * Tests LocalConfigActivity, the screen that edits locally stored overrides of remote-config
 * values, through both its list-row dialog and its add-button form. Each test seeds the
 * local-config preferences with PREF_USE_LOCAL_CONFIG on before building the activity. It then
 * checks that the new value lands in those preferences and in both AppConfig singletons:
 * ads3.AppConfig and the ads adapter's AppConfig. tearDown removes KEY from both singletons and
 * switches local overrides off, because the singletons outlive a single test.
 */
package com.norravo.common.ads.adapter.config.local

import ads3.AppConfig
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import app.ui.binding.FabListBinding
import app.ui.binding.OptionsFormBinding
import com.norravo.common.ads.adapter.R
import databinding.DialogInputBinding
import dialog.InputDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The developer screen lists the local remote-config values and overrides one through the input dialog. */
@RunWith(RobolectricTestRunner::class)
class LocalConfigActivityTest {

    /**
     * The application context used for the preferences and the activity intent.
     */
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Both singletons are reset by hand, since a leftover override would change what the next
        // test reads.
        AppConfig.getInstance().removeLocalConfig(KEY)
        AppConfig.getInstance().setLocalOverride(false)
        adsConfig.removeLocalConfig(KEY)
        adsConfig.setUseLocalConfig(false)
    }

    /**
     * Fully qualified because ads3.AppConfig is already imported under the same simple name.
     */
    private val adsConfig get() = com.norravo.common.ads.adapter.config.AppConfig.getInstance()

    @Test
    fun overrideThroughDialogReachesAppConfig() {
        // commit() writes synchronously, so the activity sees the flag and the value 1 when it
        // builds its list.
        getLocalConfigPrefs(app).edit().putBoolean(PREF_USE_LOCAL_CONFIG, true).putLong(KEY, 1L).commit()
        val activity = Robolectric.buildActivity(LocalConfigActivity::class.java,
            Intent(app, LocalConfigActivity::class.java)).setup().get()
        // The layout is reached by binding the first child of the content view.
        val list = FabListBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).recyclerView
        // A manual measure and layout on a 1080x1920 box makes the RecyclerView create its rows;
        // without it getChildAt(0) would find no row.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // Only KEY is stored, so the first row is its row.
        val row = list.getChildAt(0)
        val texts = allTexts(row)
        // The message lists every text found in the row if KEY is missing.
        assertTrue(texts.toString(), KEY in texts)

        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The row's stored value is a Long, and the dialog is looked up by the tag
        // "edit_number_dialog".
        val dialog = activity.supportFragmentManager.findFragmentByTag("edit_number_dialog") as InputDialogFragment
        val b = DialogInputBinding.bind(dialog.requireView())
        b.inputEditText.setText("3")
        b.okButton.performClick()
        // Idling lets the dialog's result reach the activity before the stores are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(3L, getLocalConfigPrefs(app).getLong(KEY, 0))
        assertEquals(3L, AppConfig.getInstance().getLongOrDefault(KEY, 0))
        // the ads library's AppConfig (paywalls, first run) answers with the override too
        assertEquals(3L, adsConfig.getNumber(KEY, 0))
    }

    @Test
    fun addButtonStoresANewOverride() {
        getLocalConfigPrefs(app).edit().putBoolean(PREF_USE_LOCAL_CONFIG, true).commit()
        val activity = Robolectric.buildActivity(LocalConfigActivity::class.java,
            Intent(app, LocalConfigActivity::class.java)).setup().get()
        // The floating button opens the form dialog for a new entry.
        FabListBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).fab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val form = OptionsFormBinding.bind(
            (ShadowDialog.getLatestDialog().findViewById<View>(R.id.z0).parent as View))
        form.nameInput.setText(KEY)
        form.emailInput.setText("2")
        form.optionTwo.isChecked = true
        // The entry is stored from cancelButton; the assertions below show that the value 2 was
        // saved and reads back as a Long.
        form.cancelButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2L, getLocalConfigPrefs(app).getLong(KEY, 0))
        assertEquals(2L, adsConfig.getNumber(KEY, 0))
    }

    /**
     * Collects the text of every TextView, including subclasses such as buttons, depth first.
     * Other leaf views contribute nothing.
     */
    private fun allTexts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { allTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        const val KEY = "splash_calculator_ads_type"
    }
}
