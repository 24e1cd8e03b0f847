package com.alretra.superboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.text.format.Formatter;
import android.widget.TextView;

import com.alretra.dortanix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

/** J93: the Super Boost dashboard shows the phone's RAM; its RAM tile opens the boost scan once usage access is given. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityBoostTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theDashboardShowsRamAndItsRamTileOpensTheBoostScan() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4_000_000_000L;
        memory.availMem = 1_000_000_000L;
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        am.setMemoryInfo(memory);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);

        MainActivityBoost screen = Robolectric.buildActivity(MainActivityBoost.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("RAM : 75%", ((TextView) screen.findViewById(R.id.tvRamHome)).getText().toString());
        assertEquals(Formatter.formatFileSize(app, 4_000_000_000L), ((TextView) screen.findViewById(R.id.totalRam)).getText().toString());

        screen.findViewById(R.id.ll_ram).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.alretra.superboost.home.phoneboost.activity.BoostScanActivity", next.getComponent().getClassName());
    }
}
