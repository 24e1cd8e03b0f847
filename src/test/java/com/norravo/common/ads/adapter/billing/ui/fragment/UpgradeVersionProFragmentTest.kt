package com.norravo.common.ads.adapter.billing.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.norravo.common.ads.adapter.R
import com.norravo.common.ads.adapter.billing.BillingManager
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.common.ads.adapter.billing.ui.common.SubscConstants
import com.norravo.common.ads.adapter.remote.RemoteClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J87: the Pro version screen in the subscription activity, with no store to sell from. */
@RunWith(RobolectricTestRunner::class)
class UpgradeVersionProFragmentTest {

    @Test
    fun proVersionScreenWithNoStoreOffersRetryAndContinueLeavesUserUnpaid() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SubscActivity::class.java)
            .putExtra(SubscConstants.EXTRA_SUBSC_ENTRY, "settings")
        val activity = Robolectric.buildActivity(SubscActivity::class.java, intent).setup().get()
        val fragment = UpgradeVersionProFragment()
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.main_frame, fragment).commitNow()
        val root = fragment.requireView()
        val retry = root.findViewById<View>(R.id.ll_view_retry)
        // the store answers no products: the overlay slides in (after 2 s) with its retry row
        val deadline = System.currentTimeMillis() + 20_000
        while ((retry.visibility != View.VISIBLE || !retry.isShown) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
        assertEquals(View.VISIBLE, retry.visibility)
        assertTrue(retry.isShown)

        // "continue" with no plan starts no billing flow; the user stays free
        root.findViewById<View>(R.id.btn_continue).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading).visibility)
        assertFalse(BillingManager.getInstance().hasPurchasedInApp())
        assertFalse(RemoteClient.isPremium())

        // close: "continue with ads"
        root.findViewById<View>(R.id.btn_close).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
