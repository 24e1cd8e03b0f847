package com.norravo.ralvetra.purchase

import android.content.Intent
import android.os.Looper
import android.view.View
import com.norravo.common.ads.adapter.billing.BillingManager
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.UserBackendServer
import java.time.Duration
import testenv.tapThroughWindow

/** The theme-store paywall opens as a theme's detail page opens it, finds no store product and leaves the user unpaid; restore asks the user backend, which holds no theme premium. */
@RunWith(RobolectricTestRunner::class)
class PaymentThemeActivityTest {

    @Test
    fun themePaywallShowsTheErrorBlockWithoutAStoreAndStaysUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        RemoteConstants.CHAT_SERVER_DOMAIN = UserBackendServer.start()
        val intent = Intent(app, PaymentThemeActivity::class.java).putExtra("extra_subsc_entry", "theme_detail")
        val controller = Robolectric.buildActivity(PaymentThemeActivity::class.java, intent).setup()
        val activity = controller.get()
        val error = activity.findViewById<View>(R.id.error_block)
        val deadline = System.currentTimeMillis() + 20_000
        while (error.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.subscription_options).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading_view).visibility)
        // the purchase button has no plan to buy: nothing starts
        activity.findViewById<View>(R.id.purchase_button).performClick()
        assertFalse(BillingManager.getInstance().hasPurchasedInApp())
        assertFalse(RemoteClient.isPremium())
        assertFalse(RemoteClient.getUserData().isPremiumTheme)
        // restore: the user backend's record holds no theme premium, so the user is told and stays unpaid
        ShadowToast.reset()
        activity.findViewById<View>(R.id.restore_button).tapThroughWindow()
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < deadline + 20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
        assertEquals(activity.getString(com.norravo.common.ads.adapter.R.string.purchase_error), ShadowToast.getTextOfLatestToast())
        assertFalse(RemoteClient.getUserData().isPremiumTheme)
        // the plans, as the screen shows them when a store answers: a finger selects one
        error.visibility = View.GONE
        activity.findViewById<View>(R.id.subscription_options).visibility = View.VISIBLE
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        activity.findViewById<View>(R.id.container_month).tapThroughWindow()
        assertTrue(activity.findViewById<View>(R.id.container_month).isSelected)
        activity.findViewById<View>(R.id.container_year).tapThroughWindow()
        assertTrue(activity.findViewById<View>(R.id.container_year).isSelected)
        assertFalse(activity.findViewById<View>(R.id.container_month).isSelected)
        // the close button at the top is reached by a finger too
        activity.findViewById<View>(R.id.back_button).tapThroughWindow()
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
    }
}
