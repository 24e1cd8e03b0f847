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

import com.alretra.applockfingerprint.utils.AppLockPrefs;
import com.android.launcher3.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import testenv.LaunchableAppsKt;
import testenv.TouchKt;

/** J103: choose apps to lock on the app-lock main screen (all apps / locked apps). */
@RunWith(RobolectricTestRunner.class)
public class AppLockMainTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void installApp() {
        ComponentName bank = new ComponentName("com.example.bank", "com.example.bank.Main");
        LaunchableAppsKt.addLauncherActivity(app, bank);
    }

    private static View firstRow(MainActivity main) {
        RecyclerView list = main.findViewById(com.alretra.dortanix.R.id.recycle_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(0);
    }

    @Test
    public void tappingAnAppWithThePermissionsGrantedLocksIt() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View row = firstRow(main);
        row.performClick();
        assertTrue(Utilities.isLockPackage(app, "com.example.bank"));
        row.performClick();
        assertFalse("a second tap unlocks it", Utilities.isLockPackage(app, "com.example.bank"));
    }

    @Test
    public void withoutUsageAccessTheAppWaitsForThePermissions() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        firstRow(c.get()).performClick();
        assertFalse(Utilities.isLockPackage(app, "com.example.bank"));
        assertEquals("com.example.bank", AppLockPrefs.getPendingPackage(app));

        // back from the settings with both granted: the app waiting is offered (suggestion dialog), apply locks it
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.alretra.dortanix.R.id.apply).performClick();
        assertTrue(Utilities.isLockPackage(app, "com.example.bank"));
    }

    @Test
    public void theGuideShownOverTheUsageAccessSettingsGoesAtATap() {
        // Started over the settings screen the way the app list asks for usage access.
        Activity guide = Robolectric.buildActivity(GuildPermissionActivity.class,
                new Intent(app, GuildPermissionActivity.class).putExtra("init_param", 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(guide.isFinishing());
        TouchKt.tapThroughWindow(guide.findViewById(com.alretra.dortanix.R.id.rootView));
        assertTrue(guide.isFinishing());
    }
}
