/*
 * Drives the Pro notice and reward dialogs inside a bare AppCompatActivity under Robolectric. Each
 * dialog is opened through its showDialog and then found again by its fragment tag once the main
 * looper has been idled. The first test goes from the notice's button to the reward dialog's watch
 * button. It checks that, with no rewarded ad to show, only a toast appears, the next-action
 * callback never runs and the user does not become premium. The second test puts the reward count
 * into the shared preferences file the ad manager reads, then checks that the watch button starts
 * SubscActivity instead of starting a reward.
 */
package com.norravo.ralvetra.view.dialog

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.model.ProProperty
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import testenv.tapThroughWindow

/** A pack with Pro effects offers "apply with reward"; with no rewarded ad to fill, the user is told and nothing unlocks; past the daily limit the offer is the Pro screen. */
@RunWith(RobolectricTestRunner::class)
class ProNoticeDialogTest {

    @Test
    fun applyWithRewardAndNoAdFillShowsTheAdErrorAndUnlocksNothing() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Stays null unless the dialog calls its next action; the first element holds isUpgraded
        // and the second holds isRewarded.
        var outcome: Pair<Boolean, Boolean>? = null
        ProNoticeDialog.showDialog(activity.supportFragmentManager, listOf(ProProperty.STROKE), true,
            object : ProNoticeDialog.ProNoticeNextAction {
                override fun invoke(isUpgraded: Boolean, isRewarded: Boolean) {
                    outcome = isUpgraded to isRewarded
                }
            })
        // Idling runs the fragment transaction posted by showDialog, so the tag lookup below finds
        // the dialog with its view already made.
        shadowOf(Looper.getMainLooper()).idle()
        val notice = activity.supportFragmentManager.findFragmentByTag("ProNoticeDialog") as ProNoticeDialog
        val button = notice.requireView().findViewById<TextView>(R.id.remove_effects_button)
        assertEquals(activity.getString(R.string.apply_with_reward), button.text.toString())

        // The tap goes through the window, so it reaches the button the way a user's touch would.
        button.tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idle()
        val reward = activity.supportFragmentManager.findFragmentByTag("ApplyWithRewardDialog") as ApplyWithRewardDialog
        reward.requireView().findViewById<View>(R.id.watch_reward).tapThroughWindow()
        // idleFor moves the main looper's clock forward two seconds instead of running only the
        // work due now, which gives delayed work time to post its toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertEquals(activity.getString(R.string.ads_not_ready_to_show_please_try_again), ShadowToast.getTextOfLatestToast())
        // A null here shows the callback never ran, neither as an upgrade nor as a reward.
        assertNull(outcome)
        assertFalse(RemoteClient.isPremium())
    }

    @Test
    fun rewardsUsedUpTodayOfferTheProScreenInsteadOfAnAd() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // the daily reward count the ad manager keeps has reached the limit (4 by default)
        activity.getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE).edit().putInt("show_reward_time_count", 4).commit()
        var rewardStarted = false
        // The first lambda is the reward action; the flag records whether the dialog ever called
        // it.
        ApplyWithRewardDialog.showDialog(activity.supportFragmentManager, { rewardStarted = true }, {})
        shadowOf(Looper.getMainLooper()).idle()
        val view = (activity.supportFragmentManager.findFragmentByTag("ApplyWithRewardDialog") as ApplyWithRewardDialog).requireView()
        // With the count at the limit, the dialog labels its apply text as an upgrade before
        // anything is tapped.
        assertEquals(activity.getString(R.string.upgrade), view.findViewById<TextView>(R.id.text_apply).text.toString())

        view.findViewById<View>(R.id.watch_reward).tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity takes the intent off Robolectric's queue of started activities, so
        // this is the one the tap started.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SubscActivity::class.java.name, started.component?.className)
        // The extra tells the Pro screen where it was opened from.
        assertEquals("reward_dialog", started.getStringExtra("extra_subsc_entry"))
        assertFalse(rewardStarted)
        assertFalse(RemoteClient.isPremium())
    }
}
