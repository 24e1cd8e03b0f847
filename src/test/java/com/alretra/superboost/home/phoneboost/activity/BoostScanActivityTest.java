package com.alretra.superboost.home.phoneboost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Intent;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;
import android.view.View;
import android.os.Process;
import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;

import com.alretra.dortanix.R;
import com.alretra.superboost.feature.boost.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import testenv.TouchKt;

/** The boost scan lists the running apps, Boost stops the selected ones and opens the result; the boost screen scans and shows its cards. */
@RunWith(RobolectricTestRunner.class)
public class BoostScanActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** What the window manager does when the screen shows: Robolectric leaves the window hidden, so no animation would start. */
    static void showWindow(Activity activity) {
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
    }

    @Test
    public void theScanListsARunningAppAndBoostStopsIt() throws InterruptedException {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(app.getPackageManager()).installPackage(game);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo(game.packageName, 4242, null)));

        BoostScanActivity screen = Robolectric.buildActivity(BoostScanActivity.class).setup().get();
        showWindow(screen);
        for (int i = 0; i < 250 && CacheManager.getInstance(app).getScanItems().isEmpty(); i++) Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(game.packageName, CacheManager.getInstance(app).getScanItems().get(0).packageName);

        // a finger on the app's row takes it out of the boost, a second tap puts it back
        View row = ((ListView) screen.findViewById(R.id.boost_list)).getChildAt(0);
        TouchKt.tapThroughWindow(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(CacheManager.getInstance(app).getScanItems().get(0).selected);
        TouchKt.tapThroughWindow(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(CacheManager.getInstance(app).getScanItems().get(0).selected);

        // Robolectric reports no process memory: the size the scan would have found
        CacheManager.getInstance(app).pendingCleanSize = 50L << 20;
        TouchKt.tapThroughWindow(screen.findViewById(R.id.circularButton1));
        assertEquals(game.packageName, shadowOf(am).getBackgroundPackage());

        // the boost animation plays to its end, then the result screen opens with the freed size
        Intent result = null;
        for (int i = 0; i < 250 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            result = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(result);
        assertEquals(BoostResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(50L << 20, result.getLongExtra("clean_size", 0));
    }

    @Test
    public void theBoostScreenScansThenShowsItsResultCards() throws InterruptedException {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        BoostActivity screen = Robolectric.buildActivity(BoostActivity.class, new Intent(app, BoostActivity.class)).setup().get();
        showWindow(screen);
        // the RAM scan animation ends, the app scan runs (after the 5 s RAM watch), then the result cards show
        RecyclerView cards = screen.findViewById(R.id.rvResult);
        for (int i = 0; i < 300 && cards.getAdapter() == null; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(cards.getAdapter());
        assertEquals(3, cards.getAdapter().getItemCount());
    }

    @Test
    public void grantingUsageAccessReopensTheBoostScreenWithoutScanningTheClearedOne() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        BoostActivity screen = Robolectric.buildActivity(BoostActivity.class, new Intent(app, BoostActivity.class)).setup().get();
        TouchKt.tapThroughLatestDialog(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // the user turns usage access on in Settings
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Intent started, back = null;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (started.getComponent() != null && BoostActivity.class.getName().equals(started.getComponent().getClassName())) back = started;
        }
        // the screen comes back in a fresh task, which scans; the cleared one starts no scan of its own
        assertNotNull(back);
        assertEquals(AsyncTask.Status.PENDING, screen.ramMonitorTask.getStatus());
    }

    /** Usage access asked for, the screen left without it, then the access given outside: the ended screen is not opened again. */
    @Test
    public void aUsageGrantAfterTheScreenEndedOpensNothing() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        ActivityController<BoostActivity> controller = Robolectric.buildActivity(BoostActivity.class, new Intent(app, BoostActivity.class)).setup();
        TouchKt.tapThroughLatestDialog(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        controller.pause().stop().destroy();
        shadowOf(app).clearNextStartedActivities();
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void leavingMidScanStopsNoMoreAppsAndShowsNoResult() throws InterruptedException {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        for (int i = 0; i < 5; i++) {
            PackageInfo p = new PackageInfo();
            p.packageName = "com.example.app" + i;
            p.applicationInfo = new ApplicationInfo();
            p.applicationInfo.packageName = p.packageName;
            ServiceInfo service = new ServiceInfo();
            service.packageName = p.packageName;
            service.name = p.packageName + ".Sync";
            service.applicationInfo = p.applicationInfo;
            p.services = new ServiceInfo[] {service};
            shadowOf(app.getPackageManager()).installPackage(p);
        }
        ActivityController<BoostActivity> controller = Robolectric.buildActivity(BoostActivity.class, new Intent(app, BoostActivity.class)).setup();
        showWindow(controller.get());
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // the app scan (after the 5 s RAM watch) stops its first app, then the next every 150 ms
        for (int i = 0; i < 500 && shadowOf(am).getBackgroundPackage() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertNotNull(shadowOf(am).getBackgroundPackage());
        // the user leaves through the exit dialog
        controller.get().onBackPressed();
        TouchKt.tapThroughLatestDialog(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        controller.pause().stop().destroy();
        Thread.sleep(50);
        String lastStopped = shadowOf(am).getBackgroundPackage();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(lastStopped, shadowOf(am).getBackgroundPackage());
        assertEquals(View.GONE, controller.get().findViewById(R.id.fmRAMResult).getVisibility());
    }
}
