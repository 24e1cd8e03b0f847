package com.android.launcher3.zeropage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherModel;
import com.android.launcher3.LauncherState;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.R;
import com.android.launcher3.Utilities;
import com.android.launcher3.widget.battery.BatteryWidgetView;
import com.android.launcher3.widget.custom.CustomWidgetInfo;
import com.android.launcher3.widget.weather.SmallWeatherWidget;
import com.android.launcher3.zeropage.sheet.ZeroPageFullSheet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

import testenv.EndsHomes;
import testenv.GroundKt;
import testenv.HomeKt;
import testenv.TouchKt;

/**
 * The Today view, opened by a fling on the first home page, shows the stored widget stack;
 * in edit mode a widget is removed with its icon and one is added from the sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class ZeroPageContainerViewTest {
    @Rule public final EndsHomes homes = new EndsHomes();
    private final Application app = RuntimeEnvironment.getApplication();
    private final String weatherId = UUID.randomUUID().toString();
    private final String batteryId = UUID.randomUUID().toString();
    private Launcher launcher;
    private ZeroPageContainerView page;

    @Before
    public void setUp() throws InterruptedException {
        Utilities.getPrefs(app).edit().clear()
                .putString("pref_widget_lists_v2", "7|" + weatherId + ",13|" + batteryId).commit();
        Intent home = HomeKt.homeIntent(app);
        launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        page = launcher.getZeroPageContainer();
        // The stored list is read on a thread of its own and applied on the main thread.
        for (int i = 0; i < 200 && page.itemAdapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
        shadowOf(LauncherModel.getWorkerLooper()).idle();
        ShadowLooper.idleMainLooper();
    }

    private void fling(float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX * 2 + toX) / 3, 200, 0));
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX * 2) / 3, 200, 0));
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, 200, 0));
        idle();
    }

    /** The row (item view) whose widget is of the given class, or null. */
    private ViewGroup row(Class<?> widget) {
        RecyclerView list = page.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 1
                    && widget.isInstance(((ViewGroup) child).getChildAt(0))) {
                return (ViewGroup) child;
            }
        }
        return null;
    }

    private String stored() {
        return Utilities.getPrefs(app).getString("pref_widget_lists_v2", null);
    }

    @Test
    public void aFlingOnTheFirstPageShowsTheStoredWidgetStackAndEditModeRemovesAndAdds() {
        assertEquals(View.INVISIBLE, page.getVisibility());
        fling(20, 300);
        assertTrue(launcher.isInState(LauncherState.ZERO_PAGE));
        assertEquals(View.VISIBLE, page.getVisibility());
        // The native ad row, then the stored widgets in their order.
        assertEquals(3, page.itemAdapter.getItemCount());
        ViewGroup weather = row(SmallWeatherWidget.class);
        ViewGroup battery = row(BatteryWidgetView.class);
        assertTrue(weather != null && battery != null);
        assertTrue(page.recyclerView.getChildAdapterPosition(weather)
                < page.recyclerView.getChildAdapterPosition(battery));

        // A long press beside the widgets enters edit mode: the buttons and the remove icons show.
        assertTrue(battery.performLongClick());
        idle();
        assertTrue(page.isEditing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_done_frame).getVisibility());
        View remove = row(BatteryWidgetView.class).findViewById(R.id.widget_icon);
        assertEquals(View.VISIBLE, remove.getVisibility());
        TouchKt.tapThroughWindow(remove);
        idle();
        assertEquals(2, page.itemAdapter.getItemCount());
        assertEquals("7|" + weatherId, stored());

        // "+" opens the sheet of widgets; picking the 4x2 weather adds it at the end, editing on.
        TouchKt.tapThroughWindow(page.findViewById(R.id.btn_add_widget_frame));
        idle();
        ZeroPageFullSheet sheet = (ZeroPageFullSheet) LauncherUtils.getTopOpenView(launcher);
        View medium = findTagged(sheet, 8);
        TouchKt.scrollIntoViewAndTap(medium);
        idle();
        assertFalse(sheet.isOpen());
        assertEquals(3, page.itemAdapter.getItemCount());
        assertTrue(stored().startsWith("7|" + weatherId + ",8|"));
        assertTrue(page.isEditing());

        // Done leaves edit mode; a fling back towards the start returns to the home pages.
        // (a click: a tap through the window would also land on the empty list, which leaves edit mode too)
        page.findViewById(R.id.btn_done_frame).performClick();
        idle();
        assertFalse(page.isEditing());
        fling(300, 20);
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        assertEquals(View.INVISIBLE, page.getVisibility());
    }

    /** In edit mode "+" and "Done" are finger-sized, and a tap on Done reaches Done and leaves edit mode. */
    @Test
    public void theEditButtonsTakeAFingersTap() {
        fling(20, 300);
        assertTrue(row(BatteryWidgetView.class).performLongClick());
        idle();
        View add = page.findViewById(R.id.btn_add_widget_frame);
        View done = page.findViewById(R.id.btn_done_frame);
        float finger = 48 * app.getResources().getDisplayMetrics().density;
        for (View button : new View[] {add, done}) {
            assertTrue(button.getWidth() >= finger && button.getHeight() >= finger);
        }
        assertTrue(TouchKt.isSeenInWindow(page.findViewById(R.id.btn_done_add)));
        TouchKt.tapThroughWindow(done);
        idle();
        // A tap that missed Done would land on the empty list, which leaves edit mode too: Done itself took it.
        MotionEvent hit = shadowOf(done).getLastTouchEvent();
        assertTrue(hit != null && hit.getAction() == MotionEvent.ACTION_UP);
        assertFalse(page.isEditing());
    }

    /** In edit mode the words "+" and "Done" read on their buttons' fill (no blurred wallpaper) and sit in their middle. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void theEditButtonsWordsReadInTheirMiddle() {
        fling(20, 300);
        assertTrue(row(BatteryWidgetView.class).performLongClick());
        idle();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        View decor = launcher.getWindow().getDecorView();
        Bitmap look = GroundKt.drawn(decor);
        float dp = app.getResources().getDisplayMetrics().density;
        for (int[] ids : new int[][] {{R.id.btn_add_widget_frame, R.id.btn_add_widget}, {R.id.btn_done_frame, R.id.btn_done_add}}) {
            Rect box = TouchKt.boxInWindow(page.findViewById(ids[0]));
            TextView word = page.findViewById(ids[1]);
            int ink = word.getCurrentTextColor();
            int fill = GroundKt.groundInWindow(page.findViewById(ids[0]));
            assertTrue(word.getText() + ": #" + Integer.toHexString(ink) + " on #" + Integer.toHexString(fill),
                    ColorUtils.calculateContrast(ink, fill) >= 4.5);
            // Where the word is drawn: the pixels nearer its ink than the fill, inside the rounded edge.
            Rect drawn = null;
            box.inset((int) (4 * dp), (int) (4 * dp));
            for (int x = box.left; x < box.right; x++) {
                for (int y = box.top; y < box.bottom; y++) {
                    int p = look.getPixel(x, y);
                    if (distance(p, ink) < distance(p, fill)) {
                        if (drawn == null) drawn = new Rect(x, y, x + 1, y + 1);
                        else drawn.union(x, y);
                    }
                }
            }
            assertTrue(word.getText() + " drawn at " + drawn + " in " + box, drawn != null
                    && Math.abs(drawn.exactCenterX() - box.exactCenterX()) <= 4 * dp
                    && Math.abs(drawn.exactCenterY() - box.exactCenterY()) <= 4 * dp);
        }
    }

    private static int distance(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b));
    }

    /**
     * Each row of the add-widget sheet ("+") names its widget, as the home screen's widget sheet does, in sight, and
     * shows its widget's picture, so the two 2x2 calendars' rows are told apart and the battery's shows its ring and percentage.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAddSheetNamesAndShowsEachWidget() {
        fling(20, 300);
        assertTrue(row(BatteryWidgetView.class).performLongClick());
        idle();
        TouchKt.tapThroughWindow(page.findViewById(R.id.btn_add_widget_frame));
        idle();
        ZeroPageFullSheet sheet = (ZeroPageFullSheet) LauncherUtils.getTopOpenView(launcher);
        String clock = app.getString(R.string.clock);
        String calendar = app.getString(R.string.calendar);
        String weather = app.getString(R.string.weather);
        Map<Integer, String> names = Map.of(2, clock, 3, clock, 4, calendar, 5, calendar, 6, calendar,
                7, weather, 8, weather, 9, weather, 13, app.getString(R.string.battery));
        View decor = launcher.getWindow().getDecorView();
        Map<Integer, Bitmap> pictures = new java.util.HashMap<>();
        for (Map.Entry<Integer, String> widget : names.entrySet()) {
            int type = widget.getKey();
            View row = findTagged(sheet, type);
            row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
            idle();
            View name = findText(row, widget.getValue());
            assertTrue(type + ": " + widget.getValue(), name != null && TouchKt.isSeenInWindow(name)
                    && TouchKt.boxInWindow(name).right <= sheet.getWidth());
            Bitmap look = GroundKt.drawn(decor);
            // The picture's box as seen: most of it is drawn over, not the sheet's white.
            Rect box = TouchKt.boxInWindow(TouchKt.viewsOf(row, android.widget.ImageView.class).get(0));
            Bitmap seen = Bitmap.createBitmap(look, box.left, box.top, box.width(), box.height());
            int drawn = 0;
            for (int x = 0; x < seen.getWidth(); x++) {
                for (int y = 0; y < seen.getHeight(); y++) {
                    if (seen.getPixel(x, y) != Color.WHITE) drawn++;
                }
            }
            assertTrue(type + ": " + drawn + " of " + box, drawn > seen.getWidth() * seen.getHeight() / 3);
            if (type == 13) {
                // The battery's ring and its percentage, as its card on the Today view shows them.
                for (int colour : new int[] {app.getColor(R.color.battery_color_normal), app.getColor(R.color.battery_color_text)}) {
                    int near = 0;
                    for (int x = 0; x < seen.getWidth(); x++) {
                        for (int y = 0; y < seen.getHeight(); y++) {
                            if (distance(seen.getPixel(x, y), colour) < 48) near++;
                        }
                    }
                    assertTrue("battery: " + near + " px of #" + Integer.toHexString(colour), near > seen.getWidth() * seen.getHeight() / 100);
                }
            }
            pictures.put(type, seen);
        }
        assertFalse(pictures.get(4).sameAs(pictures.get(5)));
    }

    private static View findTagged(View v, int widgetType) {
        if (v.getTag() instanceof CustomWidgetInfo && ((CustomWidgetInfo) v.getTag()).type == widgetType) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findTagged(((ViewGroup) v).getChildAt(i), widgetType);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** While its list is edited the page stays: a fling back doesn't leave it, back does. */
    @Test
    public void editingKeepsThePageUntilBack() {
        fling(20, 300);
        assertTrue(page.hasPendingChange());
        assertFalse("already editing", page.hasPendingChange());
        fling(300, 20);
        assertTrue(launcher.isInState(LauncherState.ZERO_PAGE));
        launcher.onBackPressed();
        idle();
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        assertFalse(page.isEditing());
    }

    /** A widget long-pressed outside edit mode gets its popup; "Remove Widget" takes it away. */
    @Test
    public void thePopupOfAWidgetRemovesIt() {
        fling(20, 300);
        View weather = row(SmallWeatherWidget.class).getChildAt(0);
        assertTrue(weather.performLongClick());
        idle();
        assertTrue(page.isBusy());
        View removeAction = findText(launcher.getDragLayer(), app.getString(R.string.zero_page_remove_widget));
        TouchKt.tapThroughWindow(removeAction);
        idle();
        assertFalse(page.isBusy());
        assertEquals(2, page.itemAdapter.getItemCount());
        assertEquals("13|" + batteryId, stored());
    }

    /** Each step of a drag is stored at once, so the stored order follows the list. */
    @Test
    public void aDraggedWidgetKeepsItsNewPlace() {
        page.onItemMoved(2, 1);
        assertEquals("13|" + batteryId + ",7|" + weatherId, stored());
    }

    private static View findText(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
