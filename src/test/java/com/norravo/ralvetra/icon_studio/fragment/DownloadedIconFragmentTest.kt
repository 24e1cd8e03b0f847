/*
 * Tests the list of packs saved on the device, shown by DownloadedIconFragment inside
 * IconPackActivity. A pack is first inserted through IconRepository. The activity is then built
 * and the pack's row is found in the IconListAdapter nested in the list's ConcatAdapter. The row
 * is tapped to check the preview intent and then long-pressed to select it. The test taps delete,
 * confirms in ConfirmDialogFragment, and waits until the repository no longer returns the pack and
 * the item_deleted toast is shown.
 */
package com.norravo.ralvetra.icon_studio.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.activity.IconPackActivity
import com.norravo.ralvetra.icon_studio.activity.IconPreviewActivity
import com.norravo.ralvetra.icon_studio.data.IconRepository
import com.norravo.ralvetra.icon_studio.fragment.icon_list.fragment.DownloadedIconFragment
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.icon_studio.view.icon_list.IconListAdapter
import com.norravo.ralvetra.icon_studio.viewmodel.icon_list.IconItem
import com.norravo.ralvetra.view.dialog.ConfirmDialogFragment
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testenv.layoutWindow
import testenv.tapThroughWindow
import testenv.awaitUntil

/** "My icon packs", the studio's first tab, lists the packs on this device; a pack picked by a long press is deleted. */
@RunWith(RobolectricTestRunner::class)
class DownloadedIconFragmentTest {
    /**
     * A getter rather than a stored value, so each access asks Robolectric for the current test's
     * application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val repository get() = IconRepository.getInstance(app)

    /**
     * Inserts a SERVER-type pack on Dispatchers.IO and blocks until it is stored. The returned
     * Long row id is converted to Int because the adapter items and the extra_id extra compare ids
     * as Int.
     */
    private fun savedPack(name: String): Int = runBlocking {
        withContext(Dispatchers.IO) {
            repository.insertBlocking(IconModel(name = name, type = IconModel.Type.SERVER, thumbUrl = "http://x/t.png"))
        }.toInt()
    }

    /** Opens "My icon packs", waits for the pack and long-presses it; returns the activity and the list's fragment view. */
    private fun openAndPick(id: Int): Pair<IconPackActivity, View> {
        val activity = Robolectric.buildActivity(IconPackActivity::class.java, Intent(app, IconPackActivity::class.java)).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<DownloadedIconFragment>().single()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.icon_list)
        val adapter = (list.adapter as ConcatAdapter).adapters.filterIsInstance<IconListAdapter>().single()
        // The list fills after the activity is set up, so the test waits for the saved id to reach
        // the adapter's snapshot before taking its position. Snapshot entries that are not
        // IconItem.Icon are skipped by the check.
        awaitUntil { adapter.snapshot().any { it is IconItem.Icon && it.iconModel.id == id } }
        val position = adapter.snapshot().indexOfFirst { it is IconItem.Icon && it.iconModel.id == id }
        // An off-screen position has no view holder, so the test scrolls first and then waits for
        // one; otherwise the !! calls below would throw.
        list.scrollToPosition(position)
        awaitUntil { list.findViewHolderForAdapterPosition(position) != null }
        // A finger on the pack opens its preview.
        activity.layoutWindow()
        shadowOf(Looper.getMainLooper()).idle()
        // Resets the shared lastClickedTime so that a click recorded earlier in the process does
        // not bear on this tap.
        com.norravo.ralvetra.util.IconPackConstants.lastClickedTime = 0
        list.findViewHolderForAdapterPosition(position)!!.itemView.tapThroughWindow()
        // nextStartedActivity takes the intent recorded by the tap, so the checks below read the
        // preview launch.
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(IconPreviewActivity::class.java.name, preview.component?.className)
        assertEquals(id, preview.getIntExtra("extra_id", -1))
        // The long press selects the pack; the delete button tapped later is looked up only after
        // this.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performLongClick()
        // the selection bar slides in (300 ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Returns the fragment's view because delete_button is looked up in it.
        return activity to fragment.requireView()
    }

    @Test
    fun aPackPickedByALongPressIsDeletedAfterConfirming() {
        val id = savedPack("Unwanted pack")
        val (activity, view) = openAndPick(id)

        view.findViewById<View>(R.id.delete_button).tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialogFragment>().single()
        dialog.requireView().findViewById<View>(R.id.ok_button).performClick()
        // The repository is polled until the row is gone; the assertion below then states the
        // result.
        awaitUntil { runBlocking { repository.getIcon(id) } == null }

        assertNull(runBlocking { repository.getIcon(id) })
        // The toast is awaited on its own, since it may appear after the row is already gone.
        awaitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.item_deleted), ShadowToast.getTextOfLatestToast())
    }
}
