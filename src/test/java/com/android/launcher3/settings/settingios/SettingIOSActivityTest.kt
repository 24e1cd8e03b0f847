package com.android.launcher3.settings.settingios

import android.content.Intent
import android.os.Looper
import com.alretra.dortanix.R
import com.android.launcher3.settings.animation.AnimationActivity
import com.android.launcher3.settings.applabel.ChangeAppNameActivity
import com.android.launcher3.settings.changed_app_icon.ChangedAppIconActivity
import com.android.launcher3.settings.elveria.AppLibraryActivity
import com.android.launcher3.settings.general.GeneralActivity
import com.android.launcher3.settings.hiddenapp.HiddenAppActivity
import com.android.launcher3.settings.wallpaper.WallpaperSettingsActivity
import com.android.launcher3.settings.weather.WeatherActivity
import android.content.ClipboardManager
import android.content.ComponentName
import android.provider.Settings
import android.view.View
import com.android.launcher3.Launcher
import com.android.launcher3.notification.LauncherNotificationService
import com.elsanor.common.ai_lib.AIPageNewActivity
import org.junit.Assert.assertNull
import android.net.Uri
import android.widget.RatingBar
import com.norravo.common.ads.adapter.remote.RemoteClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import com.norravo.common.ads.adapter.config.AppConfig
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import testenv.EndsHomes
import testenv.tapThroughWindow
import testenv.scrollIntoViewAndTap
import testenv.layoutWindow
import testenv.viewsOf
import testenv.wordsReadOverPage
import testenv.groundOverPage
import org.robolectric.annotation.GraphicsMode

/** Each row of the settings hub opens its screen (the theme store and icon packs among them). */
@RunWith(RobolectricTestRunner::class)
class SettingIOSActivityTest {
    @get:Rule val homes = EndsHomes()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun rowsOpenTheirScreens() {
        val controller = Robolectric.buildActivity(SettingIOSActivity::class.java,
            Intent(app, SettingIOSActivity::class.java)).setup()
        val hub = controller.get()
        val rows = linkedMapOf(
            R.id.general_settings to GeneralActivity::class.java,
            R.id.weather_settings to WeatherActivity::class.java,
            R.id.wallpaper_settings to WallpaperSettingsActivity::class.java,
            R.id.app_animation_settings to AnimationActivity::class.java,
            R.id.change_app_name_settings to ChangeAppNameActivity::class.java,
            R.id.app_library_settings to AppLibraryActivity::class.java,
            R.id.hidden_apps_settings to HiddenAppActivity::class.java,
            R.id.change_app_icon to ChangedAppIconActivity::class.java,
            R.id.language_settings to com.norravo.common.startpage.language.LanguageActivity::class.java,
            R.id.theme_pack to com.norravo.ralvetra.theme_pack.RalveTraActivity::class.java,
            R.id.icon_pack to com.norravo.ralvetra.icon_studio.activity.IconPackActivity::class.java,
        )
        for ((row, screen) in rows) {
            // The hub drops a second click within a second of the last one.
            ReflectionHelpers.setField(hub, "lastClickedTime", 0L)
            tapRow(hub, row)
            assertEquals(screen.name, shadowOf(hub).nextStartedActivity?.component?.className)
        }
        controller.pause().stop().destroy()
    }

    /** The hub's floating Pro button, a finger's size at the bottom end, opens the subscription screen when tapped. */
    @Test
    fun theProButtonAtTheBottomEndOpensTheSubscription() {
        val controller = openHub()
        val hub = controller.get()
        hub.layoutWindow()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        val window = hub.window.decorView
        val button = window.viewsOf<com.norravo.common.launcher.ads.cross.ProButton>().single()
        val at = android.graphics.Rect().also { button.getGlobalVisibleRect(it) }
        val finger = 40 * hub.resources.displayMetrics.density
        assertTrue("$at", at.width() >= finger && at.height() >= finger)
        assertTrue("$at in ${window.width}x${window.height}", at.left > window.width / 2 && at.top > window.height / 2)

        while (shadowOf(hub).nextStartedActivityForResult != null) Unit
        button.tapThroughWindow()
        val next = shadowOf(hub).nextStartedActivityForResult
        assertEquals(com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity::class.java.name, next.intent.component?.className)
        assertEquals("pro_button", next.intent.getStringExtra("extra_subsc_entry"))
        controller.pause().stop().destroy()
    }

    /** With the old Pro look the button opens the Pro dialog, whose Upgrade reads on the dialog's own ground over the hub, on a phone's screen and a small one. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theOldProButtonsDialogReadsOverTheHub() {
        AppConfig.getInstance().setUseLocalConfig(true)
        AppConfig.getInstance().updateBooleanLocalConfig("use_old_pro_button_ui", true)
        try {
            for (screen in listOf("w411dp-h891dp", "w320dp-h470dp")) {
                RuntimeEnvironment.setQualifiers(screen)
                val controller = openHub()
                val hub = controller.get()
                hub.layoutWindow()
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
                hub.window.decorView.viewsOf<com.norravo.common.launcher.ads.cross.ProButton>().single().tapThroughWindow()
                val dialog = ShadowDialog.getLatestDialog() as com.norravo.common.launcher.ads.cross.ProImageDialog
                assertEquals(screen, listOf(app.getString(R.string.upgrade)), dialog.findViewById<View>(android.R.id.content).wordsReadOverPage(hub))
                controller.pause().stop().destroy()
            }
        } finally {
            AppConfig.getInstance().removeLocalConfig("use_old_pro_button_ui")
            AppConfig.getInstance().setUseLocalConfig(false)
        }
    }

    /** Opens the hub and clears what its start asked for (the notification permission prompt). */
    private fun openHub() = Robolectric.buildActivity(SettingIOSActivity::class.java,
        Intent(app, SettingIOSActivity::class.java)).setup().also { c ->
            while (shadowOf(c.get()).nextStartedActivity != null) Unit
        }

    /** Scrolls a row of the hub into view, as a person does, and taps it through the window. */
    private fun tapRow(hub: SettingIOSActivity, row: Int) {
        hub.findViewById<View>(row).scrollIntoViewAndTap()
    }

    /** Taps a row of the hub and returns the intent it started. */
    private fun clickRow(hub: SettingIOSActivity, row: Int): Intent? {
        ReflectionHelpers.setField(hub, "lastClickedTime", 0L)
        tapRow(hub, row)
        return shadowOf(hub).nextStartedActivity
    }

    /** The outward rows open their pages (and "go to launcher" this launcher's home): feedback mail, Discord, Facebook, privacy policy, the maker's store page. */
    @Test
    fun outwardRowsOpenTheirPages() {
        val controller = openHub()
        val hub = controller.get()

        val home = clickRow(hub, R.id.go_to_launcher)!!
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME))
        assertEquals(app.packageName, home.`package`)

        val mail = clickRow(hub, R.id.mail_us)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        assertTrue(mail.data.toString().startsWith("mailto:support@launcher.example?subject="))

        assertEquals(Uri.parse("https://chat.example/invite"), clickRow(hub, R.id.discord)!!.data)
        assertEquals(Uri.parse("https://social.example/launcher"), clickRow(hub, R.id.facebook)!!.data)

        val policy = clickRow(hub, R.id.privacy_policy)!!
        assertEquals(Intent.ACTION_VIEW, policy.action)
        assertEquals(Uri.parse(hub.getString(R.string.policy_link)), policy.data)

        val store = clickRow(hub, R.id.download_other)!!
        assertEquals("com.android.vending", store.`package`)
        assertEquals("developer", store.data!!.host)
        assertTrue(store.data!!.getQueryParameters("id").contains("Example+Studio"))
        controller.pause().stop().destroy()
    }

    /** The rate dialog asks for stars on a ground of its own over the hub; it sends five stars to the store listing and fewer to the feedback mail. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun rateDialogSendsFiveStarsToTheStoreAndFewerToTheMail() {
        for (screen in listOf("w411dp-h891dp", "w320dp-h470dp")) {
            RuntimeEnvironment.setQualifiers(screen)
            val controller = openHub()
            val hub = controller.get()

            clickRow(hub, R.id.rate_app)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            var dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            assertEquals(screen, listOf(R.string.label_rate, R.string.rate_dialog_question, R.string.cancel, R.string.label_feedback).map { hub.getString(it) },
                dialog.window!!.decorView.wordsReadOverPage(hub))
            // The stars lie on that ground too, not on the hub's rows.
            val five = dialog.findViewById<RatingBar>(R.id.content)
            assertEquals(screen, five.groundOverPage(hub, android.graphics.Color.MAGENTA), five.groundOverPage(hub))
            five.rating = 5f
            dialog.findViewById<android.view.View>(R.id.feedback_button).tapThroughWindow()
            val market = shadowOf(hub).nextStartedActivity
            assertEquals(Uri.parse("market://details?id=com.example.launcher"), market.data)
            assertTrue(!dialog.isShowing)

            // A finger on the middle of the stars gives fewer than five.
            clickRow(hub, R.id.rate_app)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            dialog = ShadowDialog.getLatestDialog()
            val stars = dialog.findViewById<RatingBar>(R.id.content)
            stars.tapThroughWindow()
            assertTrue(stars.rating > 0f && stars.rating < 5f)
            dialog.findViewById<android.view.View>(R.id.feedback_button).tapThroughWindow()
            assertEquals(Intent.ACTION_SENDTO, shadowOf(hub).nextStartedActivity.action)
            controller.pause().stop().destroy()
        }
    }

    /** Copy device id puts this install's id on the clipboard; the row shows its first six characters. */
    @Test
    fun copyDeviceIdPutsTheIdOnTheClipboard() {
        val controller = openHub()
        val hub = controller.get()
        val id = RemoteClient.getDeviceIdSync(app)
        clickRow(hub, R.id.copy_device_id)
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        val deadline = System.currentTimeMillis() + 10_000
        while (clipboard.primaryClip == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(id, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(id.take(6) + "...", hub.findViewById<android.widget.TextView>(R.id.device_id).text.toString())
        controller.pause().stop().destroy()
    }

    /** Both "set as default" rows (the hub row and the warning card's button), tapped through the window, open the system's home-app settings pointed at this launcher; the badge row opens notification access for the launcher's listener. */
    @Test
    fun defaultHomeAndBadgeRowsOpenTheirSystemSettings() {
        // Another app is the default home: the hub shows its "set as default" card.
        val other = android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply {
                packageName = "com.other.home"; name = "com.other.home.Home"
                applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.other.home" }
            }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), other)
        val controller = openHub()
        val hub = controller.get()
        assertEquals(View.VISIBLE, hub.findViewById<View>(R.id.set_default_launcher_warning).visibility)
        for (row in listOf(R.id.set_default_home_screen, R.id.action_set_default)) {
            val home = clickRow(hub, row)!!
            assertEquals(Settings.ACTION_HOME_SETTINGS, home.action)
            assertEquals(ComponentName(app, Launcher::class.java).flattenToString(), home.getStringExtra(":settings:fragment_args_key"))
        }
        val badge = clickRow(hub, R.id.badge_notifications_settings)!!
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", badge.action)
        assertEquals(ComponentName(app, LauncherNotificationService::class.java).flattenToString(), badge.getStringExtra(":settings:fragment_args_key"))
        controller.pause().stop().destroy()
    }

    /** A second click within a second of the last one is dropped. */
    @Test
    fun aSecondClickWithinASecondIsDropped() {
        val controller = openHub()
        val hub = controller.get()
        assertEquals(Intent.ACTION_SENDTO, clickRow(hub, R.id.mail_us)!!.action)
        tapRow(hub, R.id.mail_us)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(hub).nextStartedActivity)
        controller.pause().stop().destroy()
    }

    /** The hub's "enable bottom page" switch turned off: a fling up on the home screen no longer brings up the bottom page. */
    @Test
    fun bottomPageSwitchOffKeepsTheHomeScreenOnAFlingUp() {
        val controller = openHub()
        controller.get().findViewById<View>(R.id.switch_enable_bottom_page).performClick()
        controller.pause().stop().destroy()
        val launcher = Robolectric.buildActivity(Launcher::class.java).setup().get()
        val t = android.os.SystemClock.uptimeMillis()
        for ((i, y) in listOf(1800f, 1500f, 1100f, 800f).withIndex()) {
            val action = when (i) { 0 -> android.view.MotionEvent.ACTION_DOWN; 3 -> android.view.MotionEvent.ACTION_UP
                else -> android.view.MotionEvent.ACTION_MOVE }
            launcher.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10L, action, 500f, y, 0))
        }
        assertTrue(launcher.isInState(com.android.launcher3.LauncherState.NORMAL))
    }

    /** The AI row's dot shows until the row is first opened, and stays hidden when the hub comes back. */
    @Test
    fun aiDotShowsUntilTheAiRowIsOpened() {
        val controller = openHub()
        val hub = controller.get()
        val dot = hub.findViewById<View>(R.id.chat_with_ai).findViewById<View>(R.id.badge)
        assertEquals(View.VISIBLE, dot.visibility)
        assertEquals(AIPageNewActivity::class.java.name, clickRow(hub, R.id.chat_with_ai)!!.component!!.className)
        controller.pause().resume()
        assertEquals(View.GONE, dot.visibility)
        controller.pause().stop().destroy()
    }

    /** An "other apps" row of an app not installed opens its offer; the offer's Cancel, found by its word and tapped through the window, closes it and opens nothing. */
    @Test
    fun anOtherAppsOfferClosesFromItsCancel() {
        AppConfig.getInstance().setUseLocalConfig(true)
        AppConfig.getInstance().updateStringLocalConfig("banner_data_new",
            """[{"appName":"Clock","packageName":"com.example.clock","appLink":"http://127.0.0.1/c.png"}]""")
        try {
            val controller = openHub()
            val hub = controller.get()
            hub.findViewById<android.view.ViewGroup>(R.id.banner).getChildAt(0).scrollIntoViewAndTap()
            val offer = ShadowDialog.getLatestDialog()
            val cancel = ArrayList<View>()
            offer.window!!.decorView.findViewsWithText(cancel, app.getString(R.string.btn_cancel), View.FIND_VIEWS_WITH_TEXT)
            cancel.single().tapThroughWindow()
            assertFalse(offer.isShowing)
            assertNull(shadowOf(hub).nextStartedActivity)
            controller.pause().stop().destroy()
        } finally {
            AppConfig.getInstance().removeLocalConfig("banner_data_new")
            AppConfig.getInstance().setUseLocalConfig(false)
        }
    }

    /** Each row of the hub shows its title whole beside its icon (the row's empty indicator took the title's width, leaving it 0 wide). */
    @Test
    fun eachRowShowsItsTitleWhole() {
        val controller = openHub()
        val hub = controller.get()
        hub.layoutWindow()
        val titles = hub.window.decorView.viewsOf<android.widget.TextView>().filter { it.id == R.id.title && it.isShown && it.text.isNotEmpty() }
        assertTrue(titles.size > 10)
        for (title in titles) assertTrue("${title.text}: ${title.width} px",
            title.width >= android.text.Layout.getDesiredWidth(title.text, title.paint))
        controller.pause().stop().destroy()
    }

    /**
     * A refused notification prompt at the hub's start brings the hub's own ask: its question, its line and its three choices read on
     * the dialog's own ground over the hub's rows, parted by thin lines, on a phone and a small one.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the words' grounds are drawn
    fun aRefusedNotificationPromptAsksOnItsOwnGround() {
        for (screen in listOf("w411dp-h891dp", "w320dp-h470dp")) {
            RuntimeEnvironment.setQualifiers(screen)
            val controller = openHub()
            val hub = controller.get()
            val asked = shadowOf(hub).lastRequestedPermission
            hub.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { -1 })
            shadowOf(Looper.getMainLooper()).idle()
            val ask = hub.supportFragmentManager.findFragmentByTag("permission_dialog") as androidx.fragment.app.DialogFragment
            assertEquals(screen, listOf(com.norravo.ralvetra.R.string.may_we_send_notifications, com.norravo.ralvetra.R.string.content_access_noti,
                com.norravo.ralvetra.R.string.allow_notification, R.string.later, com.norravo.ralvetra.R.string.dont_ask_again).map { app.getString(it) }.sorted(),
                ask.requireView().wordsReadOverPage(hub).sorted())
            assertEquals(screen, listOf(1, 1, 1), listOf(R.id.divider_top, R.id.divider_neutral, R.id.divider_save).map { ask.requireView().findViewById<View>(it).height })
            controller.pause().stop().destroy()
        }
    }
}
