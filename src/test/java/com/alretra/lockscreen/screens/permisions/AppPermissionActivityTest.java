package com.alretra.lockscreen.screens.permisions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;

import androidx.viewpager2.widget.ViewPager2;

import com.alretra.dortanix.R;
import com.alretra.lockscreen.common.pager.CardSliderViewPager;

import app.common.lock.prefs.LockPrefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static testenv.TouchKt.tapThroughWindow;

/** The old first run asks for the policy tick, lets the wallpaper be skipped and ends in the default-home settings. */
@RunWith(RobolectricTestRunner.class)
public class AppPermissionActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void policyThenWallpaperSkipThenDefaultHome() {
        // Storage is held, so the wallpaper page lists the wallpapers without asking.
        shadowOf(app).grantPermissions(LockPrefs.storagePermission());
        AppPermissionActivity screen = Robolectric.buildActivity(AppPermissionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Each step is a finger's tap on the page, as a person takes it.
        tapThroughWindow(screen.findViewById(R.id.start_launcher_btn));
        assertEquals(app.getString(R.string.check_policy), ShadowToast.getTextOfLatestToast());

        tapThroughWindow(screen.findViewById(R.id.check_box));
        assertTrue(((CheckBox) screen.findViewById(R.id.check_box)).isChecked());
        tapThroughWindow(screen.findViewById(R.id.start_launcher_btn));
        tapThroughWindow(screen.findViewById(R.id.skip_btn));
        tapThroughWindow(screen.findViewById(R.id.default_btn));

        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(screen.isFinishing());
    }

    /** The phone turned as the wallpaper page opens: the page comes back and nothing fails when its 300 ms are up. */
    @Test
    public void turningThePhoneAsTheWallpaperPageOpensKeepsThePage() {
        shadowOf(app).grantPermissions(LockPrefs.storagePermission());
        ActivityController<AppPermissionActivity> controller = Robolectric.buildActivity(AppPermissionActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) controller.get().findViewById(R.id.check_box)).setChecked(true);
        controller.get().findViewById(R.id.start_launcher_btn).performClick();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNotNull(controller.get().findViewById(R.id.skip_btn));
    }

    private AppPermissionActivity openWallpaperPage() {
        AppPermissionActivity screen = Robolectric.buildActivity(AppPermissionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) screen.findViewById(R.id.check_box)).setChecked(true);
        screen.findViewById(R.id.start_launcher_btn).performClick();
        // The page lists the current wallpaper 300 ms after it opens, when storage may be read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return screen;
    }

    /** Continue asks the storage permission the app then checks (API 33+: media images): a grant applies and moves on. */
    @Test
    public void continueAsksThePermissionItChecksThenListsTheCurrentWallpaper() {
        AppPermissionActivity screen = openWallpaperPage();
        tapThroughWindow(screen.findViewById(R.id.wallpaper_cb));
        tapThroughWindow(screen.findViewById(R.id.continue_btn));

        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        assertTrue(LockPrefs.hasStoragePermission(app));
        screen.onRequestPermissionsResult(2612, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.findViewById(R.id.default_btn));

        // With the permission held, the current wallpaper comes at index 1 of the four bundled ones.
        CardSliderViewPager cards = openWallpaperPage().findViewById(R.id.card_pager);
        assertEquals(5, ((ViewPager2) cards.getChildAt(0)).getAdapter().getItemCount());
    }
}
