/*
 * Walks the permission steps of PermissionLockScreenActivity and the screens that lead to it or
 * follow it. These are the splash, which starts it with init_param 0; the settings screen reached
 * once no step is left; the welcome screen; and the island switch of DynamicMainActivity, which
 * starts it with init_param 1. Before each test the phone, storage and image permissions and the
 * notification listener are granted, while overlay drawing is not. Each test therefore picks the
 * step on screen by denying or clearing one grant, and reads that step back from the description
 * text. Other tests check the permissions requested, the restore after process death, and a late
 * grant.
 */
package com.alretra.lockscreen.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alretra.dortanix.R;
import com.alretra.launcher3.notification.NotificationListener;
import com.android.launcher3.Launcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;
import java.util.List;

import app.common.lock.prefs.LockPrefs;
import zentenix.DynamicMainActivity;
import zentenix.service.ServiceControl;

import testenv.TouchKt;

/** The lock screen's permission steps, from its splash to the screen that turns it on; and the Dynamic Island's. */
@RunWith(RobolectricTestRunner.class)
public class PermissionLockScreenActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Overlay drawing starts ungranted, so with no other change the overlay step is the first one
     * shown.
     */
    @Before
    public void grantAllButOverlay() {
        ShadowSettings.setCanDrawOverlays(false);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        // The flattened NotificationListener component is written into the secure setting of
        // enabled listeners, which counts the notification step as granted.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
    }

    @After
    public void resetOverlay() {
        // The overlay flag is set through a static call, so it is put back after each test as well
        // as before the next one.
        ShadowSettings.setCanDrawOverlays(false);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String shownStep(PermissionLockScreenActivity screen) {
        // Each step shows its own description string, so the text tells which step is on screen.
        return ((TextView) screen.findViewById(R.id.description)).getText().toString();
    }

    @Test
    public void splashThenOverlayStepThenTheLockScreenCanBeTurnedOn() {
        Robolectric.buildActivity(LockScreenSplashActivity.class).setup();
        idle();
        Intent steps = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionLockScreenActivity.class.getName(), steps.getComponent().getClassName());
        // The splash asks for init_param 0; the island switch below sends 1, and the usage-access
        // test builds the screen with 2.
        assertEquals(0, steps.getIntExtra("init_param", -1));

        ActivityController<PermissionLockScreenActivity> controller =
                Robolectric.buildActivity(PermissionLockScreenActivity.class, steps).setup();
        idle();
        assertEquals(app.getString(R.string.overlay_permission_description), shownStep(controller.get()));

        // Granted in the system screen: back here the steps are done.
        ShadowSettings.setCanDrawOverlays(true);
        // Pause and resume stand for coming back from the system settings screen, where the screen
        // checks the grants again.
        controller.pause().resume();
        idle();
        // With overlay drawing now granted and the rest granted by setup, no step is left, so the
        // screen finishes and starts the next one.
        assertTrue(controller.get().isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        // This app is the default home here, so the lock screen's settings follow (else the welcome screen).
        assertEquals(LockScreenSettingActivity.class.getName(), next.getComponent().getClassName());

        LockScreenSettingActivity settings = Robolectric.buildActivity(LockScreenSettingActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The pass-code switch on the settings screen is what turns the lock screen on.
        TouchKt.tapThroughWindow(settings.findViewById(R.id.switchPassCode));
        assertTrue(LockPrefs.isLockScreenEnabled(app));
    }

    /** The step's grant tapped twice, the steps left ungranted, then the access given outside: nothing reaches the ended step or relaunches it. */
    private void tapGrantTwiceLeaveThenAllow(ActivityController<PermissionLockScreenActivity> controller, String op) {
        idle();
        // Two taps on the step's grant row in a row; the destroy below then ends the screen while
        // the access is still missing.
        TouchKt.tapThroughWindow(controller.get().findViewById(R.id.title));
        TouchKt.tapThroughWindow(controller.get().findViewById(R.id.title));
        controller.pause().stop().destroy();
        // Anything the taps started is cleared, so the null check sees only what the later grant
        // might start.
        shadowOf(app).clearNextStartedActivities();
        // The app op is allowed only after the screen is destroyed, as if access were given in the
        // system screen later; the test expects that nothing starts.
        appOps().setMode(op, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private ShadowAppOpsManager appOps() {
        return shadowOf(app.getSystemService(AppOpsManager.class));
    }

    @Test
    public void anOverlayGrantAfterTheStepsEndedReachesNoEndedStep() {
        // With no extra and overlay drawing ungranted, the overlay step is the one tapped.
        tapGrantTwiceLeaveThenAllow(Robolectric.buildActivity(PermissionLockScreenActivity.class).setup(),
                AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW);
    }

    @Test
    public void aUsageGrantAfterTheStepsEndedReachesNoEndedStep() {
        ShadowSettings.setCanDrawOverlays(true);
        // Overlay drawing is granted and usage access is set to ignored, so with init_param 2 the
        // usage-access step is the one on screen.
        appOps().setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        tapGrantTwiceLeaveThenAllow(Robolectric.buildActivity(PermissionLockScreenActivity.class,
                new Intent(app, PermissionLockScreenActivity.class).putExtra("init_param", 2)).setup(),
                AppOpsManager.OPSTR_GET_USAGE_STATS);
    }

    @Test
    public void theWelcomeScreenKeepsTheCurrentWallpaperAndStartsTheLauncher() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle();
        // Checking the current-wallpaper box leaves the suggested-wallpaper box unchecked.
        TouchKt.tapThroughWindow(welcome.findViewById(R.id.check_box_curent));
        assertTrue(((CheckBox) welcome.findViewById(R.id.check_box_curent)).isChecked());
        assertFalse(((CheckBox) welcome.findViewById(R.id.check_box_suggest)).isChecked());
        TouchKt.tapThroughWindow(welcome.findViewById(R.id.continue_button));
        assertEquals(Launcher.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Continue both starts Launcher and finishes the welcome screen.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void thePhoneStepAsksForAPermissionTheAppDeclares() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // Overlay drawing is granted and phone state is denied, so the phone step is the first one
        // missing.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        PermissionLockScreenActivity screen = Robolectric.buildActivity(PermissionLockScreenActivity.class).setup().get();
        idle();
        assertEquals(app.getString(R.string.phone_permission_description), shownStep(screen));

        TouchKt.tapThroughWindow(screen.findViewById(R.id.title));
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // The phone step asks with request code 2; the storage step uses 3.
        assertEquals(2, asked.requestCode);
        // The system denies at once, without asking, a permission the manifest does not name.
        List<String> declared = Arrays.asList(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        assertTrue(declared.containsAll(Arrays.asList(asked.requestedPermissions)));
    }

    /** Brought back after the system ended the app: the step shown comes back as it was. */
    @Test
    public void aRestoredScreenShowsTheStepItShowed() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Bundle saved = new Bundle();
        // The first screen shows the phone step when its state is saved.
        Robolectric.buildActivity(PermissionLockScreenActivity.class).setup().saveInstanceState(saved);
        // Only create and start run on the restored screen. The fragment in permission_page must
        // therefore already have its view and the phone step's text straight from the restore.
        PermissionLockScreenActivity again = Robolectric.buildActivity(PermissionLockScreenActivity.class).create(saved).start().get();
        View restored = again.getSupportFragmentManager().findFragmentById(R.id.permission_page).requireView();
        assertEquals(app.getString(R.string.phone_permission_description),
                ((TextView) restored.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void theStorageStepAsksThePermissionItsCheckReads() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        PermissionLockScreenActivity screen = Robolectric.buildActivity(PermissionLockScreenActivity.class).setup().get();
        idle();
        assertEquals(app.getString(R.string.storage_permission_description), shownStep(screen));

        TouchKt.tapThroughWindow(screen.findViewById(R.id.title));
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(3, asked.requestCode);
        // Granting exactly the names that were requested must be enough for hasStoragePermission,
        // so the request and the check cover the same permissions.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        assertTrue(LockPrefs.hasStoragePermission(app));
    }

    @Test
    public void continueSkipsAStepThatIsStillMissing() {
        // Clearing the enabled listeners takes the notification grant away, so both the overlay
        // and notification steps are missing.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        PermissionLockScreenActivity screen = Robolectric.buildActivity(PermissionLockScreenActivity.class).setup().get();
        idle();
        assertEquals(app.getString(R.string.overlay_permission_description), shownStep(screen));

        // Continue moves on without overlay drawing being granted, and the notification step
        // follows.
        TouchKt.tapThroughWindow(screen.findViewById(R.id.continue_button));
        idle();
        assertEquals(app.getString(R.string.notification_permission_description), shownStep(screen));
    }

    @Test
    public void islandSwitchAsksForItsStepsThenComesBackOn() {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<DynamicMainActivity> island = Robolectric.buildActivity(DynamicMainActivity.class).setup();
        // performClick is called on the switch directly, without a touch event.
        island.get().findViewById(R.id.island_switch).performClick();
        Intent steps = shadowOf(app).getNextStartedActivity();
        assertEquals(1, steps.getIntExtra("init_param", -1));

        ActivityController<PermissionLockScreenActivity> controller =
                Robolectric.buildActivity(PermissionLockScreenActivity.class, steps).setup();
        idle();
        assertEquals(app.getString(R.string.accessibility_per_des_dynamic), shownStep(controller.get()));

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, ServiceControl.class).flattenToString());
        controller.pause().resume();
        idle();
        assertEquals(DynamicMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LockPrefs.isIslandEnabled(app));
    }
}
