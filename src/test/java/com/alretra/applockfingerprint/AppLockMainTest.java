/*
 * Robolectric tests of MainActivity's app list and the screens it leads to. Before each test,
 * AppRepository's static instance is cleared and one launchable app, com.example.bank, is
 * registered, so the tests treat the list's first row as that app. Tests grant or withhold the
 * overlay and usage-stats permissions through shadows, start MainActivity, idle the main looper,
 * then tap rows, tabs and the settings button, either with performClick or through TouchKt's
 * window helpers. Results are read from Utilities.isLockPackage, AppLockPrefs and the shadow
 * application's next started activity. The permission-less test follows one app through the
 * pending state, the permission dialog, a pause and resume, and the suggestion dialog.
 */
package com.alretra.applockfingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alretra.applockfingerprint.data.AppRepository;
import com.alretra.applockfingerprint.utils.AppLockPrefs;
import com.android.launcher3.Utilities;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import testenv.LaunchableAppsKt;
import testenv.TouchKt;

/** Choose apps to lock on the app-lock main screen (all apps / locked apps). */
@RunWith(RobolectricTestRunner.class)
public class AppLockMainTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void installApp() {
        // the app list (AppRepository) keeps each app's lock in memory for the process: a new one per test
        ReflectionHelpers.setStaticField(AppRepository.class, "instance", null);
        // A launcher activity for this package is what makes the bank app appear in the list the
        // tests tap.
        ComponentName bank = new ComponentName("com.example.bank", "com.example.bank.Main");
        LaunchableAppsKt.addLauncherActivity(app, bank);
    }

    /**
     * The RecyclerView is measured and laid out by hand at 1000 px wide and at most 2000 px tall,
     * because it creates its child rows only during layout; without this getChildAt(0) would find
     * nothing.
     */
    private static View firstRow(MainActivity main) {
        RecyclerView list = main.findViewById(com.alretra.dortanix.R.id.recycle_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 2000);
        // Null if the list holds no rows, which makes the caller's click throw.
        return list.getChildAt(0);
    }

    @Test
    public void tappingAnAppWithThePermissionsGrantedLocksIt() {
        // Both permissions granted: overlay drawing through ShadowSettings, usage stats through
        // AppOpsManager for this app's uid and package.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // Runs what the activity posted to the main looper during setup before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        View row = firstRow(main);
        // The first tap locks the bank app; the second tap on the same row toggles it back.
        row.performClick();
        assertTrue(Utilities.isLockPackage(app, "com.example.bank"));
        row.performClick();
        assertFalse("a second tap unlocks it", Utilities.isLockPackage(app, "com.example.bank"));
    }

    /** Setting, the tabs and the rows each answer a finger where they show. */
    @Test
    public void theTabsSettingAndAnAppRowAnswerAFinger() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Lays out the window so the taps below reach views where they show instead of being
        // called on the views directly.
        TouchKt.layoutWindow(main);
        TabLayout tabs = main.findViewById(com.alretra.dortanix.R.id.main_tab);
        // Tab 0 is the all-apps tab; selecting it must not lock the bank app as a side effect.
        TouchKt.tapThroughWindow(tabs.getTabAt(0).view);
        assertFalse("the All apps tab locks nothing", Utilities.isLockPackage(app, "com.example.bank"));

        RecyclerView list = main.findViewById(com.alretra.dortanix.R.id.recycle_list);
        TouchKt.tapThroughWindow(list.getChildAt(0));
        assertTrue(Utilities.isLockPackage(app, "com.example.bank"));

        TouchKt.tapThroughWindow(tabs.getTabAt(1).view);
        // Tapping tab 1 must move the pager to page 1.
        assertEquals(1, ((ViewPager2) main.findViewById(com.alretra.dortanix.R.id.main_pager)).getCurrentItem());
        TouchKt.tapThroughWindow(main.findViewById(com.alretra.dortanix.R.id.action_setting));
        // The settings action starts AppLockSettingActivity, read as the next intent the
        // application started.
        assertEquals(AppLockSettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutUsageAccessTheAppWaitsForThePermissions() {
        // No permission is granted here, so the row click cannot lock and instead records the app
        // as pending.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        firstRow(c.get()).performClick();
        assertFalse(Utilities.isLockPackage(app, "com.example.bank"));
        assertEquals("com.example.bank", AppLockPrefs.getPendingPackage(app));
        // the permission question's overlay row opens the guide to that setting
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog returns the dialog most recently shown, here the permission question
        // raised by the row click.
        TouchKt.tapThroughLatestDialog(ShadowDialog.getLatestDialog().findViewById(com.alretra.dortanix.R.id.ll_overlay_permission));
        assertEquals(GuildPermissionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // back from the settings with both granted: the app waiting is offered (suggestion dialog), apply locks it
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // onPause then onResume stands in for returning from the settings screen, which is when
        // the activity checks the permissions again.
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The newest dialog is now the suggestion for the pending app; its apply button locks it.
        TouchKt.tapThroughLatestDialog(ShadowDialog.getLatestDialog().findViewById(com.alretra.dortanix.R.id.apply));
        assertTrue(Utilities.isLockPackage(app, "com.example.bank"));
    }

    @Test
    public void theGuideShownOverTheUsageAccessSettingsGoesAtATap() {
        // Started over the settings screen the way the app list asks for usage access.
        Activity guide = Robolectric.buildActivity(GuildPermissionActivity.class,
                new Intent(app, GuildPermissionActivity.class).putExtra("init_param", 1)).setup().get();
        // The guide is checked after setup and a looper idle, so it must stay open until the tap.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(guide.isFinishing());
        // A tap anywhere on the root view is enough to finish the guide.
        TouchKt.tapThroughWindow(guide.findViewById(com.alretra.dortanix.R.id.rootView));
        assertTrue(guide.isFinishing());
    }
}
