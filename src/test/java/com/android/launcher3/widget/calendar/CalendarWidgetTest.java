/*
 * Robolectric tests of the month and today calendar widgets. setUp clears the preferences and
 * stores a widget list for the Today view. It then builds the launcher and pumps the main and
 * worker loopers until the Today view's adapter has three items. The first test checks that both
 * widgets draw and what a click on each one does, including the permission grant and the observer
 * registered afterwards. The second test places a month widget on a home page and waits for its
 * blurred-wallpaper backdrop to follow two wallpaper changes.
 */
package com.android.launcher3.widget.calendar;

import static org.junit.Assert.assertFalse;

import android.provider.CalendarContract;

import android.content.pm.PackageManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testenv.HomeKt.widget;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import com.android.launcher3.InstallShortcutReceiver;
import com.android.launcher3.views.BlurWallpaperView;
import com.android.launcher3.widget.custom.CustomWidgetInfo;
import com.android.launcher3.widget.custom.CustomWidgetUtils;
import testenv.EndsHomes;
import testenv.TouchKt;
import testenv.WaitsKt;
import android.view.View;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherModel;
import com.android.launcher3.Utilities;
import com.android.launcher3.zeropage.ZeroPageContainerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import testenv.HomeKt;

/**
 * The calendar widgets in the Today view draw their picture; a click on the month opens the
 * calendar app, one on today's events first asks for the calendar permission.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarWidgetTest {
    @Rule public final EndsHomes homes = new EndsHomes();
    private final Application app = RuntimeEnvironment.getApplication();
    private Launcher launcher;
    private ZeroPageContainerView page;

    @Before
    public void setUp() throws InterruptedException {
        // Each entry pairs a number with a fresh random UUID, joined by '|', and the two entries
        // are separated by ','.
        Utilities.getPrefs(app).edit().clear().putString("pref_widget_lists_v2",
                "4|" + UUID.randomUUID() + ",5|" + UUID.randomUUID()).commit();
        Intent home = HomeKt.homeIntent(app);
        launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        page = launcher.getZeroPageContainer();
        // Runs at most 200 rounds of 10 ms sleep and idling, and stops early once three items
        // exist. The main looper runs both before and after the worker looper, so results posted
        // back from the worker are handled in the same round. If the count never reaches three,
        // the loop simply ends.
        for (int i = 0; i < 200 && page.itemAdapter.getItemCount() < 3; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Draws the view into a new bitmap and counts the distinct ARGB values at every second pixel
     * in both directions. A 100 × 100 view gives 2,500 samples. The view must already have a
     * non-zero size, or the bitmap cannot be created.
     */
    private static int colours(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        Set<Integer> seen = new HashSet<>();
        for (int x = 0; x < bitmap.getWidth(); x += 2) {
            for (int y = 0; y < bitmap.getHeight(); y += 2) {
                seen.add(bitmap.getPixel(x, y));
            }
        }
        return seen.size();
    }

    @Test
    public void theCalendarWidgetsDrawAndAClickOpensTheCalendarOrAsksForThePermission() {
        MonthWidgetView month = widget(page, MonthWidgetView.class);
        TodayWidgetView today = widget(page, TodayWidgetView.class);
        assertNotNull(month);
        assertNotNull(today);
        assertTrue(month.getWidth() > 0);
        // The picture (grid, date) over the card: far more than the card's one colour.
        assertTrue(colours(month) > 10);
        assertTrue(colours(today) > 10);

        // Earlier starts are cleared, so the next started activity can only come from this click.
        shadowOf(launcher).clearNextStartedActivities();
        month.performClick();
        Intent calendar = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, calendar.getAction());
        assertTrue(calendar.hasCategory(Intent.CATEGORY_APP_CALENDAR));

        // The app has not been granted READ_CALENDAR yet, so this click must request it instead of
        // showing events.
        today.performClick();
        assertArrayEquals(new String[] {Manifest.permission.READ_CALENDAR},
                shadowOf(launcher).getLastRequestedPermission().requestedPermissions);

        // Once it is given, today's events widget starts watching the calendar's events.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        // Reuses the request code of the last request, so the result is delivered as the answer to
        // that same request.
        launcher.onRequestPermissionsResult(shadowOf(launcher).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.READ_CALENDAR}, new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(app.getContentResolver())
                .getContentObservers(CalendarContract.Events.CONTENT_URI).isEmpty());
    }

    /** The colour in the middle of the backdrop's blurred wallpaper, or 0 while it has none. */
    private static int middle(BlurWallpaperView backdrop) {
        // A missing bitmap and a hidden backdrop both count as 0, which fails the colour checks
        // below just as a black pixel would.
        Bitmap b = backdrop.getBlurWallpaper();
        return b == null || backdrop.getVisibility() != View.VISIBLE ? 0 : b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * On a home page a calendar widget shows the blurred wallpaper behind it, and a new
     * wallpaper (chosen in the app's wallpaper settings) replaces it there.
     */
    @Test
    public void aHomeCalendarWidgetsBackdropFollowsTheWallpaper() {
        CustomWidgetInfo month = CustomWidgetUtils.getWidgetInfo(app, 4);
        InstallShortcutReceiver.installWidgetShortcut(month,
                CustomWidgetUtils.getWidgetPreview(app, month.initialLayout), 41, app);
        HomeKt.idleLauncherWork();
        MonthWidgetView[] placed = new MonthWidgetView[1];
        // placed[0] becomes the view when it is a MonthWidgetView and null otherwise, and the
        // lambda returns true only for that match.
        launcher.getWorkspace().mapOverItems((info, v) -> (placed[0] = v instanceof MonthWidgetView ? (MonthWidgetView) v : null) != null);
        // The first BlurWallpaperView found inside the placed widget is taken as its backdrop.
        BlurWallpaperView backdrop = TouchKt.viewsOf(placed[0], BlurWallpaperView.class).get(0);

        HomeKt.setAppWallpaper(app, Color.RED);
        // The middle pixel must be strongly red (above 200) and hardly blue (below 50). The blue
        // check then reverses these limits, so each state is told apart from the other.
        WaitsKt.waitFor("a red backdrop", () -> Color.red(middle(backdrop)) > 200 && Color.blue(middle(backdrop)) < 50);
        HomeKt.setAppWallpaper(app, Color.BLUE);
        WaitsKt.waitFor("a blue backdrop", () -> Color.blue(middle(backdrop)) > 200 && Color.red(middle(backdrop)) < 50);
    }
}
