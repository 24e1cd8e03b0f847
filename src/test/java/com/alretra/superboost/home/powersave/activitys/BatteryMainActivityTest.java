package com.alretra.superboost.home.powersave.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import com.alretra.dortanix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** J97: the battery saver shows the battery level and its Optimize button opens the result. */
@RunWith(RobolectricTestRunner.class)
public class BatteryMainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLevelIsShownAndOptimizeOpensTheResult() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        Intent start = new Intent(app, BatteryMainActivity.class).putExtra("From Notification", "No");
        BatteryMainActivity screen = Robolectric.buildActivity(BatteryMainActivity.class, start).setup().get();

        assertEquals("80%", ((TextView) screen.findViewById(R.id.tv_remaining)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        screen.findViewById(R.id.btn_optimize).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !BatteryResultActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("yes", next.getStringExtra("IsBattery"));
    }
}
