/*
 * Shows BriveNixDialog on a bare AppCompatActivity with a price one coin above the balance of a
 * newly registered device. It checks that the out-of-coins title shows, that its free_with_ad
 * button starts MyCoinsActivity, that the apply callback never runs, and that the backend balance
 * is unchanged. The balance is read from UserBackendServer and first compared with
 * RemoteClient.getCredit, so the backend and the phone agree before the dialog is shown.
 */
package com.norravo.ralvetra.theme_pack.dialog

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.R
import com.norravo.ralvetra.purchase.MyCoinsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.UserBackendServer
import testenv.tapThroughWindow
import testenv.registerNewDeviceWithUserBackend

/** A price above the backend's coin balance sends the user to the coin store instead of applying. */
@RunWith(RobolectricTestRunner::class)
class BriveNixDialogTest {

    @Test
    fun priceAboveTheBalanceOffersBuyingCoinsAndNeverApplies() {
        val app = RuntimeEnvironment.getApplication()
        registerNewDeviceWithUserBackend()
        val balance = UserBackendServer.get().user(RemoteClient.deviceId).get("credit").asInt
        assertEquals(balance, RemoteClient.getCredit())

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var applied = false
        // balance + 1 is the smallest price the balance cannot cover: 50 coins gives a price of
        // 51.
        BriveNixDialog.showDialog(activity.supportFragmentManager, { applied = true }, {}, balance + 1)
        // Running the main looper lets the dialog's fragment transaction finish, so the lookup by
        // tag finds it.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("BriveNixDialog") as BriveNixDialog
        val view = dialog.requireView()
        assertEquals(activity.getString(R.string.out_of_coins), view.findViewById<TextView>(R.id.title).text.toString())

        view.findViewById<android.view.View>(R.id.free_with_ad).tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MyCoinsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The callback set to true on apply must not have run.
        assertFalse(applied)
        assertEquals(balance, UserBackendServer.get().user(RemoteClient.deviceId).get("credit").asInt)
    }
}
