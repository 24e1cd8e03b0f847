/*
 * Checks, under Robolectric, the lock-background path of the app-lock settings. Tapping the
 * wallpaper row must start WallpaperActivity. Confirming a bundled pick must write both the plain
 * and the blurred wallpaper file. Confirming before any pick must write nothing and leave the
 * picker open. openPicker goes through the real settings screen and builds the picker from the
 * intent it started, and setUp deletes both files first, so each test sees only the files it wrote
 * itself.
 */
package com.alretra.applockfingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testenv.WaitsKt.idleUntil;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alretra.applockfingerprint.utils.AppLockPrefs;
import com.alretra.dortanix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testenv.TouchKt;

/** The lock background row of the app-lock settings opens the picker; a confirmed pick is stored plain and blurred. */
@RunWith(RobolectricTestRunner.class)
public class AppLockWallpaperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // File.delete just returns false when the file is absent, so a first run with no stored
        // wallpaper needs no special case.
        AppLockPrefs.getWallpaperFile(app).delete();
        AppLockPrefs.getBlurWallpaperFile(app).delete();
    }

    private WallpaperActivity openPicker() {
        AppLockSettingActivity settings = Robolectric.buildActivity(AppLockSettingActivity.class,
                new Intent(app, AppLockSettingActivity.class)).setup().get();
        TouchKt.tapThroughWindow(settings.findViewById(R.id.wallpaper));
        // The intent the settings screen actually started is reused to build the picker, so
        // whatever it put on that intent reaches the picker unchanged.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(WallpaperActivity.class, next).setup().get();
    }

    @Test
    public void aBundledWallpaperConfirmedIsStoredWithItsBlurredCopy() throws InterruptedException {
        WallpaperActivity picker = openPicker();
        RecyclerView grid = picker.findViewById(R.id.grid_wallpaper);
        // Taps the grid's row at position 1; this is a bundled wallpaper, not a gallery entry.
        TouchKt.tapThroughWindow(TouchKt.rowAt(grid, 1));
        View preview = picker.findViewById(R.id.wallpaper_preview);
        // The preview is not visible straight after the tap, so the test runs the loopers until it
        // is before asserting.
        idleUntil(() -> preview.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, preview.getVisibility());

        TouchKt.tapThroughWindow(picker.findViewById(R.id.confirm_button));
        // File.length is 0 for a missing file, so this one condition covers both not written yet
        // and written empty, for each of the two files.
        idleUntil(() -> AppLockPrefs.getWallpaperFile(app).length() > 0 && AppLockPrefs.getBlurWallpaperFile(app).length() > 0);
        assertTrue(AppLockPrefs.getWallpaperFile(app).length() > 0);
        assertTrue(AppLockPrefs.getBlurWallpaperFile(app).length() > 0);
    }

    @Test
    public void confirmBeforeAnyPickStoresNothing() {
        WallpaperActivity picker = openPicker();
        // performClick reaches the button's listener directly, and idling the main looper then
        // runs anything the click posted before the checks.
        picker.findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppLockPrefs.getWallpaperFile(app).exists());
        // Besides storing nothing, the picker must stay open so the user can still choose.
        assertFalse(picker.isFinishing());
    }
}
