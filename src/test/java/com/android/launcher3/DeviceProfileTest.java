package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The launcher core's rules: grid sizes, insets reaching the profile and listeners, states. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class DeviceProfileTest {

    private Launcher start() {
        // The model's worker thread outlives a test: let an earlier test's jobs (which reach
        // LauncherAppState with that test's Application) end before this launcher starts.
        org.robolectric.Shadows.shadowOf(LauncherModel.getWorkerLooper()).idle();
        return Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
    }

    @Test
    public void phoneGridFitsTheScreen() {
        Launcher launcher = start();
        DeviceProfile dp = launcher.getDeviceProfile();
        assertEquals(4, dp.inv.numColumns);
        assertEquals(6, dp.inv.numRows);
        assertTrue(dp.inv.isPhone);
        assertTrue(!dp.isLandscape && dp.heightPx > dp.widthPx);
        assertTrue(dp.cellWidthPx * dp.inv.numColumns <= dp.availableWidth);
        assertTrue(dp.iconSizePx <= dp.cellWidthPx);
        assertEquals(dp.cellWidthPx, dp.iconSizePx + 2 * dp.getCellPadding(), 1);
        // The launcher's own process state: work left over from another test may swap the singleton.
        assertSame(dp, ReflectionHelpers.<LauncherAppState>getField(launcher, "mAppState").getDeviceProfile());
    }

    @Test
    public void windowInsetsReachProfileDragLayerAndListeners() {
        Launcher launcher = start();
        List<DeviceProfile> told = new ArrayList<>();
        launcher.addOnDeviceProfileChangeListener(told::add);
        int widthBefore = launcher.getDeviceProfile().availableWidth;

        WindowInsets insets = new WindowInsets.Builder()
                .setSystemWindowInsets(android.graphics.Insets.of(0, 80, 0, 120)).build();
        View root = launcher.getDragLayer();
        root.dispatchApplyWindowInsets(insets);

        assertEquals(new Rect(0, 80, 0, 120), launcher.getDeviceProfile().getInsets());
        assertEquals(new Rect(0, 80, 0, 120), launcher.getDragLayer().getInsets());
        assertEquals(1, told.size());
        assertEquals(widthBefore, launcher.getDeviceProfile().availableWidth);
        assertEquals(launcher.getDeviceProfile().heightPx - 200,
                launcher.getDeviceProfile().availableHeight);
        // The same insets again change nothing.
        root.dispatchApplyWindowInsets(insets);
        assertEquals(1, told.size());
    }

    @Test
    public void stateManagerMovesAndBackReturnsHome() {
        Launcher launcher = start();
        List<LauncherState> completed = new ArrayList<>();
        launcher.getStateManager().addStateListener(new StateManager.StateListener() {
            @Override public void onStateTransitionComplete(LauncherState s) { completed.add(s); }
        });
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        launcher.getStateManager().goToState(LauncherState.ZERO_PAGE);
        assertTrue(launcher.isInState(LauncherState.ZERO_PAGE));
        launcher.onBackPressed();
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        assertEquals(List.of(LauncherState.ZERO_PAGE, LauncherState.NORMAL), completed);
        // On the home pages back does not leave the launcher.
        launcher.onBackPressed();
        assertTrue(!launcher.isFinishing());
    }
}
