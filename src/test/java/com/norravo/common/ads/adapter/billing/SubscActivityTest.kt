/*
 * Checks SubscActivity at two screen sizes set through Robolectric qualifiers, polling the main
 * looper with real sleeps in between because results arrive asynchronously. The first test checks
 * the retry view, the layout of each credit row, a hidden Done button and the restore toast, then
 * that BillingManager refuses a purchase without product details. The second gives the device an
 * active membership in the user backend, restores, reads the success page's words and pixels, and
 * taps Done; its finally block puts back the domain and user data. The last test gives
 * LicenseKeyPurchaseVerify a purchase it must reject.
 */
package com.norravo.common.ads.adapter.billing

import android.content.Intent
import android.os.Looper
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.norravo.common.ads.adapter.R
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
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import testenv.awaitUntil
import testenv.boxInWindow
import testenv.drawn
import testenv.registerNewDeviceWithUserBackend
import testenv.tapThroughWindow
import testenv.wordsReadOverPage
import testenv.isSeenInWindow
import testenv.scrollIntoViewAndTap

/** The Pro subscription screen with no store to sell from; the user stays unpaid. */
@RunWith(RobolectricTestRunner::class)
class SubscActivityTest {

    /**
     * Opened by its intent at both sizes: Retry shows, below "More info" each credit count reads with its picture and unit
     * on one line, no "Done" shows that nothing handles, a tap on Restore tells its outcome, and buying changes nothing.
     */
    @Test
    fun proScreenOpenedByIntentShowsStoreUnavailableAndStaysUnpaid() {
        // Reassigned for each size; after the loop it holds the smaller size's activity, which the
        // purchase check uses.
        lateinit var activity: SubscActivity
        for (screen in listOf("w411dp-h891dp", "w320dp-h470dp")) {
            val intent = Intent(RuntimeEnvironment.getApplication(), SubscActivity::class.java)
                .putExtra(SubscConstants.EXTRA_SUBSC_ENTRY, "settings")
            // Set before building, so the activity inflates for that size: first 411 by 891 dp,
            // then the small 320 by 470 dp.
            RuntimeEnvironment.setQualifiers(screen)
            activity = Robolectric.buildActivity(SubscActivity::class.java, intent).setup().get()
            val retry = activity.findViewById<View>(R.id.ll_view_retry)
            // Up to 20 s. Each round advances the looper clock 500 ms and sleeps 20 ms of real
            // time so background work can finish.
            val deadline = System.currentTimeMillis() + 20_000
            while (retry.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                Thread.sleep(20)
            }
            // Passing screen as the message shows which size failed.
            assertEquals(screen, View.VISIBLE, retry.visibility)
            for (row in listOf(listOf(R.id.credit_icon_free, R.id.credit_count_free, R.id.credit_icon_unit),
                    listOf(R.id.credit_icon_basic, R.id.credit_count_basic, R.id.credit_icon_unit_basic),
                    listOf(R.id.image_credit_icon_premium, R.id.image_credit_count_premium, R.id.image_credit_icon_unit_premium))) {
                // Unpacks the row's views in order: icon, count, unit.
                val (icon, count, unit) = row.map { activity.findViewById<View>(it) }
                // With immediate true, scrolling parents bring the unit into view at once, so rows
                // on the small screen are checked where they scroll to.
                unit.requestRectangleOnScreen(Rect(0, 0, unit.width, unit.height), true)
                shadowOf(Looper.getMainLooper()).idle()
                val words = "${(count as TextView).text} ${(unit as TextView).text}"
                assertTrue(words, count.text.isNotBlank() && unit.text.isNotBlank() && listOf(icon, count, unit).all { it.isSeenInWindow() })
                // The row must read left to right without overlap. For example, icon 0–24, count
                // 32–60 and unit 64–90 pass; a count starting at 20 fails.
                assertTrue(words, icon.boxInWindow().right <= count.boxInWindow().left && count.boxInWindow().right <= unit.boxInWindow().left)
            }
            val done = activity.findViewById<View>(R.id.done_button)
            done.requestRectangleOnScreen(Rect(0, 0, done.width, done.height), true)
            shadowOf(Looper.getMainLooper()).idle()
            // Even after asking to scroll to it, the Done button must not be visible in the
            // window.
            assertFalse(screen, done.isSeenInWindow())
            // Baseline toast count, so the wait below detects the restore's new toast.
            val toasts = ShadowToast.shownToastCount()
            activity.findViewById<View>(R.id.text_restore).scrollIntoViewAndTap()
            val restored = System.currentTimeMillis() + 20_000
            while (ShadowToast.shownToastCount() == toasts && System.currentTimeMillis() < restored) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                Thread.sleep(20)
            }
            // The toast expected here is the restore-success string.
            assertEquals(screen, activity.getString(R.string.restore_purchase_success), ShadowToast.getTextOfLatestToast())
        }
        // buying with no product details from a store fails and changes nothing
        assertEquals(-1, BillingManager.getInstance().launchSubsPurchase(activity, "com.alretra.dortanix.premium.pack_2", "", null))
        assertFalse(BillingManager.getInstance().hasPurchasedInApp())
        assertFalse(RemoteClient.isPremium())
    }

    /**
     * Restore finds the Premium membership that the test itself gave this device in the user backend stand-in (the store
     * stand-in pays nobody): at both sizes the success page shows its heading and words apart, no blank square above them, each on its own ground, and Done closes it.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun restoreFindingAMembershipShowsSuccessPageWhoseDoneCloses() {
        // Saved so the finally block can put the domain back after this test.
        val domain = com.norravo.common.ads.adapter.remote.RemoteConstants.CHAT_SERVER_DOMAIN
        registerNewDeviceWithUserBackend()
        // Marks the device's backend user active with sub_type 2 before any activity opens, so
        // restore finds a membership.
        standin.UserBackendServer.get().user(RemoteClient.deviceId).run { addProperty("is_active", true); addProperty("sub_type", 2) }
        try {
            for (screen in listOf("w411dp-h891dp", "w320dp-h470dp")) {
                RuntimeEnvironment.setQualifiers(screen)
                val intent = Intent(RuntimeEnvironment.getApplication(), SubscActivity::class.java)
                val activity = Robolectric.buildActivity(SubscActivity::class.java, intent).setup().get()
                activity.findViewById<View>(R.id.text_restore).scrollIntoViewAndTap()
                // Polls until the description text is set, which shows the success page has been
                // bound.
                awaitUntil(Duration.ofMillis(200)) { activity.findViewById<TextView>(R.id.tv_desc)?.text?.isNotEmpty() == true }
                // Exactly these three texts, in reading order; any extra or missing text fails.
                assertEquals(screen, listOf("Thank you!", "You are now on the Premium plan.", "Done"), activity.window.decorView.wordsReadOverPage(activity))
                val anim = activity.findViewById<View>(R.id.anim_view)
                // Native graphics mode lets drawn() render real pixels. The animation passes if it
                // is gone or has any pixel with alpha above zero, so a fully transparent render
                // fails.
                assertTrue("$screen: the animation's place is blank, ${anim.height} high", anim.visibility == View.GONE ||
                    anim.drawn().run { IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }.any { android.graphics.Color.alpha(it) > 0 } })
                activity.findViewById<View>(R.id.done_button).tapThroughWindow()
                // Done must finish the activity with RESULT_OK.
                assertTrue(screen, activity.isFinishing && shadowOf(activity).resultCode == android.app.Activity.RESULT_OK)
            }
        } finally {
            com.norravo.common.ads.adapter.remote.RemoteConstants.CHAT_SERVER_DOMAIN = domain
            // Resetting user data keeps the premium state from reaching other tests.
            RemoteClient.updateUserData(com.norravo.common.ads.adapter.remote.dto.UserData())
        }
    }

    @Test
    fun licenceCheckRejectsAPurchaseNotSignedByTheKey() {
        // The purchase is built directly from JSON and a signature, without any store.
        val purchase = Purchase("{\"productId\":\"p\",\"purchaseState\":0,\"purchaseToken\":\"t\"}", "c2lnbmF0dXJl")
        val ok = BillingResult.newBuilder().setResponseCode(0).build()
        // Response code 0 means OK, so only the signature check can reject it, and it must fail
        // with both an empty and a non-empty key.
        assertFalse(LicenseKeyPurchaseVerify("").verifyPurchase(ok, purchase))
        assertFalse(LicenseKeyPurchaseVerify("bm90IGEga2V5").verifyPurchase(ok, purchase))
    }
}
