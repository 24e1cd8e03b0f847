/*
 * Checks that renaming a saved conversation through the drawer updates its title in
 * HistoryDatabase. The test inserts a conversation through the DAO, then opens AIPageNewActivity
 * with its drawer shown. It long-presses the first history row and picks rename from the popup. It
 * then drives RenameConversationDialog: a title that differs only by surrounding spaces must leave
 * save disabled, and a real change is saved. The result is checked by reading the row back through
 * the same DAO.
 */
package com.elsanor.common.ai_lib

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.chat.model.Conversation
import com.elsanor.common.ai_lib.data.local.HistoryDatabase
import com.elsanor.common.ai_lib.ui.dialog.RenameConversationDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testenv.tapThroughWindow
import org.junit.Rule
import testenv.userBackendAtChatDomainAfterRegistration
import testenv.awaitUntil

/** Rename: the drawer's long-press menu renames a past conversation in HistoryDatabase. */
@RunWith(RobolectricTestRunner::class)
class ConversationMenuTest {
    @get:Rule val chatServer = userBackendAtChatDomainAfterRegistration()

    @Test
    fun renameFromTheDrawerMenuKeepsTheNewTitle() {
        val app = RuntimeEnvironment.getApplication()
        val dao = HistoryDatabase.getInstance(app).conversationDao()
        // insert returns the new row id as a Long; it is narrowed to Int because getById takes
        // that id later.
        val id = runBlocking { dao.insert(Conversation(title = "Trip plans")).toInt() }
        val intent = Intent(app, AIPageNewActivity::class.java).putExtra("extra_nav", 0)
        val activity = Robolectric.buildActivity(AIPageNewActivity::class.java, intent).setup().get()
        // The history list sits in the drawer, so the drawer is opened before the test looks for
        // rows.
        activity.toggleDrawer()
        val list = activity.binding.rcvHistory
        // On each poll the list is measured and laid out by hand at a fixed 1080×1920, so rows
        // bound after the history loads become children.
        idleUntil {
            list.measure(exactly(1080), exactly(1920)); list.layout(0, 0, 1080, 1920)
            list.childCount > 0
        }
        list.getChildAt(0).performLongClick()
        // The long-press shows a popup window; the rename entry is found in the most recent popup
        // the application shadow recorded.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tvRename).performClick()
        // Draining the main looper lets the dialog fragment commit before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("RenameConversationDialog") as RenameConversationDialog
        val save = dialog.requireView().findViewById<View>(R.id.rename)
        val field = dialog.requireView().findViewById<EditText>(R.id.dialog_content)
        field.setText("  Trip plans ")
        shadowOf(Looper.getMainLooper()).idle()
        // "  Trip plans " trims to "Trip plans", which is the stored title, so there is nothing to
        // save.
        assertFalse(save.isEnabled) // the same title, once trimmed, is no change
        field.setText("Summer trip")
        shadowOf(Looper.getMainLooper()).idle()
        save.tapThroughWindow()
        // The write happens off this thread, so the test polls the DAO until the new title appears
        // rather than reading it once.
        idleUntil { runBlocking { dao.getById(id) }?.title == "Summer trip" }
        assertEquals("Summer trip", runBlocking { dao.getById(id) }?.title)
    }

    /**
     * Passes check and a 50 ms Duration to awaitUntil.
     */
    private fun idleUntil(check: () -> Boolean) = awaitUntil(java.time.Duration.ofMillis(50), check)

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
}
