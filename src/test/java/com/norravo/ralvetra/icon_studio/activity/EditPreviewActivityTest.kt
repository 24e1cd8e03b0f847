/*
 * Opens the studio preview the way the editor does: the design is stored with saveTempModel, then
 * the activity is built from a bare intent and the test waits for its view model to load the
 * model. One test saves a new design through the name prompt and expects RESULT_OK with exactly
 * one stored pack. The other expects a design with rotation to raise the Pro notice and store
 * nothing.
 */
package com.norravo.ralvetra.icon_studio.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.data.IconRepository
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.view.dialog.ConfirmDialogFragment
import com.norravo.ralvetra.view.dialog.ProNoticeDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testenv.tapThroughWindow
import testenv.awaitUntil

/** The studio's preview of a designed pack, started as the editor starts it: after it stored the temporary model. */
@RunWith(RobolectricTestRunner::class)
class EditPreviewActivityTest {
    /**
     * Getters, so each use reads the current application and repository instance.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val repository get() = IconRepository.getInstance(app)

    private fun openWithDesign(design: IconModel): EditPreviewActivity {
        // The model is saved before the activity is built, because the intent carries no design.
        runBlocking { repository.saveTempModel(design) }
        val activity = Robolectric.buildActivity(EditPreviewActivity::class.java, Intent(app, EditPreviewActivity::class.java)).setup().get()
        awaitUntil { activity.viewModel.iconModel.value != null }
        return activity
    }

    @Test
    fun savingANewDesignAsksItsNameAndStoresThePack() {
        val activity = openWithDesign(IconModel())

        activity.binding.saveOnlyButton.tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test if the save button opened no prompt or more than one.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialogFragment>().single()
        dialog.requireView().findViewById<EditText>(R.id.dialog_input).setText("My design")
        dialog.requireView().findViewById<View>(R.id.ok_button).performClick()
        awaitUntil { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // A positive id means the pack was stored, and a count of exactly 1 rules out a duplicate
        // save.
        assertEquals(1, runBlocking { repository.getAllIcons() }.count { it.name == "My design" && it.id > 0 })
    }

    /** A free user's design with a premium effect (rotation) is not stored before the Pro notice is answered. */
    @Test
    fun aDesignWithPremiumEffectsAsksAFreeUserFirst() {
        val activity = openWithDesign(IconModel(name = "Tilted design", rotateHorizontally = 20))

        activity.binding.saveApply.tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<ProNoticeDialog>().size)
        // Zero matching packs while the notice is open shows the save waits for an answer.
        assertEquals(0, runBlocking { repository.getAllIcons() }.count { it.name == "Tilted design" && it.id > 0 })
    }
}
