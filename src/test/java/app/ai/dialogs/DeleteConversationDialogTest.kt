/*
 * Shows DeleteConversationDialog twice on a bare FragmentActivity and counts the delete callbacks
 * in deleted. Each time, the dialog is found again by its tag and bound to its layout. Tapping the
 * title view must close the dialog with the count unchanged. Tapping the action view must run the
 * callback once and close it.
 */
package app.ai.dialogs

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.ui.binding3.BlurFontListBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testenv.tapThroughWindow

/**
 * The shared confirm dialog (layout i): its Cancel closes it without deleting, its Delete deletes
 * and closes, each tapped where a finger does on the dialog's window.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteConversationDialogTest {
    @Test
    fun cancelClosesAndDeleteDeletes() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var deleted = 0
        fun open(): BlurFontListBinding {
            DeleteConversationDialog.show(activity.supportFragmentManager, { deleted++ })
            // The looper is idled so that any queued work from show has run before the dialog is
            // looked up by its tag.
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = activity.supportFragmentManager.findFragmentByTag(DeleteConversationDialog.dialogTag) as DeleteConversationDialog
            return BlurFontListBinding.bind(dialog.requireView())
        }

        // titleText acts as Cancel here; a closed dialog leaves no fragment under the tag, which
        // is what assertNull checks.
        open().titleText.tapThroughWindow()
        assertEquals(0, deleted)
        assertNull(activity.supportFragmentManager.findFragmentByTag(DeleteConversationDialog.dialogTag))

        // A fresh dialog is opened, because the first one was removed by Cancel.
        open().actionText.tapThroughWindow()
        assertEquals(1, deleted)
        assertNull(activity.supportFragmentManager.findFragmentByTag(DeleteConversationDialog.dialogTag))
    }
}
