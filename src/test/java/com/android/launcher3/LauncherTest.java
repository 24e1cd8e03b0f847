/*
 * Robolectric tests of the Launcher started as HOME, driven through fake apps registered in the
 * shadow package manager and LauncherApps. Helpers install apps, start the home activity, lay the
 * window out at 1080x1920, and find icons by their ComponentName tag or shortcuts by their
 * ShortcutInfo title. The tests cover icon display and clicks, the dock, notification badges,
 * install-shortcut broadcasts, the install, uninstall and optimize dialogs, per-app IconConfig
 * settings, icon size, and icon packs applied through the theme provider. Apps are installed
 * before startHome so the first load sees them; the exception is the new-app test, which installs
 * afterwards and then notifies LauncherApps. Room and provider work runs through offMain, and
 * every test that writes IconConfig rows deletes them in a finally block.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testenv.HomeKt.idleLauncherWork;
import static testenv.TouchKt.tapThroughWindow;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import com.android.launcher3.optimize.SimpleOptimizeDialog;
import com.android.launcher3.scaning.InstallDialogNew;
import com.android.launcher3.scaning.UninstallDialogNew;
import com.norravo.iconconfig.room.IconConfig;
import com.norravo.iconconfig.room.IconConfigRepository;

import testenv.EndsHomes;

/** The Launcher started as HOME shows the installed apps' icons; a click starts the app. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Rule public final EndsHomes homes = new EndsHomes();

    private Application app;

    @Before
    public void setUp() {
        // Each test gets the Robolectric application of its own run.
        app = RuntimeEnvironment.getApplication();
    }

    /** Installs an app with one launchable activity through the package manager and LauncherApps. */
    private ComponentName install(String pkg, String label) {
        // With CATEGORY_UNDEFINED the app is not a game, so tapping it starts it directly instead
        // of going through the optimize dialog used for CATEGORY_GAME below.
        return install(pkg, label, ApplicationInfo.CATEGORY_UNDEFINED);
    }

    /**
     * Registers the app in three places. It adds the package to the shadow package manager, adds
     * the activity to LauncherApps for the current user (the list the launcher loads), and adds a
     * MAIN/LAUNCHER resolve entry limited to the package. Returns the component
     * pkg/pkg.MainActivity.
     */
    private ComponentName install(String pkg, String label, int category) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.category = category;
        ai.packageName = pkg;
        ai.name = label;
        ai.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".MainActivity";
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = ai;
        // Exported, so the activity may be started from outside its own package, as a launcher
        // does.
        activity.exported = true;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        pi.activities = new ActivityInfo[] {activity};
        shadowOf(app.getPackageManager()).installPackage(pi);
        ComponentName cn = new ComponentName(pkg, activity.name);
        // These constructors are not public API, so reflection builds the LauncherActivityInfo
        // that the shadow LauncherApps hands out.
        Object internal = ReflectionHelpers.callConstructor(LauncherActivityInfoInternal.class,
                ClassParameter.from(ActivityInfo.class, activity),
                ClassParameter.from(IncrementalStatesInfo.class, new IncrementalStatesInfo(false, 1f, 0)),
                ClassParameter.from(android.os.UserHandle.class, Process.myUserHandle()));
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, app),
                ClassParameter.from(LauncherActivityInfoInternal.class, internal));
        shadowOf(app.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), info);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = activity;
        // The intent is limited to the package, so a query for this package's launcher activity
        // resolves to this ResolveInfo.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), ri);
        return cn;
    }

    /**
     * Resolves this app's own HOME activity, fails the test if none is declared, and sets the
     * Launcher up through create, start and resume. It then runs the work posted to the main
     * looper. Each call builds a new Launcher, which the shortcut test uses as a restart.
     */
    private Launcher startHome() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(app.getPackageName());
        ResolveInfo ri = app.getPackageManager().resolveActivity(home, 0);
        assertNotNull("HOME is registered", ri);
        home.setClassName(app, ri.activityInfo.name);
        ActivityController<Launcher> c = Robolectric.buildActivity(Launcher.class, home).setup();
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    /**
     * Looks only at the direct children of each workspace page, not the dock, and returns the
     * first child whose ShortcutInfo title equals the given one; returns null if none matches.
     */
    private static View shortcut(Launcher launcher, String title) {
        Workspace ws = launcher.getWorkspace();
        for (int p = 0; p < ws.getPageCount(); p++) {
            for (int i = 0; i < ws.getPageAt(p).getChildCount(); i++) {
                View v = ws.getPageAt(p).getChildAt(i);
                if (v.getTag() instanceof ShortcutInfo
                        && title.equals(String.valueOf(((ShortcutInfo) v.getTag()).title))) return v;
            }
        }
        return null;
    }

    /**
     * Sends the install-shortcut action only to this app, carrying a VIEW intent for the URL, a
     * title and a blank 8x8 icon. It waits for launcher work so the shortcut is placed before
     * returning.
     */
    private void sendInstallShortcut(String title, String url) {
        app.sendBroadcast(new Intent(InstallShortcutReceiver.ACTION_INSTALL_SHORTCUT)
                .setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, title)
                .putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        idleLauncherWork();
    }

    private static void collectIcons(View v, List<TextView> out) {
        // Only views tagged with a ComponentName are collected, so app icons count but shortcuts
        // tagged with ShortcutInfo do not.
        if (v instanceof TextView && v.getTag() instanceof ComponentName) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectIcons(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The app icons of the home screen (pages and dock), laid out on a 1080x1920 window. */
    private static List<TextView> icons(Launcher launcher) {
        List<TextView> icons = new ArrayList<>();
        // Measuring and laying out at a fixed size gives every view its bounds, which taps and
        // position checks rely on; this runs again on every call, so icons reflect the current
        // state.
        launcher.getWindow().getDecorView().measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        launcher.getWindow().getDecorView().layout(0, 0, 1080, 1920);
        collectIcons(launcher.getWindow().getDecorView(), icons);
        return icons;
    }

    /**
     * Returns the first laid-out icon of the package, or null when the home screen shows none.
     */
    private static TextView icon(Launcher launcher, String pkg) {
        for (TextView t : icons(launcher)) {
            if (pkg.equals(((ComponentName) t.getTag()).getPackageName())) return t;
        }
        return null;
    }

    @Test
    public void homeShowsInstalledAppsAndAClickStartsOne() {
        List<ComponentName> apps = new ArrayList<>();
        String[] labels = {"Camera", "Mail", "Maps", "Notes", "Phone", "Zebra"};
        // The packages test.app0 to test.app5 are given labels in alphabetical order, so ordering
        // by label matches ordering by index.
        for (int i = 0; i < labels.length; i++) apps.add(install("test.app" + i, labels[i]));

        Launcher launcher = startHome();
        // The home screen's window lies over the system wallpaper.
        assertTrue((launcher.getWindow().getAttributes().flags
                & android.view.WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0);
        for (int i = 0; i < labels.length; i++) {
            TextView t = icon(launcher, "test.app" + i);
            assertNotNull(labels[i] + " has an icon", t);
            assertFalse(t.getText().toString().isEmpty());
            assertNotNull(labels[i] + " icon has a picture", t.getCompoundDrawables()[1]);
        }
        // The first four (by label) sit in the dock, the rest on the first page.
        assertEquals(Launcher.DOCK_SIZE, launcher.getHotseatLayout().getChildCount());

        // test.app3 is Notes. The tap goes through the window's touch dispatch, so the icon must
        // be laid out where it can be hit.
        tapThroughWindow(icon(launcher, "test.app3"));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(apps.get(3), started.getComponent());
        // The started intent is expected to be a launcher intent for the exact component install
        // returned.
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** On the start's screen every icon of a full first page and of the dock shows whole, its title under it. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the titles' lines are measured
    public void everyHomeIconShowsWholeWithItsTitle() {
        InvariantDeviceProfile idp = LauncherAppState.getInstance(app).getInvariantDeviceProfile();
        // This is exactly enough apps to fill the dock plus one first page; for example, a
        // 4-column by 5-row grid gives DOCK_SIZE + 20.
        int count = Launcher.DOCK_SIZE + idp.numColumns * idp.numRows;
        for (int i = 0; i < count; i++) install("test.row" + i, "App " + i);
        Launcher launcher = startHome();
        List<TextView> shown = new ArrayList<>();
        collectIcons(launcher.getWorkspace().getPageAt(0), shown);
        collectIcons(launcher.getHotseatLayout(), shown);
        // Page 0 and the dock together must hold every app, so none spills onto a second page and
        // none is missing.
        assertEquals(count, shown.size());
        int windowHeight = launcher.getWindow().getDecorView().getHeight();
        for (TextView t : shown) {
            int[] at = new int[2];
            t.getLocationInWindow(at);
            View cell = (View) t.getParent();
            // The icon's cell must lie within its parent's height, and the icon's bottom must lie
            // within the window.
            assertTrue(t.getText() + " lies in its page", cell.getTop() >= 0
                    && cell.getBottom() <= ((View) cell.getParent()).getHeight() && at[1] + t.getHeight() <= windowHeight);
            assertEquals(View.VISIBLE, t.getVisibility());
            // The top padding (which includes the picture drawn above the text), one line of title
            // and the bottom padding must fit the view's height, or the title would be clipped.
            assertTrue(t.getText() + "'s icon and title fit its cell",
                    t.getCompoundPaddingTop() + t.getLineHeight() + t.getCompoundPaddingBottom() <= t.getHeight());
        }
    }

    @Test
    public void getLauncherUnwrapsViewContexts() {
        Launcher launcher = startHome();
        View any = launcher.getHotseat();
        // A theme wrapper with theme 0 wraps the hotseat's context, so getLauncher has to unwrap
        // it to get back to the activity.
        assertEquals(launcher, Launcher.getLauncher(
                new android.view.ContextThemeWrapper(any.getContext(), 0)));
    }

    /**
     * This app's features are launcher entries of their own: the home screen shows each
     * under its name (but not the settings' entry, the launcher's own), and a tap on the Calculator
     * or the Control Center opens it through its splash.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // labels are measured (LauncherActivityInfo.getLabel)
    public void homeShowsTheFeatureIconsAndATapOpensTheFeature() throws Exception {
        // These entries must be registered before startHome, so the first load picks them up.
        testenv.LaunchableAppsKt.addOwnLauncherEntries(app);
        Launcher launcher = startHome();
        java.util.Map<String, TextView> shown = new java.util.HashMap<>();
        // The map is keyed by activity class name; two icons with the same class name would leave
        // only the last one.
        for (TextView t : icons(launcher)) shown.put(((ComponentName) t.getTag()).getClassName(), t);
        String[][] features = {
                {"com.android.launcher3.feature.gallery.SplashGalleryActivity", "function_gallery_name"},
                {"com.android.launcher3.feature.clock.SplashClockActivity", "function_clock_name"},
                {"com.android.launcher3.feature.weather.SplashWeatherActivity", "function_weather_name"},
                {"com.android.launcher3.feature.calculator.SplashCalculatorActivity", "function_calculator_name"},
                {"com.android.launcher3.feature.control.SplashControlCenter", "function_control_center_name"},
                {"com.android.launcher3.theme.SplashRalveTraActivity", "function_theme_pack_name"},
                {"com.android.launcher3.bottompage.SplashAiPageActivity", "function_ai_name"},
                {"com.android.launcher3.bottompage.SplashIconPackActivity", "function_icon_pack_name"}};
        for (String[] feature : features) {
            TextView t = shown.get(feature[0]);
            assertNotNull(feature[0] + " has an icon", t);
            // The expected label is looked up by resource name at run time; an unknown name gives
            // id 0, and getString then throws.
            assertEquals(app.getString(app.getResources().getIdentifier(feature[1], "string", app.getPackageName())),
                    t.getText().toString());
            assertNotNull(feature[0] + " icon has a picture", t.getCompoundDrawables()[1]);
        }
        assertFalse(shown.containsKey(SplashActivity.class.getName()));

        String[][] opens = {
                {"com.android.launcher3.feature.calculator.SplashCalculatorActivity", "com.elsanor.calculator.CalculatorActivity"},
                {"com.android.launcher3.feature.control.SplashControlCenter",
                        "com.elsanor.controlcenter.phone.ios.screen.activity.ControlMainActivity"}};
        // For each feature, a tap starts its splash. The test builds that splash activity from the
        // intent it received and idles it. The splash's own start is then read from the
        // application's shadow, since the splash rather than the launcher starts the feature.
        for (String[] open : opens) {
            tapThroughWindow(shown.get(open[0]));
            Intent splash = shadowOf(launcher).getNextStartedActivity();
            assertEquals(open[0], splash.getComponent().getClassName());
            Robolectric.buildActivity(Class.forName(open[0]).asSubclass(android.app.Activity.class), splash).setup();
            ShadowLooper.idleMainLooper();
            assertEquals(open[1], shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** A notification posted for an app puts its count on the app's home icon. */
    @Test
    public void notificationBadgeShowsOnTheAppIcon() {
        install("test.chat", "Chat");
        Launcher launcher = startHome();
        // The notification service is created directly rather than bound by the system, and its
        // callbacks are called by hand.
        com.android.launcher3.notification.LauncherNotificationService service = Robolectric
                .buildService(com.android.launcher3.notification.LauncherNotificationService.class)
                .create().get();
        // setNumber(2) is the count the badge on the icon is expected to show.
        android.app.Notification n = new android.app.Notification.Builder(app, "c")
                .setContentTitle("Hi").setNumber(2)
                .setSmallIcon(android.R.drawable.ic_dialog_info).build();
        android.service.notification.StatusBarNotification sbn =
                new android.service.notification.StatusBarNotification("test.chat", "test.chat", 7,
                        null, 10001, 0, n, Process.myUserHandle(), null, 0L);
        service.onNotificationPosted(sbn);
        ShadowLooper.idleMainLooper();
        // The icon is looked up again after idling, since the badge update may replace the view.
        assertEquals(2, ((Launcher.BadgedIcon) icon(launcher, "test.chat").getCompoundDrawables()[1]).getCount());

        service.onNotificationRemoved(sbn);
        ShadowLooper.idleMainLooper();
        // After the notification is removed, the count goes back to 0.
        assertEquals(0, ((Launcher.BadgedIcon) icon(launcher, "test.chat").getCompoundDrawables()[1]).getCount());
    }

    /**
     * An INSTALL_SHORTCUT broadcast puts the shortcut on a new home page after the apps'
     * page, shown at once; a click starts its intent, and it is still there after a restart.
     */
    @Test
    public void installShortcutBroadcastAddsItToTheHomeScreen() {
        install("test.app0", "Camera");
        Launcher launcher = startHome();
        // The new shortcut page's index equals this old page count; for example, with one app page
        // the shortcut lands on page index 1 and the count becomes 2.
        int appPages = launcher.getWorkspace().getPageCount();
        sendInstallShortcut("Page", "https://example.org/page");

        View v = shortcut(launcher, "Page");
        assertNotNull("shortcut shown", v);
        assertEquals(appPages + 1, launcher.getWorkspace().getPageCount());
        assertEquals(launcher.getWorkspace().getPageAt(appPages), v.getParent());
        // The workspace also moves to the new page.
        assertEquals(appPages, launcher.getWorkspace().getCurrentPage());
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
        assertEquals(0, lp.cellX);
        assertEquals(0, lp.cellY);

        // The shortcut's click handler starts its stored intent, whose data is the broadcast URL.
        v.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Uri.parse("https://example.org/page"), started.getData());

        // A second shortcut takes the next cell of the same page; the same one again is not added.
        sendInstallShortcut("Other", "https://example.org/other");
        sendInstallShortcut("Page", "https://example.org/page");
        // Other takes cellX 1, the next cell in the same row. Sending Page again with the same
        // title and URL adds nothing, so the page still holds two children and no page is added.
        assertEquals(1, ((CellLayout.LayoutParams) shortcut(launcher, "Other").getLayoutParams()).cellX);
        assertEquals(appPages + 1, launcher.getWorkspace().getPageCount());
        assertEquals(2, launcher.getWorkspace().getPageAt(appPages).getChildCount());

        // A fresh Launcher loads its items from the database, so finding Page there shows the
        // shortcut was stored.
        assertNotNull("kept in the launcher database", shortcut(startHome(), "Page"));
    }

    @Test
    public void installShortcutWithoutIntentIsIgnored() {
        Launcher launcher = startHome();
        int pages = launcher.getWorkspace().getPageCount();
        // No EXTRA_SHORTCUT_INTENT is given, so neither a page nor a shortcut titled Nothing may
        // appear.
        app.sendBroadcast(new Intent(InstallShortcutReceiver.ACTION_INSTALL_SHORTCUT)
                .setPackage(app.getPackageName()).putExtra(Intent.EXTRA_SHORTCUT_NAME, "Nothing"));
        idleLauncherWork();
        assertEquals(pages, launcher.getWorkspace().getPageCount());
        assertEquals(null, shortcut(launcher, "Nothing"));
    }

    /** A newly installed app brings up the install scan dialog; after the scan it opens the app. */
    @Test
    public void aNewAppBringsUpTheInstallDialogThatOpensIt() throws InterruptedException {
        Launcher launcher = startHome();
        // Installing after home has started, then notifying LauncherApps, makes the launcher
        // handle the app as newly added rather than load it at start.
        ComponentName fresh = install("test.fresh", "Fresh");
        shadowOf(app.getSystemService(LauncherApps.class)).notifyPackageAdded("test.fresh");
        // Task by task: a whole idle may also run the scan's animation frames to their end.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            // Runs up to 100 single main-looper tasks and stops as soon as a dialog exists.
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        }
        // The cast throws if a dialog of another type came up first.
        InstallDialogNew dialog = (InstallDialogNew) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse("disabled while scanning", dialog.getBinding().openButton.isEnabled());
        // The app's name, version and size are read off the main thread first.
        for (int i = 0; i < 300 && dialog.getBinding().appName.getText().length() == 0; i++) {
            // Up to 300 rounds of idling and 10 ms sleeps, about three seconds in all, give the
            // background read time to post the name back.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("Fresh", dialog.getBinding().appName.getText().toString());

        // Advancing the main looper's clock by seven seconds lets the scan finish, which enables
        // Open.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertTrue(dialog.getBinding().openButton.isEnabled());
        // Close after the scan brings up the app-ready panel (hidden until then); its Open opens the app.
        assertEquals(View.GONE, dialog.getBinding().appReadyLayout.openAppContainer.getVisibility());
        tapThroughWindow(dialog.getBinding().btnClose);
        assertEquals(View.VISIBLE, dialog.getBinding().appReadyLayout.openAppContainer.getVisibility());
        tapThroughWindow(dialog.getBinding().appReadyLayout.openBtn);
        // Open starts exactly the component that install returned and dismisses the dialog.
        assertEquals(fresh, shadowOf(launcher).getNextStartedActivity().getComponent());
        assertFalse(dialog.isShowing());
    }

    /** Removing an app brings up the uninstall clean dialog with its name; Done closes it. */
    @Test
    public void aRemovedAppBringsUpTheUninstallDialog() {
        install("test.gone", "Gone");
        // The dialog's name is compared with the label the home icon showed, not with the install
        // label.
        String shown = icon(startHome(), "test.gone").getText().toString();
        shadowOf(app.getSystemService(LauncherApps.class)).notifyPackageRemoved("test.gone");
        ShadowLooper.idleMainLooper();
        UninstallDialogNew dialog = (UninstallDialogNew) ShadowDialog.getLatestDialog();
        assertEquals(shown, dialog.getBinding().appName.getText().toString());

        // Seven seconds of looper time let the cleaning finish; Done is then enabled and shows the
        // done string.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertTrue(dialog.getBinding().btnDone.isEnabled());
        assertEquals(app.getString(com.alretra.dortanix.R.string.done), dialog.getBinding().btnDone.getText().toString());
        tapThroughWindow(dialog.getBinding().btnDone);
        assertFalse(dialog.isShowing());
    }

    /** A game's icon opens the optimize dialog first; the game starts after its countdown. */
    @Test
    public void aGameOpensAfterTheOptimizeDialog() {
        ComponentName game = install("test.game", "Racer", ApplicationInfo.CATEGORY_GAME);
        Launcher launcher = startHome();
        // For a CATEGORY_GAME app, the tap shows the optimize dialog, and nothing has started yet.
        tapThroughWindow(icon(launcher, "test.game"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SimpleOptimizeDialog);
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
        // The done panel with the countdown shows only after the loading one.
        View done = ShadowDialog.getLatestDialog().findViewById(com.alretra.dortanix.R.id.container_done);
        assertEquals(View.GONE, done.getVisibility());
        // After two seconds the done panel replaces the loading one. Seven more seconds let the
        // countdown end, which starts the game and closes the dialog.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, done.getVisibility());

        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertEquals(game, shadowOf(launcher).getNextStartedActivity().getComponent());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The optimize dialog's open button lies apart from the game's icon and name, and a tap on it opens the game at once. */
    @Test
    public void theOptimizeDialogsOpenButtonOpensTheGameAtOnce() {
        ComponentName game = install("test.game", "Racer", ApplicationInfo.CATEGORY_GAME);
        Launcher launcher = startHome();
        tapThroughWindow(icon(launcher, "test.game"));
        // Waiting two seconds lets the done panel holding btn_open show before positions are
        // compared.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View open = dialog.findViewById(com.alretra.dortanix.R.id.btn_open);
        for (int id : new int[] {com.alretra.dortanix.R.id.img_icon, com.alretra.dortanix.R.id.txt_app_name}) {
            View other = dialog.findViewById(id);
            // Rect.intersects is true on any overlap, so the button may not touch the icon or the
            // name in window coordinates.
            assertFalse(android.graphics.Rect.intersects(inWindow(open), inWindow(other)));
        }
        tapThroughWindow(open);
        assertEquals(game, shadowOf(launcher).getNextStartedActivity().getComponent());
        assertFalse(dialog.isShowing());
    }

    /**
     * Builds the view's rectangle in window coordinates from its window location and size; this is
     * only meaningful once the view is laid out.
     */
    private static android.graphics.Rect inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Room work off the main thread, as Room asks. */
    private static <T> T offMain(Callable<T> work) throws Exception {
        // Each call makes a new single-thread executor; get() blocks the test thread and rethrows
        // any failure of the work wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /**
     * The settings' per-app changes (IconConfig rows, as the hidden apps, rename and change icon
     * screens store them): a hidden app stays off the pages and the dock; a renamed app with its
     * own icon shows both.
     */
    @Test
    public void pagesLeaveOutHiddenAppsAndShowTheUsersTitleAndIcon() throws Exception {
        ComponentName secret = install("test.secret", "Secret");
        ComponentName mail = install("test.renamed", "Mail");
        IconConfigRepository repository = IconConfigRepository.Companion.getInstance(app);
        offMain(() -> {
            // Rows are keyed by the component's launcher intent string. The secret app has only
            // its flag set, with no title and no icon; Mail gets the title Post and an 8x8 bitmap
            // with the flag false.
            repository.insertSync(new IconConfig(Utilities.getIntentLauncher(secret), null, null, true));
            repository.insertSync(new IconConfig(Utilities.getIntentLauncher(mail), "Post",
                    Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), false));
            return null;
        });
        // The rows are deleted by package in finally even when an assertion fails, so they do not
        // stay behind for later tests.
        try {
            Launcher launcher = startHome();
            idleLauncherWork();
            assertEquals(null, icon(launcher, "test.secret"));
            TextView renamed = icon(launcher, "test.renamed");
            assertEquals("Post", renamed.getText().toString());
            android.graphics.drawable.Drawable own =
                    ((Launcher.BadgedIcon) renamed.getCompoundDrawables()[1]).getDrawable();
            // The 8-pixel width marks the user's own bitmap, as opposed to the app's default
            // picture.
            assertEquals(8, ((android.graphics.drawable.BitmapDrawable) own).getBitmap().getWidth());
        } finally {
            offMain(() -> {
                repository.deleteByPackageNameSync("test.secret");
                repository.deleteByPackageNameSync("test.renamed");
                return null;
            });
        }
    }

    /** The icon size kept by the general settings (80 percent) sizes the home icons. */
    @Test
    public void homeIconsTakeTheIconSizeOfTheGeneralSettings() {
        install("test.sized", "Sized");
        // The scale is stored before home starts, so the first load uses it. The expected width is
        // 56dp in pixels times 0.8, truncated; at a density of 1 that is 44.8, so 44.
        Utilities.setIconSizeScale(app, 0.8f);
        Launcher launcher = startHome();
        idleLauncherWork();
        float full = android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP,
                56, app.getResources().getDisplayMetrics());
        assertEquals((int) (full * 0.8f),
                icon(launcher, "test.sized").getCompoundDrawables()[1].getBounds().width());
    }

    /** An app hidden in the settings while the launcher is away is gone when home shows again. */
    @Test
    public void anAppHiddenInTheSettingsIsGoneBackHome() throws Exception {
        ComponentName secret = install("test.secret", "Secret");
        // This Launcher is built without the home intent. Stopping it, writing the hidden row, and
        // then restarting and resuming it checks that returning home re-reads the settings.
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        idleLauncherWork();
        assertNotNull(icon(home.get(), "test.secret"));
        IconConfigRepository repository = IconConfigRepository.Companion.getInstance(app);
        try {
            home.pause().stop();
            offMain(() -> {
                repository.insertSync(new IconConfig(Utilities.getIntentLauncher(secret), null, null, true));
                return null;
            });
            home.restart().start().resume();
            idleLauncherWork();
            assertEquals(null, icon(home.get(), "test.secret"));
        } finally {
            offMain(() -> {
                repository.deleteByPackageNameSync("test.secret");
                return null;
            });
        }
    }

    /** The app's icon provider (the change icon screen's list) gives the user's own icon first. */
    @Test
    public void iconProviderGivesTheUsersOwnIconFirst() throws Exception {
        ComponentName cn = install("test.own", "Own");
        // install registered one activity, so index 0 is the LauncherActivityInfo for test.own.
        LauncherActivityInfo info = app.getSystemService(LauncherApps.class)
                .getActivityList("test.own", Process.myUserHandle()).get(0);
        IconConfigRepository repository = IconConfigRepository.Companion.getInstance(app);
        offMain(() -> {
            repository.insertSync(new IconConfig(Utilities.getIntentLauncher(cn), null,
                    Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), false));
            return null;
        });
        try {
            android.graphics.drawable.Drawable d =
                    offMain(() -> IconProvider.newInstance(app).getIcon(info, 160, true));
            assertEquals(8, ((android.graphics.drawable.BitmapDrawable) d).getBitmap().getWidth());
        } finally {
            offMain(() -> {
                repository.deleteByPackageNameSync("test.own");
                return null;
            });
        }
    }

    /**
     * A pack applied in the theme store (IconRepository.applyIconModel, through ThemeProvider)
     * reaches the running home screen: its icons are drawn in the pack's style.
     */
    @Test
    public void anIconPackAppliedThroughTheThemeProviderRestylesTheHomeIcons() throws Exception {
        install("test.packed", "Packed");
        Launcher launcher = startHome();
        idleLauncherWork();
        // The drawable is kept so its identity can be compared after the pack is applied.
        android.graphics.drawable.Drawable before =
                ((Launcher.BadgedIcon) icon(launcher, "test.packed").getCompoundDrawables()[1]).getDrawable();
        // A store pack (it has its thumbnail), saved through the provider off the main thread, as
        // the icon studio saves.
        Uri saved = offMain(() -> app.getContentResolver().insert(Uri.parse("content://" + app.getPackageName()
                + ".theme.provider/icon_pack"), contentValues("data", "{\"name\":\"Pack\",\"type\":\"SERVER\","
                + "\"thumb_url\":\"http://x/t.png\",\"background\":{\"fill\":{\"color1\":-65536}}}")));
        int id = Integer.parseInt(saved.getLastPathSegment());
        com.norravo.ralvetra.icon_studio.data.IconRepository repository =
                com.norravo.ralvetra.icon_studio.data.IconRepository.Companion.getInstance(app);
        // This calls the suspend applyIconModel from Java, with runBlocking supplying the
        // continuation as the lambda's second argument.
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> repository.applyIconModel(id, false, cont));
        idleLauncherWork();
        // The launcher's own process state: work left over from another test may swap the singleton.
        com.norravo.ralvetra.icon_studio.model.IconModel pack =
                ReflectionHelpers.<LauncherAppState>getField(launcher, "mAppState").mIconPack;
        assertEquals("Pack", pack.getName());
        android.graphics.drawable.Drawable after =
                ((Launcher.BadgedIcon) icon(launcher, "test.packed").getCompoundDrawables()[1]).getDrawable();
        // Reference inequality shows that the icon's drawable was replaced, not just redrawn.
        assertFalse(after == before);
        LauncherActivityInfo info = app.getSystemService(LauncherApps.class)
                .getActivityList("test.packed", Process.myUserHandle()).get(0);
        // sameAs compares pixels, so the home icon must equal the style the same pack renders for
        // this activity.
        assertTrue(((android.graphics.drawable.BitmapDrawable) after).getBitmap().sameAs(
                com.norravo.ralvetra.util.IconModelExtensionsKtKt.loadIconStyle(pack, app, info)));
    }

    /** The theme store asks for one pack by its id ("id=?", the id in the arguments) and gets that pack alone. */
    @Test
    public void theThemeProviderAnswersAnIdQueryWithThatPackAlone() throws Exception {
        Uri packs = Uri.parse("content://" + app.getPackageName() + ".theme.provider/icon_pack");
        // Two packs are stored, so a provider that ignored the selection would return both rows.
        offMain(() -> app.getContentResolver().insert(packs, contentValues("data",
                "{\"name\":\"First\",\"type\":\"SERVER\",\"thumb_url\":\"http://x/1.png\"}")));
        Uri second = offMain(() -> app.getContentResolver().insert(packs, contentValues("data",
                "{\"name\":\"Second\",\"type\":\"SERVER\",\"thumb_url\":\"http://x/2.png\"}")));
        String id = second.getLastPathSegment();
        // The cursor is closed by try-with-resources; the selection argument is the second pack's
        // id taken from its insert URI.
        try (android.database.Cursor cursor = offMain(() ->
                app.getContentResolver().query(packs, null, "id=?", new String[] {id}, null))) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Second", cursor.getString(cursor.getColumnIndexOrThrow("name")));
        }
    }

    /**
     * Wraps a single key and value in ContentValues for the provider inserts.
     */
    private static android.content.ContentValues contentValues(String key, String value) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(key, value);
        return values;
    }
}
