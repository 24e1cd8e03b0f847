/*
 * Exercises the settings hub SettingIOS and the screens it opens under Robolectric. It drives them
 * with taps placed where views sit in the window, then checks the results in the preferences from
 * Utilities.getPrefs, in the shadow application's queue of started activities, and in the latest
 * dialog from ShadowDialog. Several tests repeat over a tall qualifier string and a small one, and
 * preferences saved in the first pass stay for the second, which some expectations rely on. Dialog
 * text is checked by comparing the strings from words with what dialogWords reads over the page,
 * with the qualifier as the failure message.
 */
package com.alretra.dortanix.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.provider.Settings;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.AnimationActivity;
import com.alretra.dortanix.activities.BlurActivity;
import com.alretra.dortanix.activities.ChangeIconActivity;
import com.alretra.dortanix.activities.ChangeLabelActivity;
import com.alretra.dortanix.activities.WallpaperActivity;
import com.alretra.dortanix.activities.UtilitiesActivity;
import com.alretra.dortanix.activities.WeatherActivity;
import com.alretra.dortanix.activities.WidgetActivity;
import com.alretra.dortanix.weatherwidget.WeatherUtil;
import com.android.launcher3.Utilities;
import com.android.launcher3.settings.custom.SwitchView;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherModel;
import com.android.launcher3.settings.hiddenapp.HiddenAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import testenv.GroundKt;
import testenv.LaunchableAppsKt;
import testenv.TouchKt;

import static testenv.TouchKt.tapThroughWindow;
import static testenv.TouchKt.scrollIntoViewAndTap;

/** The old settings hub opens its screens (no ad fills offline) and restarts the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SettingIOSTest {
    /**
     * Robolectric's application for the current test; the preferences and the started-activity
     * queue read through it begin empty in each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Scrolls a row of the hub into view, as a person does, and taps it through the window. */
    private static void tapRow(SettingIOS hub, int row) {
        scrollIntoViewAndTap(hub.findViewById(row));
    }

    private String opened(SettingIOS hub, int row) {
        tapRow(hub, row);
        // getNextStartedActivity removes the intent it returns, so in the loop below successive
        // calls read one start per tap, in order. If a tap starts nothing, it returns null and
        // getComponent throws.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreensAndRestartRebindsTheLauncher() {
        // Granted before the hub is built so that it opens without the location dialog;
        // withoutLocationTheHubAsksWhyFirstThenRequestsIt shows that this dialog appears when the
        // permissions are missing, and here it would cover the rows being tapped.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SettingIOS hub = Robolectric.buildActivity(SettingIOS.class).setup().get();
        // rows and opens are parallel arrays: the row at index i must start the activity class at
        // index i, so both must keep the same length and order.
        int[] rows = {R.id.utilities, R.id.config_widget, R.id.change_label, R.id.config_weather, R.id.config_blur,
                R.id.choose_wallpaper, R.id.change_icon, R.id.animation_item, R.id.hidden_apps};
        Class<?>[] opens = {UtilitiesActivity.class, WidgetActivity.class, ChangeLabelActivity.class, WeatherActivity.class,
                BlurActivity.class, WallpaperActivity.class, ChangeIconActivity.class, AnimationActivity.class, HiddenAppActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(opens[i].getName(), opened(hub, rows[i]));
        }

        boolean[] rebound = {false};
        // The callback only flips rebound[0]. Registering it on the model lets the test see that
        // tapping Ok in the restart dialog led the model to invoke it.
        LauncherModel.Callbacks launcher = (screens, added, animated) -> rebound[0] = true;
        LauncherModel model = LauncherAppState.getInstance(app).getModel();
        model.addCallbacks(launcher);
        tapRow(hub, R.id.restart_launcher);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapThroughWindow(dialog.findViewById(R.id.ok_button));
        // Runs whatever the Ok tap posted to the main looper before the callback is removed and
        // the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Removed before the assertions, so the callback does not stay registered on the model
        // even when an assertion fails.
        model.removeCallbacks(launcher);
        assertTrue(rebound[0]);
        assertTrue(hub.isFinishing());
    }

    /** The screen that the hub's [row] opens, at the [screen] size, as a person reaches it. */
    private <T extends Activity> T fromHub(Class<T> type, int row, String screen) {
        // The qualifiers are set before the hub is built, so the hub and the screen it opens are
        // both laid out at that size.
        RuntimeEnvironment.setQualifiers(screen);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        tapRow(Robolectric.buildActivity(SettingIOS.class).setup().get(), row);
        // The screen is built from the intent the hub started, so it receives whatever extras the
        // hub put there rather than a bare intent.
        return Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** The weather screen's unit line names the saved unit; its unit dialog reads on its own ground, and Fahrenheit chosen there is what the weather widget shows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fahrenheitChosenInTheWeatherScreenIsWhatTheWeatherWidgetShows() {
        // The passes run in this order and share preferences, and the expected unit line depends
        // on that.
        for (String screen : new String[] {"w411dp-h891dp", "w320dp-h470dp"}) {
            WeatherActivity weather = fromHub(WeatherActivity.class, R.id.config_weather, screen);
            // On the w411 pass no unit has been chosen yet and the line reads celcius. That pass
            // then picks fencius, so the w320 pass reads felcius.
            assertEquals(weather.getString(screen.startsWith("w411") ? R.string.celcius : R.string.felcius), ((TextView) weather.findViewById(R.id.unit_description)).getText().toString());
            tapThroughWindow(weather.findViewById(R.id.unit_item));
            // dialogWords reads the unit dialog's words and then taps the fencius option, which is
            // the choice the next line checks.
            assertEquals(screen, words(weather, R.string.label_unit, R.string.celsius, R.string.hub_fahrenheit, R.string.cancel), dialogWords(weather, R.id.fencius));
            // With Fahrenheit saved, 20 °C becomes 20 × 9/5 + 32 = 68, so the widget's text is
            // "68°".
            assertEquals("68°", WeatherUtil.getTemp(app, 20f));
        }
    }

    /** The old animation screen: both switches are tapped on their rows and saved; back closes it. */
    @Test
    public void animationScreenSwitchesAreTappedOnTheirRows() {
        SharedPreferences prefs = Utilities.getPrefs(app);
        AnimationActivity screen = Robolectric.buildActivity(AnimationActivity.class).setup().get();
        tapThroughWindow(screen.findViewById(R.id.unlock_switch));
        tapThroughWindow(screen.findViewById(R.id.remote_switch));
        // Each switch is tapped once from fresh preferences. unlock_animation must read true even
        // against a false default, while remote_animation must read false against a true default,
        // so its tap has to write false.
        assertTrue(prefs.getBoolean("unlock_animation", false));
        assertEquals(false, prefs.getBoolean("remote_animation", true));
        tapThroughWindow(screen.findViewById(R.id.action_back));
        assertTrue(screen.isFinishing());
    }

    /** The old weather screen, from the hub: Refresh (below Unit) opens its dialog, whose words read whole on its own ground and whose choice is saved; back closes it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void weatherScreenRefreshIsTappedBelowUnitAndBackCloses() {
        for (String screen : new String[] {"w411dp-h891dp", "w320dp-h470dp"}) {
            // Both passes tap the option with id two, so the same value is expected to be saved
            // each time.
            WeatherActivity weather = fromHub(WeatherActivity.class, R.id.config_weather, screen);
            tapThroughWindow(weather.findViewById(R.id.refresh_item));
            assertEquals(screen, words(weather, R.string.label_refresh, R.string.one_selected, R.string.two_selected, R.string.four_selected,
                    R.string.five_selected, R.string.six_selected, R.string.cancel), dialogWords(weather, R.id.two));
            // The default of 0 makes this assertion fail if the tap saved nothing under
            // weather_refresh.
            assertEquals(10800000L, Utilities.getPrefs(app).getLong("weather_refresh", 0));
            tapThroughWindow(weather.findViewById(R.id.action_back));
            assertTrue(weather.isFinishing());
        }
    }

    @Test
    public void widgetScreenAddsTheTappedWidgetAfterTheChosenOnesAndSavesTheOrder() throws Exception {
        WidgetActivity screen = Robolectric.buildActivity(WidgetActivity.class).setup().get();
        // all_widgets lists the widgets that are offered but not chosen; the chosen ones sit in
        // R.id.widgets, as the remove test uses.
        RecyclerView all = screen.findViewById(R.id.all_widgets);
        // Suggestions (2) is chosen at first; the others are offered in id order: 0, 1, 3, 4 (weather), 5.
        all.scrollToPosition(3);
        // scrollToPosition only requests the scroll. Idling the main looper lets the list lay out,
        // so position 3 has a view holder to tap.
        shadowOf(Looper.getMainLooper()).idle();
        tapThroughWindow(all.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.type_icon));
        tapThroughWindow(screen.findViewById(R.id.action_done));
        // Polls for the save at most 100 times 20 ms, about two seconds, so a write that lands
        // after the Done tap returns is still seen. If nothing arrives, the assertion below fails
        // on null.
        for (int i = 0; i < 100 && Utilities.getPrefs(app).getString("zero_page_data", null) == null; i++) {
            Thread.sleep(20);
        }
        // Worked through: the chosen list held 2, and position 3 of the offered ids 0, 1, 3, 4, 5
        // is id 4. The tapped widget is added after the chosen ones, which gives "24".
        assertEquals("24", Utilities.getPrefs(app).getString("zero_page_data", null));
        assertTrue(screen.isFinishing());
    }

    /** The widgets page drawn on a phone, in light mode and in dark mode (the utilities' switch): Done stands out (4.5:1) from the ground under it. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void widgetScreenDoneReadsInLightAndDarkMode() {
        for (boolean dark : new boolean[]{false, true}) {
            // commit writes synchronously, so the mode is saved before the screen is built and the
            // screen is created already in that mode.
            Utilities.getPrefs(app).edit().putBoolean("dark_mode", dark).commit();
            WidgetActivity screen = Robolectric.buildActivity(WidgetActivity.class).setup().get();
            View window = screen.getWindow().getDecorView();
            // The whole decor view is drawn into an ARGB bitmap at the window's laid-out size, so
            // pixels can be read at Done's window coordinates.
            Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(drawn));
            Rect done = TouchKt.boxInWindow(screen.findViewById(R.id.action_done));
            // The top-left pixel of Done's box is taken as the ground behind it.
            int ground = drawn.getPixel(done.left, done.top);
            // best starts at 1, the lowest ratio calculateContrast returns. Every pixel in the box
            // is compared with the ground and the highest ratio is kept, so any part of Done that
            // stands out enough passes.
            double best = 1;
            for (int x = done.left; x < done.right; x++) {
                for (int y = done.top; y < done.bottom; y++) {
                    best = Math.max(best, ColorUtils.calculateContrast(drawn.getPixel(x, y), ground));
                }
            }
            // 4.5:1 is the WCAG minimum contrast for normal text; the failure message names the
            // mode and the best ratio found.
            assertTrue((dark ? "dark: " : "light: ") + best, best >= 4.5);
        }
    }

    /**
     * Registers a minimal ResolveInfo from another package for the MAIN/HOME intent, so that a
     * home query finds an app other than this one. The hub's back press then leads to the
     * set-default dialog.
     */
    private void anotherHome() {
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "com.other.home";
        other.activityInfo.name = "com.other.home.Home";
        other.activityInfo.applicationInfo = new ApplicationInfo();
        other.activityInfo.applicationInfo.packageName = "com.other.home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), other);
    }

    /** Leaving the hub while another app is the home screen asks first: Set opens the home-app settings, Cancel leaves. */
    @Test
    public void leavingWhileAnotherAppIsHomeOffersSetAndCancel() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        anotherHome();
        SettingIOS hub = Robolectric.buildActivity(SettingIOS.class).setup().get();
        // The idle of 500 ms lets anything the back press posted with a delay run before the
        // latest dialog is looked up.
        hub.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapThroughWindow(dialog.findViewById(R.id.set_button));
        // Set must start the system's home-app settings and close the dialog. The hub stays open,
        // so a second back press shows the dialog again.
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
        hub.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // This time Cancel is tapped, and that must finish the hub.
        tapThroughWindow(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button));
        assertTrue(hub.isFinishing());
    }

    @Test
    public void withoutLocationTheHubAsksWhyFirstThenRequestsIt() {
        // No permission is granted here, so the hub leads to its explanation dialog; idling the
        // looper lets that dialog show before it is looked up.
        SettingIOS hub = Robolectric.buildActivity(SettingIOS.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tapThroughWindow(ShadowDialog.getLatestDialog().findViewById(R.id.txt_grant));
        // From Android 11 the background place can't be asked for with the foreground place, so only that is asked for.
        java.util.List<String> asked = java.util.Arrays.asList(shadowOf(hub).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertFalse(asked.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION));
    }

    /** The old hub's dialogs (location, restart, rate, lock screen, set as default) each show their words, whole, on a ground of their own over the hub. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHubsDialogsShowTheirWordsOnTheirOwnGround() {
        // Another home app is registered first, so the last back press in each pass ends on the
        // set-default dialog.
        anotherHome();
        for (String screen : new String[] {"w411dp-h891dp", "w320dp-h470dp"}) {
            // Each pass rebuilds the hub after changing the qualifiers. With no location granted,
            // the first dialog in every pass is the location one.
            RuntimeEnvironment.setQualifiers(screen);
            SettingIOS hub = Robolectric.buildActivity(SettingIOS.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Every dialogWords call taps a button after reading, so each dialog is handled before
            // the next row is tapped and getLatestDialog then returns the new one.
            assertEquals(screen, words(hub, R.string.weather, R.string.cancel, R.string.allow), dialogWords(hub, R.id.txt_cancel));
            tapRow(hub, R.id.restart_launcher);
            assertEquals(screen, words(hub, R.string.label_restart_launcher, R.string.cancel, R.string.ok), dialogWords(hub, R.id.cancel_button));
            tapRow(hub, R.id.rate);
            assertEquals(screen, words(hub, R.string.label_rate, R.string.rate_dialog_question, R.string.cancel, R.string.label_feedback), dialogWords(hub, R.id.cancel_button));
            tapRow(hub, R.id.lock_screen_download);
            // The lock screen dialog is read only after the looper has idled, unlike the restart
            // and rate dialogs.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screen, words(hub, R.string.label_lock_screen, R.string.cancel, R.string.label_download), dialogWords(hub, R.id.cancel_button));
            hub.onBackPressed();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(screen, words(hub, R.string.cancel, R.string.label_set_default), dialogWords(hub, R.id.cancel_button));
        }
    }

    /**
     * Resolves each string id, in the order given and in the activity's current configuration,
     * into the expected list that is compared with what dialogWords reads.
     */
    private static java.util.List<String> words(Activity hub, int... ids) {
        java.util.List<String> words = new java.util.ArrayList<>();
        for (int id : ids) words.add(hub.getString(id));
        return words;
    }

    /** The latest dialog's words, read over the page; then [tap] is tapped. */
    private static java.util.List<String> dialogWords(Activity hub, int tap) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A latest dialog that is not showing fails here, rather than in the word comparison.
        assertTrue(dialog.isShowing());
        java.util.List<String> words = GroundKt.wordsReadOverPage(dialog.getWindow().getDecorView(), hub);
        // The tap comes last, so the words are read while the dialog is still up.
        tapThroughWindow(dialog.findViewById(tap));
        return words;
    }

    /** Each switch row of the utilities and blur screens is tapped where it is drawn; back closes the screen. */
    @Test
    public void utilitiesAndBlurSwitchesAreTappedOnTheirRows() {
        // Preferences start empty in each test, so each utilities key below reads false before its
        // switch is tapped.
        SharedPreferences prefs = Utilities.getPrefs(app);
        UtilitiesActivity utilities = Robolectric.buildActivity(UtilitiesActivity.class).setup().get();
        // switches and keys are parallel arrays: tapping switches[i] must save true under keys[i].
        int[] switches = {R.id.dark_mode, R.id.iphone_8_style, R.id.widget_setting, R.id.hide_navigation};
        String[] keys = {"dark_mode", "fill_hotseat", "widget_settings", "full_screen_option"};
        for (int i = 0; i < switches.length; i++) {
            tapThroughWindow(utilities.findViewById(switches[i]));
            assertTrue(keys[i], prefs.getBoolean(keys[i], false));
        }
        tapThroughWindow(utilities.findViewById(R.id.action_back));
        assertTrue(utilities.isFinishing());

        BlurActivity blur = Robolectric.buildActivity(BlurActivity.class).setup().get();
        int[] parts = {R.id.blur_dock, R.id.blur_widget, R.id.blur_search_bar};
        String[] blurKeys = {"blur_hotseat", "blur_widget", "blur_search_bar"};
        for (int i = 0; i < parts.length; i++) {
            SwitchView part = blur.findViewById(parts[i]);
            // A blur switch may start checked, so its state before the tap is recorded and the
            // saved value must be the opposite. getBoolean falls back to the old state, so a key
            // that was never saved fails.
            boolean was = part.isChecked();
            tapThroughWindow(part);
            assertEquals(blurKeys[i], !was, prefs.getBoolean(blurKeys[i], was));
        }
    }

    /** An app's row in the label screen: its edit button opens the rename dialog, on its own ground, whose Ok keeps the new label. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLabelIsRenamedFromItsRowInTheLabelScreen() {
        // The app is installed once, outside the loop, and both passes rename the same package.
        String pkg = LaunchableAppsKt.installLaunchableApp(app, "com.example.notes", "Notes").getPackageName();
        for (String screen : new String[] {"w411dp-h891dp", "w320dp-h470dp"}) {
            ChangeLabelActivity labels = fromHub(ChangeLabelActivity.class, R.id.change_label, screen);
            // 200 ms of main-looper time runs the list's pending work before position 0 is asked
            // for its view holder; that position is taken to be the app installed above.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            RecyclerView apps = labels.findViewById(R.id.list_apps);
            tapThroughWindow(apps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edit));
            // charAt(1) gives "Memo 4" on the w411 pass and "Memo 3" on the w320 pass, so the
            // second pass cannot succeed on the label saved by the first.
            String name = "Memo " + screen.charAt(1);
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.content)).setText(name);
            // The dialog's words are read with the new name already in the field, then Ok is
            // tapped, and the saved alternative title must equal that name.
            assertEquals(screen, java.util.Arrays.asList(name, labels.getString(R.string.cancel), labels.getString(R.string.ok)), dialogWords(labels, R.id.ok_button));
            assertEquals(name, Utilities.getAlternativeTitle(app, pkg));
        }
    }

    /** An app whose label is styled text: the rename dialog shows that label to edit. */
    @Test
    public void theRenameDialogShowsAStyledLabel() {
        String pkg = LaunchableAppsKt.installLaunchableApp(app, "com.example.notes", "Notes").getPackageName();
        android.text.SpannableString styled = new android.text.SpannableString("Notes");
        // Bold over characters 0 to 5 covers all of "Notes", so the label placed on the package
        // info is a Spanned rather than a plain String.
        styled.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 0, 5, 0);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg).applicationInfo.nonLocalizedLabel = styled;
        ChangeLabelActivity labels = fromHub(ChangeLabelActivity.class, R.id.change_label, "w411dp-h891dp");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        RecyclerView apps = labels.findViewById(R.id.list_apps);
        tapThroughWindow(apps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edit));
        // toString drops the span, so this checks that the same five characters reach the field.
        assertEquals("Notes", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
    }

    /** A chosen widget moved below the next one (as a drag on the widget screen moves it), then the row that moved up is removed by its icon: that widget goes. */
    @Test
    public void widgetScreenRemovesTheTappedWidgetAfterAMove() {
        // "31" saves two chosen widgets, ids 3 then 1, before the screen reads the list.
        Utilities.getPrefs(app).edit().putString("zero_page_data", "31").commit();
        WidgetActivity screen = Robolectric.buildActivity(WidgetActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView chosen = screen.findViewById(R.id.widgets);
        ((com.alretra.dortanix.activities.controller.WidgetsAdapter) chosen.getAdapter()).onItemMove(0, 1); // what the drag helper calls
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Moving position 0 below position 1 turns 3, 1 into 1, 3, so row 0 now holds the widget
        // saved as 1. Tapping its icon removes it, and the one saved as 3 is left, which must be
        // titled clock_widget_title.
        tapThroughWindow(chosen.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.type_icon));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView left = chosen.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.app_name);
        assertEquals(screen.getString(R.string.clock_widget_title), left.getText().toString());
    }
}
