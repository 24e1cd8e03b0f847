package com.alretra.lockscreen.receivers;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.alretra.applockfingerprint.FingerActivity;
import com.alretra.launcher3.notification.NotificationListener;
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
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import app.common.lock.prefs.LockPrefs;

/** J107 (the lock screen itself): once switched on, the screen going off/on brings the lock-screen overlay. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenOverlayTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private long overlays() {
        List<View> views = Shadow.<ShadowWindowManagerImpl>extract(app.getSystemService(Context.WINDOW_SERVICE)).getViews();
        return views.stream().filter(v -> v instanceof WallpaperView).count();
    }

    private NotificationListener connectedListener() {
        ShadowSettings.setCanDrawOverlays(true);
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        listener.onListenerConnected();
        return listener;
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenOffShowsTheLockScreenOnceAndTheFingerprintUnlocks() {
        LockPrefs.setLockScreenEnabled(app, true);
        Shadow.<ShadowBiometricManager>extract(app.getSystemService(BiometricManager.class)).setCanAuthenticate(true);
        NotificationListener listener = connectedListener();

        broadcast(Intent.ACTION_SCREEN_OFF);
        broadcast(Intent.ACTION_SCREEN_ON);
        assertEquals(1, overlays());

        // A tap asks for the fingerprint; its prompt's success comes back as a broadcast.
        Shadow.<ShadowWindowManagerImpl>extract(app.getSystemService(Context.WINDOW_SERVICE)).getViews()
                .stream().filter(v -> v instanceof WallpaperView).findFirst().get().performClick();
        assertEquals(FingerActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, overlays());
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
}
