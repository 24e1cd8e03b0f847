package com.alretra.superboost.home.phonecool.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alretra.superboost.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** J96: the CPU cooler scans, lists the heating apps when it never cooled, cools, and then says it cooled recently. */
@RunWith(RobolectricTestRunner.class)
public class CpuCoolerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent next() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void analysisLeadsToHeatingAppsThenCoolingSavesTheTimeAndShowsTheResult() {
        Robolectric.buildActivity(AnalysisActivity.class).setup();
        assertEquals(HeatingAppsActivity.class.getName(), next().getComponent().getClassName());

        Intent cool = new Intent(app, CoolingActivity.class).putExtra("From Notification", "No").putExtra("appCount", "3 apps");
        Robolectric.buildActivity(CoolingActivity.class, cool).setup();
        Intent result = next();
        assertEquals(ActivityResultCool.class.getName(), result.getComponent().getClassName());
        assertEquals("3 apps", result.getStringExtra("appCount"));
        assertTrue(AppConfig.isCooled());

        Robolectric.buildActivity(AnalysisActivity.class).setup();
        Intent again = next();
        assertEquals(CoolingActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getStringExtra("appCount").startsWith("No CPU Heat Problem"));
    }
}
