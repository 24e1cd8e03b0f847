/*
 * Drives three paywall activities with no billing store reachable, opening each with the extras
 * its callers pass, and checks that the retry panel appears. It also checks that taps routed
 * through the window reach the links, that Retry queries the store again, and that every exit
 * leaves the purchase undone. waitVisible is the shared step: the store answer arrives
 * asynchronously, so it advances the main looper until a view is shown. Each test builds its own
 * activity, and the BillingManager singleton is the only state the tests share.
 */
package com.norravo.common.ads.adapter.billing.general

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.norravo.common.ads.adapter.R
import com.norravo.common.ads.adapter.billing.BillingManager
import com.norravo.common.ads.adapter.billing.them_pack.PaymentRalveTraActivity
import com.norravo.common.ads.adapter.billing.ui.activity.RemoveAdsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testenv.tapThroughWindow
import java.time.Duration
import testenv.online

/** The paywalls open as their callers open them, find no store and offer to try again. */
@RunWith(RobolectricTestRunner::class)
class PaymentScreensTest {
    /**
     * A getter rather than a stored value, so each access reads the application Robolectric set up
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Returns the view even if the deadline passes without it showing, so a timeout surfaces as a
     * failed visibility assertion in the caller rather than as an exception here.
     */
    private fun waitVisible(activity: Activity, id: Int): View {
        val view = activity.findViewById<View>(id)
        // The deadline is wall-clock time, but each pass advances the looper 500 ms of virtual
        // time and sleeps only 20 ms of real time. That allows up to about a thousand passes for
        // work on other threads to post its result.
        val deadline = System.currentTimeMillis() + 20_000
        while (!(view.isShown) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
        return view
    }

    @Test
    fun firstRunPaywallShowsNoStoreAndContinueWithAdsReturnsCancelled() {
        // as OnBoardingActivity / SmartSuggestionActivity / ManageFilePermissionActivity start it
        val intent = Intent(app, GeneralPaymentActivity::class.java)
            .putExtra("extra_subsc_entry", "start_page")
            .putExtra("placement", "onboarding_general_payment")
            .putExtra("show_continue_with_ads_text", true)
        // Runs before setup() so that whatever it prepares is in place when onCreate starts the
        // first store query.
        online()
        // setup() takes the activity through create, start, resume and visible, so the layout
        // exists before waitVisible looks for views.
        val activity = Robolectric.buildActivity(GeneralPaymentActivity::class.java, intent).setup().get()
        val retry = waitVisible(activity, R.id.ll_view_retry)
        assertEquals(View.VISIBLE, retry.visibility)
        // a finger reaches Privacy, Retry (the store is asked again) and Continue with ads
        activity.findViewById<View>(R.id.text_privacy).tapThroughWindow()
        // The Privacy tap must start an activity whose data string is exactly the policy_link
        // resource.
        assertEquals(activity.getString(R.string.policy_link), shadowOf(app).nextStartedActivity.dataString)
        retry.tapThroughWindow()
        // Directly after the tap the panel is hidden, which shows a new store query began. The
        // next line waits for it to come back because the store is still missing.
        assertEquals(View.GONE, retry.visibility)
        assertEquals(View.VISIBLE, waitVisible(activity, R.id.ll_view_retry).visibility)
        // Because show_continue_with_ads_text is true, this "continue with ads" close view is the
        // way out.
        waitVisible(activity, R.id.iv_close_payment_with_ads).tapThroughWindow()
        assertTrue(activity.isFinishing)
        // RESULT_CANCELED tells the caller that nothing was bought.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    /**
     * Here extra_subsc_entry is a boolean rather than the string used above, and no
     * continue-with-ads flag is given.
     */
    @Test
    fun settingsPaywallMoreInfoScrollsToThePlanAndTheCloseButtonLeavesUnpaid() {
        // as the settings' payment preview starts it: no "continue with ads", so a close button shows
        val intent = Intent(app, GeneralPaymentActivity::class.java)
            .putExtra("placement", "banner_settings_general")
            .putExtra("extra_subsc_entry", true)
        val activity = Robolectric.buildActivity(GeneralPaymentActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, waitVisible(activity, R.id.ll_view_retry).visibility)
        // More info sits below the fold of the small test screen: scrolled to, then tapped, it
        // scrolls on to the end of the plan details (a step each frame: computeScroll, which drawing calls)
        val plan = activity.findViewById<android.view.ViewGroup>(R.id.nsv_container)
        val more = activity.findViewById<View>(R.id.more_info_button)
        // With immediate set to true, this scrolls the enclosing scroll view at once so the button
        // lies inside the window and a window-routed tap can hit it.
        more.requestRectangleOnScreen(android.graphics.Rect(0, 0, more.width, more.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        // The position after the first scroll is kept so the assertion can prove the tap moved the
        // view further.
        val before = plan.scrollY
        more.tapThroughWindow()
        // Sixty 16 ms frames give about 960 ms of virtual time. computeScroll is called by hand
        // each frame because nothing is drawn, and drawing is what normally advances a smooth
        // scroll.
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); plan.computeScroll() }
        // The largest scrollY equals the content height minus the viewport height: a 3000 px child
        // in a 1200 px viewport gives 1800.
        val end = plan.getChildAt(0).height - plan.height
        // The message prints the final, starting and maximum offsets, so a failure shows how far
        // the scroll got.
        assertTrue("scrollY ${plan.scrollY} (was $before) of $end", plan.scrollY > before && plan.scrollY == end)
        waitVisible(activity, R.id.iv_close_payment_right).tapThroughWindow()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun themePackPaywallOpensFromItsIntentAndStaysUnpaid() {
        // Built with the activity's own newIntent helper, so the extras match what it reads.
        val intent = PaymentRalveTraActivity.newIntent(app, "banner_mine_theme", true)
        val activity = Robolectric.buildActivity(PaymentRalveTraActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, waitVisible(activity, R.id.ll_view_retry).visibility)
        // With no store connected, the test expects launchSubsPurchase to return -1 for this
        // product id.
        assertEquals(-1, BillingManager.getInstance().launchSubsPurchase(activity, "com.alretra.dortanix.premium.pack_2", "", null))
        activity.finish()
    }

    @Test
    fun removeAdsShowsNoOfferWithoutAStoreAndStaysUnpaid() {
        val intent = Intent(app, RemoveAdsActivity::class.java).putExtra("placement", "banner_settings_no_ads")
        val activity = Robolectric.buildActivity(RemoveAdsActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, waitVisible(activity, R.id.ll_view_retry).visibility)
        // The offers container gets no children because no product details ever load.
        assertEquals(0, activity.findViewById<android.view.ViewGroup>(R.id.offers).childCount)
        activity.finish()
    }
}
