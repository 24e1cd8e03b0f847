package com.alretra.lockscreen.screens.permisions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;

import com.alretra.dortanix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J108: the old first run asks for the policy tick, lets the wallpaper be skipped and ends in the default-home settings. */
@RunWith(RobolectricTestRunner.class)
public class AppPermissionActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void policyThenWallpaperSkipThenDefaultHome() {
        AppPermissionActivity screen = Robolectric.buildActivity(AppPermissionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.start_launcher_btn).performClick();
        assertEquals(app.getString(R.string.check_policy), ShadowToast.getTextOfLatestToast());

        ((CheckBox) screen.findViewById(R.id.check_box)).setChecked(true);
        screen.findViewById(R.id.start_launcher_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.skip_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.default_btn).performClick();

        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(screen.isFinishing());
    }
}
