/*
 * Runs ServiceControl, the accessibility service, under Robolectric and reads what its island
 * shows. The first test grants notification access through secure settings. It then drives the
 * island with a charger broadcast, a notification passed to LauncherNotificationService and a
 * phone state change, checking the label after each and that tapping the pill starts the
 * notification's activity. The second test feeds a playing media session through the session
 * manager's shadow and checks that the title appears, then clears once the session is gone.
 */
package zentenix.service

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Process
import android.provider.Settings
import android.service.notification.StatusBarNotification
import android.telephony.TelephonyManager
import android.view.WindowManager
import com.elsanor.controlcenter.phone.ios.screen.activity.ControlMainActivity
import com.android.launcher3.notification.LauncherNotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaSessionManager
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.util.concurrent.TimeUnit

/** The Dynamic Island, drawn by the accessibility service once notification access is given. */
@RunWith(RobolectricTestRunner::class)
class ServiceControlTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theIslandShowsTheChargerAndANotificationThatATapOpens() {
        // Listing the listener's flattened component in enabled_notification_listeners is how
        // Android records granted notification access.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, LauncherNotificationService::class.java).flattenToString())
        val service = Robolectric.buildService(ServiceControl::class.java).create().get()
        // Called by hand: create alone does not connect an accessibility service.
        service.onServiceConnected()
        val island = service.island
        // The shadow window manager lists the views added to it, so this checks that the pill was
        // added as a window.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager).views
        assertTrue("the island is on the screen", windows.contains(island.pill))

        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        ShadowLooper.idleMainLooper()
        assertTrue(island.label.text.startsWith("Charging"))
        // Moves the main looper's clock 100 ms past SHORT_SHOW_MS and runs what fell due; by then
        // the label is empty.
        ShadowLooper.idleMainLooper(IslandController.SHORT_SHOW_MS + 100, TimeUnit.MILLISECONDS)
        assertEquals("", island.label.text.toString())

        // A notification posted to the app's notification listener, which passes it on.
        val open = PendingIntent.getActivity(app, 0, Intent(app, ControlMainActivity::class.java), PendingIntent.FLAG_IMMUTABLE)
        val n = Notification.Builder(app, "c").setContentTitle("hi").setContentIntent(open)
            .setSmallIcon(android.R.drawable.ic_dialog_info).build()
        // Posted straight to the listener service's callback rather than through
        // NotificationManager.
        Robolectric.buildService(LauncherNotificationService::class.java).create().get().onNotificationPosted(
            StatusBarNotification("com.example.chat", "com.example.chat", 1, null, 10001, 0, n, Process.myUserHandle(), null, 0L))
        ShadowLooper.idleMainLooper()
        // The label shows the posting package, not the title "hi".
        assertEquals("com.example.chat", island.label.text.toString())
        island.pill.performClick()
        // The tap fires the notification's content intent, which Robolectric records as a started
        // activity.
        assertEquals(ControlMainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // A call, from the phone state the app declares and asks for (the broadcast needs it).
        assertTrue(app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions!!.contains(Manifest.permission.READ_PHONE_STATE))
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        // The call state is set on the shadow first, since the broadcast itself carries no state
        // extra.
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED))
        ShadowLooper.idleMainLooper()
        assertEquals("Call", island.label.text.toString())
    }

    @Test
    fun theIslandDropsTheSongOnceThePlayerEndsItsSession() {
        val player = MediaController(app, MediaSession(app, "player").sessionToken)
        shadowOf(player).setPlaybackState(PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build())
        shadowOf(player).setMetadata(MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Song").build())
        // The controllers added to this shadow are what the service gets as active sessions.
        val sessions = Shadow.extract<ShadowMediaSessionManager>(app.getSystemService(MediaSessionManager::class.java))
        sessions.addController(player)
        val service = Robolectric.buildService(ServiceControl::class.java).create().get()
        service.onServiceConnected()
        // Moves the clock 1100 ms and runs what fell due before reading the label; the same step
        // follows clearControllers.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        assertEquals("Song", service.island.label.text.toString())

        sessions.clearControllers()
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        assertEquals("", service.island.label.text.toString())
    }
}
