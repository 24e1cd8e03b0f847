package com.android.launcher3.widget.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testenv.HomeKt.widget;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.ColorUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.launcher3.InstallShortcutReceiver;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherModel;
import com.android.launcher3.R;
import com.android.launcher3.Utilities;
import com.android.launcher3.feature.clock.SplashClockActivity;
import com.android.launcher3.widget.custom.CustomWidgetInfo;
import com.android.launcher3.widget.custom.CustomWidgetUtils;
import com.android.launcher3.widget.clock.setting.ClockSettingsDialog;
import com.android.launcher3.zeropage.ZeroPageContainerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import testenv.EndsHomes;
import testenv.GroundKt;
import testenv.HomeKt;
import testenv.TouchKt;

/**
 * The Today view's clock widgets show the time: the 2x2 analog clock the device's, the 4x2
 * world clocks the time of each clock stored for that item. While the page is edited a click
 * on the clock opens its settings; otherwise the clock app.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockWidgetTest {
    @Rule public final EndsHomes homes = new EndsHomes();
    private final Application app = RuntimeEnvironment.getApplication();
    private final String smallId = UUID.randomUUID().toString();
    private final String mediumId = UUID.randomUUID().toString();
    private org.robolectric.android.controller.ActivityController<Launcher> controller;
    private Launcher launcher;
    private ZeroPageContainerView page;

    @Before
    public void setUp() throws InterruptedException {
        Utilities.getPrefs(app).edit().clear()
                .putString("pref_widget_lists_v2", "3|" + smallId + ",2|" + mediumId)
                .putString("clock_widget_data_" + mediumId, "["
                        + "{\"country\":\"\",\"timezone\":\"Now\",\"city\":\"Now\"},"
                        + "{\"country\":\"Japan\",\"timezone\":\"Asia/Tokyo\",\"city\":\"Tokyo\"},"
                        + "{\"country\":\"India\",\"timezone\":\"Asia/Kolkata\",\"city\":\"Kolkata\"},"
                        + "{\"country\":\"UK\",\"timezone\":\"Europe/London\",\"city\":\"London\"}]")
                .commit();
        Intent home = HomeKt.homeIntent(app);
        controller = Robolectric.buildActivity(Launcher.class, home).setup();
        launcher = controller.get();
        page = launcher.getZeroPageContainer();
        idleUntil(() -> page.itemAdapter.getItemCount() == 3);
        // A fling towards the end on the first home page opens the Today view.
        long t = SystemClock.uptimeMillis();
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 200, 0));
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 113, 200, 0));
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 206, 200, 0));
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 300, 200, 0));
        idle();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
        shadowOf(LauncherModel.getWorkerLooper()).idle();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** Degrees between two hand angles, whatever turns they include. */
    private static float apart(float a, float b) {
        return Math.abs(((a - b) % 360 + 540) % 360 - 180);
    }

    private static boolean showsTime(View clock, int hourId, int minuteId, TimeZone zone) {
        Calendar now = Calendar.getInstance(zone);
        float minutes = now.get(Calendar.MINUTE) + now.get(Calendar.SECOND) / 60f;
        float hour = ((ImageView) clock.findViewById(hourId)).getRotation();
        float minute = ((ImageView) clock.findViewById(minuteId)).getRotation();
        return apart(hour, (now.get(Calendar.HOUR_OF_DAY) + minutes / 60f) * 30f) < 0.5f
                && apart(minute, minutes * 6f) < 0.5f;
    }

    @Test
    public void theTodayViewsClocksShowTheDeviceTimeAndEachStoredCitysTime() throws InterruptedException {
        ClockSmallWidgetView small = widget(page, ClockSmallWidgetView.class);
        ClockMediumWidgetView medium = widget(page, ClockMediumWidgetView.class);
        assertNotNull(small);
        assertNotNull(medium);

        assertTrue(showsTime(small, R.id.hour_handle, R.id.minute_handle, TimeZone.getDefault()));
        // The item's own clocks replace the defaults once loaded: Tokyo second, Kolkata (+5:30) third.
        idleUntil(() -> showsTime(medium, R.id.times_1_2, R.id.times_2_2, TimeZone.getTimeZone("Asia/Tokyo")));
        assertTrue(showsTime(medium, R.id.times_1_1, R.id.times_2_1, TimeZone.getDefault()));
        assertTrue(showsTime(medium, R.id.times_1_2, R.id.times_2_2, TimeZone.getTimeZone("Asia/Tokyo")));
        assertTrue(showsTime(medium, R.id.times_1_3, R.id.times_2_3, TimeZone.getTimeZone("Asia/Kolkata")));

        // The hands keep moving with the clock.
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        assertTrue(showsTime(small, R.id.hour_handle, R.id.minute_handle, TimeZone.getDefault()));

        // Away from the launcher they rest; back on it they show the time again.
        controller.pause();
        idle();
        float minute = ((ImageView) small.findViewById(R.id.minute_handle)).getRotation();
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        assertEquals(minute, ((ImageView) small.findViewById(R.id.minute_handle)).getRotation(), 0f);
        controller.resume();
        idle();
        assertTrue(showsTime(small, R.id.hour_handle, R.id.minute_handle, TimeZone.getDefault()));
    }

    /** Whether the clock as drawn shows the hour hand's colour along the hour and the minute hand's past the hour hand's end. */
    private boolean pointsAtTime(View clock, int hourId, int minuteId, TimeZone zone) {
        Bitmap drawn = GroundKt.drawn(clock);
        Calendar now = Calendar.getInstance(zone);
        float minutes = now.get(Calendar.MINUTE) + now.get(Calendar.SECOND) / 60f;
        return drawnAlong(drawn, clock, hourId, (now.get(Calendar.HOUR_OF_DAY) + minutes / 60f) * 30f, 0.3f, app.getColor(R.color.clock_widget_hour_hand))
                && drawnAlong(drawn, clock, minuteId, minutes * 6f, 0.7f, app.getColor(R.color.clock_widget_minute_hand));
    }

    private static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 40;
    }

    /**
     * Whether that colour is drawn that far out (a share of the hand view's half size) from the hand's centre at that angle, or a
     * pixel beside it: at some angles (the minute hand at 39°, 42°, 228°, 231°) a thin hand's middle pixel is an edge one, blended with the face.
     */
    private static boolean drawnAlong(Bitmap drawn, View clock, int handId, float degrees, float share, int colour) {
        View hand = clock.findViewById(handId);
        // The hand's centre, from its unturned place in each parent up to the clock.
        float x = hand.getLeft() + hand.getWidth() / 2f;
        float y = hand.getTop() + hand.getHeight() / 2f;
        for (View v = (View) hand.getParent(); v != clock; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        float radius = Math.min(hand.getWidth(), hand.getHeight()) / 2f * share;
        double angle = Math.toRadians(degrees);
        int px = Math.round(x + (float) (radius * Math.sin(angle))), py = Math.round(y - (float) (radius * Math.cos(angle)));
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                if (near(drawn.getPixel(px + dx, py + dy), colour)) return true;
            }
        }
        return false;
    }

    /** The clocks show a face and hands that can be seen, the hands pointing at the time. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theClocksShowAFaceAndHandsPointingAtTheTime() throws InterruptedException {
        ClockSmallWidgetView small = widget(page, ClockSmallWidgetView.class);
        ClockMediumWidgetView medium = widget(page, ClockMediumWidgetView.class);
        View face = small.findViewById(R.id.face_01);
        assertTrue(face.getWidth() > 0 && face.getHeight() > 0 && face.getBackground() != null);
        for (int id : new int[] {R.id.hour_handle, R.id.minute_handle, R.id.second_handle}) {
            ImageView hand = small.findViewById(id);
            assertTrue(hand.getWidth() > 0 && hand.getHeight() > 0 && hand.getDrawable() != null);
        }
        for (int id : new int[] {R.id.times_1_4, R.id.times_2_4, R.id.times_3_4}) {
            ImageView hand = medium.findViewById(id);
            assertTrue(hand.getWidth() > 0 && hand.getHeight() > 0 && hand.getDrawable() != null);
        }
        assertTrue(pointsAtTime(small, R.id.hour_handle, R.id.minute_handle, TimeZone.getDefault()));
        idleUntil(() -> showsTime(medium, R.id.times_1_2, R.id.times_2_2, TimeZone.getTimeZone("Asia/Tokyo")));
        assertTrue(pointsAtTime(medium, R.id.times_1_2, R.id.times_2_2, TimeZone.getTimeZone("Asia/Tokyo")));
        // Tokyo's name, drawn under its face, reads on the card.
        assertTrue(nameContrast(medium, R.id.frame_1) >= 4.5);
    }

    /** The most contrast with the card of what is drawn in the first of the three lines under that face (its city's name). */
    private static double nameContrast(View clock, int frameId) {
        Bitmap drawn = GroundKt.drawn(clock);
        View frame = clock.findViewById(frameId);
        int left = ((View) frame.getParent()).getLeft() + frame.getLeft();
        int top = ((View) frame.getParent()).getTop() + frame.getBottom();
        int ground = drawn.getPixel(left + 1, top + 1);
        double most = 0;
        for (int x = left; x < left + frame.getWidth(); x++) {
            for (int y = top; y < top + frame.getHeight() * 0.4f / 3; y++) {
                most = Math.max(most, ColorUtils.calculateContrast(drawn.getPixel(x, y), ground));
            }
        }
        return most;
    }

    /** How tall the first of the three lines under that face (its city's name) is drawn: its first run of rows with ink (3:1 on the card). */
    private static int nameHeight(View clock, int frameId) {
        Bitmap drawn = GroundKt.drawn(clock);
        View frame = clock.findViewById(frameId);
        int left = ((View) frame.getParent()).getLeft() + frame.getLeft();
        int top = ((View) frame.getParent()).getTop() + frame.getBottom();
        int ground = drawn.getPixel(left + 1, top + 1);
        int rows = 0;
        for (int y = top; y < clock.getHeight(); y++) {
            boolean ink = false;
            for (int x = left; x < left + frame.getWidth(); x++) {
                ink |= ColorUtils.calculateContrast(drawn.getPixel(x, y), ground) >= 3;
            }
            if (ink) rows++;
            else if (rows > 0) break;
        }
        return rows;
    }

    /**
     * On a phone-sized screen: the Today view's clocks fit their cards. The 2x2's round face
     * and its hands lie whole in its card; the 4x2's four dials stand side by side in its card, each
     * with its ring on it and its three lines (city, day, hours) under it, the names reading, spread
     * over the card; the add-widget sheet's 4x2 preview has each ring on its face too.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTodayViewsClocksFitTheirCards() throws InterruptedException {
        ClockSmallWidgetView small = widget(page, ClockSmallWidgetView.class);
        ClockMediumWidgetView medium = widget(page, ClockMediumWidgetView.class);
        idleUntil(() -> showsTime(medium, R.id.times_1_2, R.id.times_2_2, TimeZone.getTimeZone("Asia/Tokyo")));
        View window = launcher.getWindow().getDecorView();
        Bitmap seen = GroundKt.drawn(window);

        Rect card = TouchKt.boxInWindow(small);
        Rect face = TouchKt.boxInWindow(small.findViewById(R.id.face_01));
        assertTrue(card.contains(face) && face.width() == face.height());
        // The face's light disc shows at its top and at its foot.
        assertTrue(near(seen.getPixel(face.centerX(), face.top + 2), app.getColor(R.color.clock_widget_face)));
        assertTrue(near(seen.getPixel(face.centerX(), face.bottom - 2), app.getColor(R.color.clock_widget_face)));
        for (int id : new int[] {R.id.hour_handle, R.id.minute_handle, R.id.second_handle}) {
            // Unturned, as the hands turn about their centres.
            View hand = small.findViewById(id);
            assertTrue(new Rect(0, 0, small.getWidth(), small.getHeight())
                    .contains(new Rect(hand.getLeft(), hand.getTop(), hand.getRight(), hand.getBottom())));
        }

        card = TouchKt.boxInWindow(medium);
        int before = card.left;
        for (int id : new int[] {R.id.frame_0, R.id.frame_1, R.id.frame_2, R.id.frame_3}) {
            Rect dial = TouchKt.boxInWindow(medium.findViewById(id));
            assertTrue(dial.width() > 0 && dial.width() == dial.height() && dial.left >= before);
            before = dial.right;
            // The dial with the band of its three lines under it (0.4 of the dial) lies in the card.
            assertTrue(card.contains(new Rect(dial.left, dial.top, dial.right, dial.bottom + Math.round(dial.height() * 0.4f))));
            // Its ring (grey, the outer 6% of the overlay) sits on the dial's edge.
            assertTrue(near(seen.getPixel(dial.centerX(), dial.top + dial.height() * 3 / 100), 0xFF8E8E93));
            assertTrue(nameContrast(medium, id) >= 4.5);
            // and its letters stand tall enough to read (7 px, the capitals of a 10 px font).
            assertTrue(id + ": " + nameHeight(medium, id) + " px", nameHeight(medium, id) >= 7);
        }
        // The dials spread over the card, the last ending at its right padding.
        assertTrue(card + " " + before, card.right - before <= app.getResources().getDimensionPixelSize(R.dimen.padding_default) + 4);

        // The sheet's 4x2 preview: down each dial, its ring comes before its face.
        ((View) medium.getParent()).performLongClick();
        idle();
        TouchKt.tapThroughWindow(page.findViewById(R.id.btn_add_widget_frame));
        idle();
        Bitmap preview = null;
        for (ImageView view : TouchKt.viewsOf(launcher.getDragLayer(), ImageView.class)) {
            if (view.getParent() instanceof View && ((View) view.getParent()).getTag() instanceof CustomWidgetInfo
                    && ((CustomWidgetInfo) ((View) view.getParent()).getTag()).type == 2) {
                preview = ((BitmapDrawable) view.getDrawable()).getBitmap();
            }
        }
        for (int i = 0; i < 4; i++) {
            int x = preview.getWidth() * (2 * i + 1) / 8;
            int y = 0;
            while (y < preview.getHeight() && !near(preview.getPixel(x, y), 0xFF8E8E93)
                    && !near(preview.getPixel(x, y), app.getColor(R.color.clock_widget_face))) y++;
            assertTrue(y < preview.getHeight() && near(preview.getPixel(x, y), 0xFF8E8E93));
        }
    }

    /** On a phone and a small one; the settings' clocks read on the dialog's own ground over the Today view. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the words' grounds are drawn
    public void aClickOpensTheClockAppAndWhileEditingTheClocksSettings() throws InterruptedException {
        for (String screen : new String[] {"w411dp-h891dp", "w320dp-h470dp"}) {
            controller.pause().stop().destroy();
            RuntimeEnvironment.setQualifiers(screen);
            setUp();
            ClockMediumWidgetView medium = widget(page, ClockMediumWidgetView.class);
            shadowOf(launcher).clearNextStartedActivities();
            TouchKt.tapThroughWindow(medium);
            assertEquals(SplashClockActivity.class.getName(),
                    shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

            // A long press beside the widgets enters edit mode; then the click opens the settings.
            ((View) medium.getParent()).performLongClick();
            idle();
            assertTrue(page.isEditing());
            medium = widget(page, ClockMediumWidgetView.class);
            TouchKt.tapThroughWindow(medium);
            idle();
            assertTrue(ShadowDialog.getLatestDialog() instanceof ClockSettingsDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(null, shadowOf(launcher).getNextStartedActivity());
            View settings = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            idleUntil(() -> TouchKt.viewsOf(settings, android.widget.TextView.class).stream()
                    .anyMatch(t -> t.getText().toString().equals("Tokyo, Japan")));
            java.util.List<String> words = GroundKt.wordsReadOverPage(settings, launcher);
            assertTrue(screen + ": " + words, words.size() == 4 && words.contains("Tokyo, Japan"));
        }
    }

    /** The world clocks placed on a home page (the pages are bound again as apps change), or null. */
    private View homeClock() {
        View[] found = new View[1];
        launcher.getWorkspace().mapOverItems((i, v) -> (found[0] = v instanceof ClockMediumWidgetView ? v : null) != null);
        return found[0];
    }

    /** A home page's world clocks show the clocks saved for their own item once its settings are saved. */
    @Test
    public void aHomePagesClockShowsTheClocksSavedForItsItem() throws InterruptedException {
        CustomWidgetInfo info = CustomWidgetUtils.getWidgetInfo(app, 2);
        InstallShortcutReceiver.installWidgetShortcut(info,
                CustomWidgetUtils.getWidgetPreview(app, info.initialLayout), 0, app);
        idleUntil(() -> homeClock() != null);
        String itemId = String.valueOf(((ItemInfo) homeClock().getTag()).id);
        // Its first load keeps the default clocks under its item's id.
        idleUntil(() -> Utilities.getPrefs(app).contains("clock_widget_data_" + itemId));
        idle();
        // As ClockRepository.saveClockItems stores the settings dialog's clocks and tells the widgets.
        Utilities.getPrefs(app).edit().putString("clock_widget_data_" + itemId, "["
                + "{\"country\":\"\",\"timezone\":\"Now\",\"city\":\"Now\"},"
                + "{\"country\":\"Japan\",\"timezone\":\"Asia/Tokyo\",\"city\":\"Tokyo\"},"
                + "{\"country\":\"India\",\"timezone\":\"Asia/Kolkata\",\"city\":\"Kolkata\"},"
                + "{\"country\":\"UK\",\"timezone\":\"Europe/London\",\"city\":\"London\"}]").commit();
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent("CLOCK_DATA_UPDATE_ACTION").putExtra("appWidgetId", itemId));
        idleUntil(() -> showsTime(homeClock(), R.id.times_1_2, R.id.times_2_2, TimeZone.getTimeZone("Asia/Tokyo")));
        assertTrue(showsTime(homeClock(), R.id.times_1_2, R.id.times_2_2, TimeZone.getTimeZone("Asia/Tokyo")));
    }
}
