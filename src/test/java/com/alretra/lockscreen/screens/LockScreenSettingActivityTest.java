/*
 * Taps through LockScreenSettingActivity and MusicLockScreenActivity with real touch events and
 * checks what each tap starts or saves. The hub test uses the helper to map each row to the
 * activity it starts, then checks the time switch and the back button. The music test checks that
 * both of the page's switches store false under their preference keys.
 */
package com.alretra.lockscreen.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alretra.applockfingerprint.ChangePassCodeActivity;
import com.alretra.dortanix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.lock.prefs.LockPrefs;
import testenv.TouchKt;

/** The lock screen's settings hub and its music page, tapped as a finger taps them. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenSettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Taps the view, then idles the main looper so that click work posted there runs. It then
     * takes the next started intent.
     */
    private String tapAndGetStarted(Activity screen, int id) {
        TouchKt.tapThroughWindow(screen.findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        // Gives null when nothing was started, so a row that opens nothing fails its equality
        // check instead of throwing a NullPointerException.
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void eachRowOfTheHubOpensItsPage() {
        LockScreenSettingActivity hub = Robolectric.buildActivity(LockScreenSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WallpaperLockScreenActivity.class.getName(), tapAndGetStarted(hub, R.id.wallpaperButton));
        assertEquals(NotificationLockScreenActivity.class.getName(), tapAndGetStarted(hub, R.id.notificationButton));
        assertEquals(MusicLockScreenActivity.class.getName(), tapAndGetStarted(hub, R.id.musicPlayViewSetup));
        assertEquals(ChangePassCodeActivity.class.getName(), tapAndGetStarted(hub, R.id.pressCodeButton));

        TouchKt.tapThroughWindow(hub.findViewById(R.id.switchTime));
        assertFalse(LockPrefs.isTimeEnabled(app));
        TouchKt.tapThroughWindow(hub.findViewById(R.id.action_back));
        // The back button finishes the hub itself; it starts nothing.
        assertTrue(hub.isFinishing());
    }

    @Test
    public void theMusicPageSwitchesAreSaved() {
        MusicLockScreenActivity music = Robolectric.buildActivity(MusicLockScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TouchKt.tapThroughWindow(music.findViewById(R.id.switchShowMusicView));
        TouchKt.tapThroughWindow(music.findViewById(R.id.switchBlurBehind));
        // The raw keys are read with a default of true, so these asserts pass only if each tap
        // actually stored false, not if the keys were left unset.
        assertFalse(LockPrefs.getPreferences(app).getBoolean("music_view_show", true));
        assertFalse(LockPrefs.getPreferences(app).getBoolean("music_view_blur", true));
        TouchKt.tapThroughWindow(music.findViewById(R.id.action_back));
        assertTrue(music.isFinishing());
    }
}
