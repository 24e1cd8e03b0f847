package com.alretra.superboost.home.phoneboost.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alretra.dortanix.R;
import com.alretra.superboost.feature.boost.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** J94: the boost scan lists the running apps and Boost stops the selected ones. */
@RunWith(RobolectricTestRunner.class)
public class BoostScanActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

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
        for (int i = 0; i < 250 && CacheManager.getInstance(app).getScanItems().isEmpty(); i++) Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(game.packageName, CacheManager.getInstance(app).getScanItems().get(0).packageName);

        screen.findViewById(R.id.circularButton1).performClick();
        assertEquals(game.packageName, shadowOf(am).getBackgroundPackage());
    }
}
