package com.alretra.superboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Process;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.alretra.dortanix.R;
import com.alretra.superboost.home.junkclean.activitys.JunkMainActivity;
import com.alretra.superboost.home.phonecool.activitys.AnalysisActivity;
import com.alretra.superboost.service.NSForegroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

import testenv.TouchKt;

/** J93: the Super Boost dashboard shows the phone's RAM beside its ring; its RAM tile opens the boost scan once usage access is given; its switch starts the boost notification. */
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

        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivityBoost screen = Robolectric.buildActivity(MainActivityBoost.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("RAM : 75%", ((TextView) screen.findViewById(R.id.tvRamHome)).getText().toString());
        assertEquals(Formatter.formatFileSize(app, 4_000_000_000L), ((TextView) screen.findViewById(R.id.totalRam)).getText().toString());
        // Each ring draws its own figure: the words that go with it lie beside it, not over it.
        int[][] ringWords = {{R.id.ram_circle_progress, R.id.tvRamHome, R.id.ussRam, R.id.totalRam},
                {R.id.Storage_circle_progress, R.id.useStorage, R.id.totalStorage},
                {R.id.cpu_circle_progress, R.id.img_temp_icon, R.id.img_temp1, R.id.img_temp2, R.id.img_temp3, R.id.img_temp4, R.id.img_temp_unit}};
        for (int[] ring : ringWords) {
            for (int i = 1; i < ring.length; i++) {
                View word = screen.findViewById(ring[i]);
                assertFalse(word.getResources().getResourceEntryName(ring[i]) + " lies over its ring",
                        Rect.intersects(TouchKt.boxInWindow(screen.findViewById(ring[0])), TouchKt.boxInWindow(word)));
            }
        }

        TouchKt.tapThroughWindow(screen.findViewById(R.id.ll_ram));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(next.toString(), "ComponentInfo{com.alretra.dortanix/com.alretra.superboost.home.phoneboost.activity.BoostScanActivity}", String.valueOf(next.getComponent()));

        // the clean and junk buttons open the junk cleaner, the cool button the CPU analysis
        for (int button : new int[]{R.id.btnHomeClean, R.id.btnHomeJunk}) {
            TouchKt.tapThroughWindow(screen.findViewById(button));
            assertEquals(JunkMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        TouchKt.tapThroughWindow(screen.findViewById(R.id.btnCool));
        assertEquals(AnalysisActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // the Phone boost tile answers a finger (it reacts to touches only) with the boost scan
        TouchKt.tapThroughWindow(screen.findViewById(R.id.lrBoost));
        assertEquals("com.alretra.superboost.home.phoneboost.activity.BoostScanActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // no launcher-settings rows under the dashboard; its switch turns the boost notification on
        assertFalse(screen.findViewById(R.id.layout_content_settings).isShown());
        while (shadowOf(app).getNextStartedService() != null) ;
        TouchKt.tapThroughWindow(screen.findViewById(R.id.switchEnable));
        assertEquals(NSForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
