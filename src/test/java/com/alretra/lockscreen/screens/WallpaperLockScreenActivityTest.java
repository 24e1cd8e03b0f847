/*
 * Drives the lock-screen editor from start to finish. Wallpapers are listed from a server the test
 * starts, and a thumbnail tap fills the preview. A swatch recolours the clock, a picker adds one
 * widget, and confirm writes a design to the database. Each step taps through the window and then
 * waits with idleUntil on a condition, since the loading and the saving are not done when the tap
 * returns.
 */
package com.alretra.lockscreen.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testenv.WaitsKt.idleUntil;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alretra.dortanix.R;
import com.alretra.lockscreen.database.LockscreenDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import lock.screen.core.model.LockedApp;
import lock.screen.core.task.WallpaperApi;
import standin.LockWallpaperServer;
import testenv.TouchKt;

/** The lock-screen editor lists the host's wallpapers; a chosen one with an added widget is saved as a design. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperLockScreenActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aChosenWallpaperWithABatteryWidgetIsSaved() throws Exception {
        // The client reads its host from this static field, so it is set before setup() creates
        // the activity that lists the wallpapers.
        WallpaperApi.baseUrl = LockWallpaperServer.start();
        LockscreenDatabase.instance = null; // a fresh process: nothing has opened the designs database yet
        WallpaperLockScreenActivity screen = Robolectric.buildActivity(WallpaperLockScreenActivity.class).setup().get();

        RecyclerView list = screen.findViewById(R.id.wallpapers);
        // findViewHolderForAdapterPosition returns null until a row is bound and laid out, so the
        // wait covers both the count and row 1 existing before its holder is read below.
        idleUntil(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(4, list.getAdapter().getItemCount()); // "choose from gallery" + 3 categories
        // Row 1 is the first category; its first child is the strip of thumbnails, and child 0 of
        // that strip is the thumbnail tapped next.
        ViewGroup thumbs = (ViewGroup) ((ViewGroup) list.findViewHolderForAdapterPosition(1).itemView).getChildAt(0);
        TouchKt.tapThroughWindow(thumbs.getChildAt(0));
        ImageView preview = screen.findViewById(R.id.previewImage);
        idleUntil(() -> preview.getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the preview fades in over the list

        // the clock's sheet: its second swatch paints the clock black
        TouchKt.tapThroughWindow(screen.findViewById(R.id.clock_widget));
        // The sheet is read as the latest shown dialog; the first child of its content frame holds
        // the swatches in order.
        Dialog clockSheet = ShadowDialog.getLatestDialog();
        ViewGroup choices = (ViewGroup) ((ViewGroup) clockSheet.findViewById(android.R.id.content)).getChildAt(0);
        TouchKt.tapThroughWindow(choices.getChildAt(1));
        // Choosing a swatch closes the sheet as well as recolouring the clock.
        assertFalse(clockSheet.isShowing());
        TextView time = (TextView) ((ViewGroup) screen.findViewById(R.id.clock_widget)).getChildAt(0);
        assertEquals(Color.BLACK, time.getCurrentTextColor());

        // Tapping the widget area opens a picker; its entry at index 1 is chosen, and the
        // container then holds exactly that one widget.
        TouchKt.tapThroughWindow(screen.findViewById(R.id.widget_container));
        Dialog picker = ShadowDialog.getLatestDialog();
        TouchKt.tapThroughWindow(((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1));
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.widget_container)).getChildCount());

        TouchKt.tapThroughWindow(screen.findViewById(R.id.confirm_button));
        // The null check comes first so the DAO is not read before anything has opened the
        // database, which was cleared above.
        idleUntil(() -> LockscreenDatabase.instance != null && !LockscreenDatabase.instance.lockScreenItemDao().getAll().isEmpty());
        List<LockedApp> saved = LockscreenDatabase.getInstance(app).lockScreenItemDao().getAll();
        assertEquals(1, saved.size());
        // With exactly one row asserted, the last row is that one design.
        LockedApp design = saved.get(saved.size() - 1);
        // The design keeps a single widget spec, for the one widget added above.
        assertEquals(Collections.singletonList("1|1"), design.getWidgetSpecs());
        // A non-empty file at the saved path shows that the chosen wallpaper's bytes were written
        // out.
        assertTrue(new File(design.getWallpaperPath()).length() > 0);
    }
}
