/*
 * Drives the clock widget's settings end to end under Robolectric. It shows the dialog for widget
 * "7" and waits for its list to show the stored clocks. It then taps the second row and checks
 * that the started intent names the picker and carries the widget id and position 1. The picker is
 * built from that same intent, "Tokyo" is typed into its city sheet and the single result is
 * tapped. The test then polls the repository until position 1 holds Tokyo, with four clocks kept
 * and the picker finishing; the helpers clocks and idleUntil serve every waiting step.
 */
package com.android.launcher3.widget.clock.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Launcher;
import com.android.launcher3.feature.clock.ClockItem;
import com.android.launcher3.feature.clock.ClockRepository;
import com.elsanor.clockios.lib.city.CityBottomSheetDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import testenv.EndsHomes;
import testenv.TouchKt;

/** A clock widget's settings list its clocks; a row opens the time zone picker, whose city replaces that clock. */
@RunWith(RobolectricTestRunner.class)
public class ClockSettingsTest {
    @Rule public final EndsHomes homes = new EndsHomes();

    /**
     * Runs the suspending loadClockItems to completion on the calling thread with runBlocking on
     * the Unconfined dispatcher, so the test reads the repository as a plain list; each call loads
     * afresh, which is why the polling step below can call it repeatedly.
     */
    private static List<ClockItem> clocks(String widgetId) throws InterruptedException {
        return BuildersKt.runBlocking(Dispatchers.getUnconfined(), (scope, cont) ->
                ClockRepository.Companion.getInstance(RuntimeEnvironment.getApplication()).loadClockItems(widgetId, cont));
    }

    /**
     * Polls at most 300 times, each pass advancing the main looper by 20 ms and then sleeping 5 ms
     * of real time so background work can post back. That is at most about 6 s of looper time and
     * 1.5 s of sleep; on running out it returns silently, so every caller follows it with an
     * assertion.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    @Test
    public void aRowOfTheDialogOpensThePickerAndThePickedCityReplacesIt() throws InterruptedException {
        // setup() runs the activity through create, start and resume, giving the dialog a live
        // activity to show over.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ClockSettingsDialog dialog = new ClockSettingsDialog(launcher);
        dialog.setWidgetId("7");
        dialog.show();
        RecyclerView list = dialog.findViewById(com.alretra.dortanix.R.id.recycler_view);
        // The stored clocks replace the four placeholders: the device's own first, then Paris.
        idleUntil(() -> list.getChildCount() > 1 && ((TextView) list.getChildAt(1)
                .findViewById(com.alretra.dortanix.R.id.text)).getText().toString().startsWith("Paris"));
        // The wait only checks the prefix "Paris", so this assertion pins the full row text.
        assertEquals("Paris, France", ((TextView) list.getChildAt(1)
                .findViewById(com.alretra.dortanix.R.id.text)).getText().toString());

        TouchKt.tapThroughWindow(list.getChildAt(1).findViewById(com.alretra.dortanix.R.id.text));
        // The shadow hands back the most recent start request and consumes it, so this must run
        // right after the tap.
        Intent picker = shadowOf(launcher).getNextStartedActivity();
        assertEquals(TimeZonePickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("7", picker.getStringExtra(AppWidgetManager.EXTRA_APPWIDGET_ID));
        // Defaulting to -1 makes a missing extra fail the check instead of passing as position 0
        // or 1.
        assertEquals(1, picker.getIntExtra(ClockSettingsDialogKt.EXTRA_CLOCK_POS, -1));

        // Building the picker from the captured intent gives it exactly the widget id and position
        // the dialog sent.
        TimeZonePickerActivity activity = Robolectric.buildActivity(TimeZonePickerActivity.class, picker)
                .setup().get();
        // Idling lets the sheet fragment's transaction commit, so findFragmentByTag finds it by
        // its class-name tag.
        ShadowLooper.idleMainLooper();
        CityBottomSheetDialogFragment sheet = (CityBottomSheetDialogFragment) activity
                .getSupportFragmentManager().findFragmentByTag("CityBottomSheetDialogFragment");
        // A person taps the sheet's search box, types the city and taps its row, all through the sheet's own window.
        View sheetView = sheet.requireView();
        EditText search = sheetView.findViewById(com.elsanor.clockios.lib.R.id.edt_search);
        TouchKt.tapThroughWindow(search);
        // Typing is only meaningful after the tap gave the search box focus.
        assertTrue("the search box takes the tap", search.hasFocus());
        search.setText("Tokyo");
        RecyclerView cities = sheetView.findViewById(com.elsanor.clockios.lib.R.id.rv_city);
        // The filtered rows get view holders only when laid out, so each pass re-measures and lays
        // out the sheet's root window at its current size; polling stops once exactly one city
        // remains with a bound holder at position 0.
        idleUntil(() -> {
            View window = cities.getRootView();
            window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
            window.layout(window.getLeft(), window.getTop(), window.getRight(), window.getBottom());
            return cities.getAdapter().getItemCount() == 1 && cities.findViewHolderForAdapterPosition(0) != null;
        });
        TouchKt.tapThroughWindow(cities.findViewHolderForAdapterPosition(0).itemView);
        // Saving can finish after the tap returns, so the repository is polled; an interrupted
        // load counts as not yet done.
        idleUntil(() -> {
            try {
                return clocks("7").get(1).getCityName().equals("Tokyo");
            } catch (InterruptedException e) {
                return false;
            }
        });
        List<ClockItem> saved = clocks("7");
        // The whole stored item is compared: country, zone id and city name.
        assertEquals(new ClockItem("Japan", "Asia/Tokyo", "Tokyo"), saved.get(1));
        // The pick replaced the clock at position 1 instead of adding one, so the count stays at
        // four.
        assertEquals(4, saved.size());
        idleUntil(activity::isFinishing);
        assertTrue("the picker closes with its sheet", activity.isFinishing());
    }
}
