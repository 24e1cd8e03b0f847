/*
 * Exercises game boost through its content provider and screens. A sync fills the app records from
 * the launchable apps, the edit list marks a game as chosen, and the boost grid then frees memory
 * and starts that game. Chosen games are counted straight from the provider, and each test begins
 * with the database helper's singleton cleared. The boost and shortcut screens are destroyed
 * before a test ends. The last test follows the home-screen shortcut through its screens to the
 * dashboard.
 */
package com.alretra.superboost.home.gameboost.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testenv.WaitsKt.idleUntil;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.alretra.dortanix.R;
import com.alretra.superboost.MainActivityBoost;
import com.alretra.superboost.activity.SplashBoostActivity;
import com.alretra.superboost.home.gameboost.data.database.AppRecordValues;
import com.alretra.superboost.home.gameboost.data.database.AppsDatabaseHelper;
import com.alretra.superboost.home.gameboost.data.repo.DataUpdateService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

import testenv.LaunchableAppsKt;
import testenv.TouchKt;

/** The synced apps are offered in the edit list; a game chosen there is on the game boost grid, and tapping it frees memory and starts it. */
@RunWith(RobolectricTestRunner.class)
public class GameBoostTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The one launchable app these tests add and choose.
     */
    private final ComponentName game = new ComponentName("com.example.game", "com.example.game.Main");

    private int chosenGames() {
        // Counts the records the provider returns for boost state 2; the row the second test sets
        // to gameboost_on = 2 is counted here. The cursor is closed by try-with-resources.
        try (android.database.Cursor c = app.getContentResolver().query(AppRecordValues.uriForBoostState(2), null, null, null, null)) {
            return c.getCount();
        }
    }

    /**
     * Clearing the static field before each test makes the helper build its database again instead
     * of reusing the one a previous test wrote to.
     */
    @Before
    public void ownDatabase() {
        // A process singleton: this test's own database.
        ReflectionHelpers.setStaticField(AppsDatabaseHelper.class, "instance", null);
    }

    @Test
    public void aGameChosenInTheEditListIsBoostedAndStarted() throws InterruptedException {
        LaunchableAppsKt.addLauncherActivity(app, game);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // One other process is running, so it is the package expected to be killed when the boost
        // frees memory.
        shadowOf(am).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo("com.example.chat", 4242, null)));

        Intent sync = new Intent(app, DataUpdateService.class);
        // onHandleIntent is called directly, so the sync runs on this thread and the records exist
        // before the edit screen opens.
        Robolectric.buildService(DataUpdateService.class, sync).create().get().onHandleIntent(sync);

        GameBoostEditActivity edit = Robolectric.buildActivity(GameBoostEditActivity.class).setup().get();
        ListView list = edit.findViewById(R.id.game_boost_edit_list_view);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Only the game added above is offered.
        assertEquals(1, list.getAdapter().getCount());
        TouchKt.tapListRow(list.getChildAt(0));
        assertTrue(list.isItemChecked(0));
        TouchKt.tapThroughWindow(edit.findViewById(R.id.game_boost_edit_button));
        // Saving finishes after the tap, so the test waits until the provider shows one chosen
        // game.
        idleUntil(() -> chosenGames() == 1);
        assertEquals(1, chosenGames());

        org.robolectric.android.controller.ActivityController<GameBoostActivity> controller =
                Robolectric.buildActivity(GameBoostActivity.class).setup();
        GameBoostActivity boost = controller.get();
        AdapterView<?> grid = boost.findViewById(R.id.game_boost_grid_view);
        // With one chosen game the grid holds two entries; the game itself sits at child 0, the
        // one tapped below.
        idleUntil(() -> grid.getAdapter().getCount() == 2);
        assertEquals(2, grid.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TouchKt.tapThroughWindow(grid.getChildAt(0));
        // Three seconds of main-thread time run what the tap posted; the wait after it then holds
        // until the kill is recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idleUntil(() -> shadowOf(am).getBackgroundPackage() != null);

        // Robolectric records the package passed to killBackgroundProcesses, and the only running
        // process was the chat app.
        assertEquals("com.example.chat", shadowOf(am).getBackgroundPackage());
        // The game is started after the boost.
        assertEquals("com.example.game", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        // The home-screen shortcut goes to the launcher under a plain name and opens the shortcut screen.
        TouchKt.tapThroughWindow(boost.findViewById(R.id.game_boost_shortcut_button_base));
        // The launcher places it on its worker thread: let that finish within this test.
        shadowOf(com.android.launcher3.LauncherModel.getWorkerLooper()).idle();
        // The last broadcast sent is the shortcut request.
        Intent shortcut = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals(GameBoostPreShortcutActivity.class.getName(),
                ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
        // A '%' in the name would be a format placeholder left unfilled.
        assertFalse(shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME).contains("%"));
        // Closing the screen stops its blink loop, which would otherwise post into the next test.
        controller.pause().stop().destroy();
    }

    /** A chosen game stays on the shortcut screen's grid when the user comes back to the screen (from the add tile's list, say). */
    @Test
    public void aChosenGameStaysOnTheShortcutGridWhenTheUserComesBack() throws InterruptedException {
        LaunchableAppsKt.addLauncherActivity(app, game);
        // The record is written straight through the provider, without the sync, and is then
        // marked chosen with gameboost_on = 2.
        app.getContentResolver().update(AppRecordValues.CONTENT_URI, AppRecordValues.toContentValues("Game", "com.example.game"), null, null);
        android.content.ContentValues chosen = new android.content.ContentValues();
        chosen.put("gameboost_on", 2);
        app.getContentResolver().update(AppRecordValues.uriForPackage("com.example.game"), chosen, null, null);
        assertEquals(1, chosenGames());

        org.robolectric.android.controller.ActivityController<GameBoostShortcutActivity> controller =
                Robolectric.buildActivity(GameBoostShortcutActivity.class).setup();
        GridView grid = controller.get().findViewById(R.id.gameboost_shortcut_gridview);
        idleUntil(() -> grid.getAdapter().getCount() == 2);
        // Pausing and stopping, then restarting, is the user leaving the screen and coming back.
        // The game must still be there beside the add tile, making two entries.
        controller.pause().stop();
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getAdapter().getCount());
        // Destroyed so that nothing it posted runs into the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void theHomeScreenShortcutOpensItsGameGridAndHomeGoesOnToTheDashboard() throws InterruptedException {
        // The shortcut GameBoostActivity installs opens the pre-shortcut screen, which restarts the task at the shortcut screen.
        Intent shortcut = new Intent("android.intent.action.VIEW").setClassName(app, GameBoostPreShortcutActivity.class.getName());
        // Setting up the pre-shortcut screen is enough for it to start the shortcut screen, which
        // is read next from the queue.
        Robolectric.buildActivity(GameBoostPreShortcutActivity.class, shortcut).setup();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(GameBoostShortcutActivity.class.getName(), open.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<GameBoostShortcutActivity> controller =
                Robolectric.buildActivity(GameBoostShortcutActivity.class, open).setup();
        GridView grid = controller.get().findViewById(R.id.gameboost_shortcut_gridview);
        // No game is chosen in this test and its database is new, so the add tile is the only
        // entry.
        idleUntil(() -> grid.getAdapter().getCount() == 1);
        TouchKt.tapListRow(grid.getChildAt(grid.getChildCount() - 1)); // the add-game tile, always last
        assertEquals(GameBoostEditActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Home starts the splash and closes the shortcut screen.
        TouchKt.tapThroughWindow(controller.get().findViewById(R.id.gameboost_shortcut_home));
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashBoostActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // The splash goes on to the Super Boost dashboard.
        Robolectric.buildActivity(SplashBoostActivity.class, splash).setup();
        // Two seconds of main-thread time let the splash go on to the dashboard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivityBoost.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
