/*
 * Drives the lock-screen overlay through system broadcasts. Each test sets the lock-screen switch
 * in LockPrefs, creates and connects the NotificationListener service, then sends screen and
 * phone-state broadcasts. It checks the result by counting the WallpaperView windows that the
 * shadow window manager holds. The first test also fills the design database, checks that the
 * newest design's widgets are shown, that a tap starts FingerActivity and that the success
 * broadcast removes the overlay. Each test disconnects the listener at its end.
 */
package com.alretra.lockscreen.receivers;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alretra.applockfingerprint.FingerActivity;
import com.alretra.dortanix.R;
import com.alretra.launcher3.notification.NotificationListener;
import com.alretra.lockscreen.database.LockscreenDatabase;
import com.alretra.lockscreen.screens.views.WallpaperView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.List;

import lock.screen.core.model.LockedApp;

import app.common.lock.prefs.LockPrefs;
import testenv.TouchKt;

/** The lock screen itself: once switched on, the screen going off/on brings the lock-screen overlay. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenOverlayTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Only WallpaperView roots are counted among the views added to the window manager, so other
     * windows the app adds do not change the result; 1 means one overlay is up, 0 means none.
     */
    private long overlays() {
        List<View> views = Shadow.<ShadowWindowManagerImpl>extract(app.getSystemService(Context.WINDOW_SERVICE)).getViews();
        return views.stream().filter(v -> v instanceof WallpaperView).count();
    }

    /**
     * The static database instance is cleared first, so getInstance builds one for this test's
     * application. Overlay drawing is then granted. The built service is only created, not bound,
     * so the test calls onListenerConnected itself.
     */
    private NotificationListener connectedListener() {
        LockscreenDatabase.instance = null; // a process singleton: this test's own database
        ShadowSettings.setCanDrawOverlays(true);
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        listener.onListenerConnected();
        return listener;
    }

    /**
     * sendBroadcast only queues the delivery; idling the main looper runs the receivers before the
     * asserts read the window list.
     */
    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The shadow TelephonyManager is given the new call state before the phone-state broadcast
     * goes out, so any receiver that queries the state on that broadcast sees the new value.
     */
    private void callState(int state) {
        Shadow.<ShadowTelephonyManager>extract(app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        broadcast(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
    }

    @Test
    public void screenOffShowsTheLockScreenOnceAndTheFingerprintUnlocks() {
        LockPrefs.setLockScreenEnabled(app, true);
        NotificationListener listener = connectedListener();
        LockscreenDatabase.getInstance(app).lockScreenItemDao().save(new LockedApp()); // an older design, no widgets
        LockedApp design = new LockedApp();
        design.setWidgetSpecs(Collections.singletonList("1|2")); // the battery widget, two cells wide
        LockscreenDatabase.getInstance(app).lockScreenItemDao().save(design); // saved last, none chosen: this one shows
        // Biometrics are reported as available, so the tap below is expected to start
        // FingerActivity.
        Shadow.<ShadowBiometricManager>extract(app.getSystemService(BiometricManager.class)).setCanAuthenticate(true);

        // Off is followed by on, and the count after both is 1, so the pair yields a single
        // overlay rather than one window per broadcast.
        broadcast(Intent.ACTION_SCREEN_OFF);
        broadcast(Intent.ACTION_SCREEN_ON);
        assertEquals(1, overlays());
        WallpaperView overlay = (WallpaperView) Shadow.<ShadowWindowManagerImpl>extract(app.getSystemService(Context.WINDOW_SERVICE))
                .getViews().stream().filter(v -> v instanceof WallpaperView).findFirst().get();
        // The design saved last holds one widget spec, so its container has one child; the older
        // design, which has no specs, would give 0.
        assertEquals(1, ((ViewGroup) overlay.findViewById(R.id.widget_container)).getChildCount());

        // A tap asks for the fingerprint; its prompt's success comes back as a broadcast.
        TouchKt.tapThroughWindow(overlay);
        assertEquals(FingerActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, overlays());
        // While FingerActivity has only been started the overlay stays up (count 1); it is gone
        // once this action is broadcast.
        broadcast("app_lock_action_success");
        assertEquals(0, overlays());
        listener.onListenerDisconnected();
    }

    @Test
    public void withTheLockScreenOffTheScreenStaysClear() {
        LockPrefs.setLockScreenEnabled(app, false);
        NotificationListener listener = connectedListener();
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(0, overlays());
        listener.onListenerDisconnected();
    }

    @Test
    public void aCallOnTheUnlockedPhoneLeavesItUnlockedAndOneOnTheLockedPhoneLocksItAgain() {
        LockPrefs.setLockScreenEnabled(app, true);
        NotificationListener listener = connectedListener();
        // No screen-off came first, so a call on the unlocked phone that starts and ends leaves no
        // overlay.
        callState(TelephonyManager.CALL_STATE_OFFHOOK); // the user, on the unlocked phone, makes a call
        callState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(0, overlays());

        // After screen-off the ringing and off-hook states both keep the overlay away (0), so
        // nothing covers the call; the return to idle then brings it up (1).
        broadcast(Intent.ACTION_SCREEN_OFF); // locked; then a call rings in and is taken
        callState(TelephonyManager.CALL_STATE_RINGING);
        callState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals(0, overlays());
        callState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(1, overlays());
        listener.onListenerDisconnected();
    }
}
