package com.android.launcher3.ads

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.norravo.common.startpage.R
import ads3.AppConfig
import com.norravo.common.ads.adapter.billing.general.GeneralPaymentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import testenv.tapThroughWindow
import testenv.idleUntil

/** The onboarding pages (after the language screen) go page by page, then on to the permission steps. */
@RunWith(RobolectricTestRunner::class)
class CustomOnboardingActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val keys = listOf("start_page_show_subscription_activity", "disable_start_wallpaper",
        "disable_start_page_manage_all_file", "disable_start_app_usage_permission", "key_show_button_continue")

    @After
    fun tearDown() {
        keys.forEach { AppConfig.getInstance().removeLocalConfig(it) }
        AppConfig.getInstance().setLocalOverride(false)
    }

    /** Remote Config skips both permission steps and the wallpaper step. */
    private fun noPermissionSteps() {
        AppConfig.getInstance().setLocalOverride(true)
        AppConfig.getInstance().setBoolean("disable_start_page_manage_all_file", true)
        AppConfig.getInstance().setBoolean("disable_start_app_usage_permission", true)
        AppConfig.getInstance().setBoolean("disable_start_wallpaper", true)
    }

    private fun tapContinue(pager: ViewPager2, page: Int) {
        idleUntil { pager.currentItem == page && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE }
        val list = pager.getChildAt(0) as RecyclerView
        list.findViewHolderForAdapterPosition(page)!!.itemView.findViewById<View>(R.id.btn_continue).tapThroughWindow()
    }

    @Test
    fun continueGoesThroughThePagesThenToTheAllFilesStep() {
        // All-files access granted, usage access not: the usage step comes next.
        ShadowEnvironment.addExternalDir("sdcard") // Environment.isExternalStorageManager reads the first
        shadowOf(app).grantPermissions(-1, app.applicationInfo.uid, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        shadowOf(app.getSystemService(android.app.AppOpsManager::class.java)).setMode(android.app.AppOpsManager.OPSTR_GET_USAGE_STATS,
            android.os.Process.myUid(), app.packageName, android.app.AppOpsManager.MODE_IGNORED)
        val controller = Robolectric.buildActivity(CustomOnboardingActivity::class.java,
            Intent(app, CustomOnboardingActivity::class.java)).setup()
        val activity = controller.get()
        val pager = activity.findViewById<ViewPager2>(R.id.s0) // StartPageTabsBinding.viewPager
        // No campaign here: the three local pages.
        idleUntil { pager.adapter != null }
        assertEquals(3, pager.adapter!!.itemCount)

        for (page in 0 until 3) {
            idleUntil { pager.currentItem == page && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE }
            val list = pager.getChildAt(0) as RecyclerView
            // Continue at the foot of the page, tapped through the window as a finger does.
            list.findViewHolderForAdapterPosition(page)!!.itemView.findViewById<View>(R.id.btn_continue).tapThroughWindow()
        }

        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(SmartSuggestionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        controller.pause().stop().destroy()
    }

    @Test
    fun afterThePaywallOfTheLastPageTheSettingsHubOpens() {
        // Remote Config asks for the paywall after the pages; the user is not premium.
        noPermissionSteps()
        AppConfig.getInstance().setBoolean("start_page_show_subscription_activity", true)
        val controller = Robolectric.buildActivity(CustomOnboardingActivity::class.java,
            Intent(app, CustomOnboardingActivity::class.java)).setup()
        val activity = controller.get()
        val pager = activity.findViewById<ViewPager2>(R.id.s0)
        idleUntil { pager.adapter != null }
        for (page in 0 until 3) tapContinue(pager, page)

        val paywall = shadowOf(activity).nextStartedActivityForResult
        assertEquals(GeneralPaymentActivity::class.java.name, paywall.intent.component!!.className)
        // It waits for the paywall's answer, so it must not be finishing.
        assertFalse(activity.isFinishing)
        // The user leaves the paywall unpaid ("continue with ads"): the hub opens, as a new task.
        shadowOf(activity).receiveResult(paywall.intent, android.app.Activity.RESULT_CANCELED, null)
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(com.android.launcher3.settings.settingios.SettingIOSActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
        controller.pause().stop().destroy()
    }

    @Test
    fun theContinueButtonOfAnotherStyleTurnsThePage() {
        // Remote Config names a button style other than 1 and 2: the plain button shows.
        noPermissionSteps()
        AppConfig.getInstance().setLong("key_show_button_continue", 3)
        val controller = Robolectric.buildActivity(CustomOnboardingActivity::class.java,
            Intent(app, CustomOnboardingActivity::class.java)).setup()
        val pager = controller.get().findViewById<ViewPager2>(R.id.s0)
        idleUntil { pager.adapter != null }
        tapContinue(pager, 0)
        idleUntil { pager.currentItem == 1 }
        assertEquals(1, pager.currentItem)
        controller.pause().stop().destroy()
    }
}
