/*
 * Checks two ConfirmDialogFragment classes, one in this package and one in the ralvetra view
 * package, in the same way. Each gets a title, a message and a default text, is shown in a bare
 * AppCompatActivity, and has its OK button tapped through the dialog's window without any editing.
 * The callback records the text it receives, which must equal the default; it returns true.
 */
package com.norravo.common.viewlib.dialog

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testenv.tapThroughLatestDialog

/** A name dialog opened with a suggested name confirms that name when the user taps OK without editing it. */
@RunWith(RobolectricTestRunner::class)
class ConfirmDialogFragmentTest {

    @Test
    fun okConfirmsTheDefaultTextUnedited() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var confirmed: String? = null
        val dialog = ConfirmDialogFragment()
        // defaultText is passed by name here, and the callback stores the confirmed text in
        // confirmed.
        dialog.setContent("New album", "Enter a name", true, defaultText = "Holiday") { confirmed = it; true }
        // The looper is idled after show() so the fragment creates its view; requireView() would
        // throw before then.
        dialog.show(activity.supportFragmentManager, "confirm")
        shadowOf(Looper.getMainLooper()).idle()

        // The tap is routed through the latest dialog's window, as a finger's would be.
        dialog.requireView().findViewById<View>(com.norravo.common.viewlib.R.id.ok_button).tapThroughLatestDialog()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Holiday", confirmed)
    }

    @Test
    fun iconPackNameDialogOkConfirmsTheDefaultTextUnedited() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var confirmed: String? = null
        val dialog = com.norravo.ralvetra.view.dialog.ConfirmDialogFragment()
        // This variant takes string resource ids and receives the default text as the fourth
        // positional argument.
        dialog.setContent(com.norravo.ralvetra.R.string.save_as, com.norravo.ralvetra.R.string.name_your_new_icon_pack, true, "My pack") { confirmed = it; true }
        dialog.show(activity.supportFragmentManager, "confirm")
        shadowOf(Looper.getMainLooper()).idle()

        dialog.requireView().findViewById<View>(com.norravo.ralvetra.R.id.ok_button).tapThroughLatestDialog()
        shadowOf(Looper.getMainLooper()).idle()

        // The unedited default comes back as the confirmed name.
        assertEquals("My pack", confirmed)
    }
}
