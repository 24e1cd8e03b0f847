package com.alretra.dortanix.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;

import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.ChangeLabelActivity;
import com.alretra.dortanix.activities.UtilitiesActivity;
import com.alretra.dortanix.activities.WeatherActivity;
import com.alretra.dortanix.activities.WidgetActivity;
import com.alretra.dortanix.weatherwidget.WeatherUtil;
import com.android.launcher3.Utilities;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherModel;
import com.android.launcher3.settings.hiddenapp.HiddenAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J109: the old settings hub opens its screens (no ad fills offline) and restarts the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SettingIOSTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String opened(SettingIOS hub, int row) {
        hub.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreensAndRestartRebindsTheLauncher() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SettingIOS hub = Robolectric.buildActivity(SettingIOS.class).setup().get();
        assertEquals(UtilitiesActivity.class.getName(), opened(hub, R.id.utilities));
        assertEquals(ChangeLabelActivity.class.getName(), opened(hub, R.id.change_label));
        assertEquals(HiddenAppActivity.class.getName(), opened(hub, R.id.hidden_apps));

        boolean[] rebound = {false};
        LauncherModel.Callbacks launcher = (screens, added, animated) -> rebound[0] = true;
        LauncherModel model = LauncherAppState.getInstance(app).getModel();
        model.addCallbacks(launcher);
        hub.findViewById(R.id.restart_launcher).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        model.removeCallbacks(launcher);
        assertTrue(rebound[0]);
        assertTrue(hub.isFinishing());
    }

    @Test
    public void fahrenheitChosenInTheWeatherScreenIsWhatTheWeatherWidgetShows() {
        WeatherActivity screen = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        screen.findViewById(R.id.unit_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.fencius).performClick();
        assertEquals("68°", WeatherUtil.getTemp(app, 20f));
    }

    @Test
    public void widgetScreenAddsTheTappedWidgetAfterTheChosenOnesAndSavesTheOrder() throws Exception {
        WidgetActivity screen = Robolectric.buildActivity(WidgetActivity.class).setup().get();
        RecyclerView all = screen.findViewById(R.id.all_widgets);
        all.measure(0, 0);
        all.layout(0, 0, 1080, 1920);
        // Suggestions (2) is chosen at first; the others are offered in id order: 0, 1, 3, 4 (weather), 5.
        all.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.type_icon).performClick();
        screen.findViewById(R.id.action_done).performClick();
        for (int i = 0; i < 100 && Utilities.getPrefs(app).getString("zero_page_data", null) == null; i++) {
            Thread.sleep(20);
        }
        assertEquals("24", Utilities.getPrefs(app).getString("zero_page_data", null));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutLocationTheHubAsksWhyFirstThenRequestsIt() {
        SettingIOS hub = Robolectric.buildActivity(SettingIOS.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_grant).performClick();
        // From Android 10 the background place is asked for too.
        assertTrue(java.util.Arrays.asList(shadowOf(hub).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION));
    }
}
