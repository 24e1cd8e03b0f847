/*
 * Builds real files under external storage, opens the junk screen, and waits for the scan by
 * watching the clean button become visible. It then checks both the totals and what the clean
 * deletes. The helpers make files of a set size, find a view by id while skipping the list's rows,
 * and bring a flat list position into view before returning its row. A second test checks text
 * contrast on the group rows with native graphics, and a third checks how file names map to junk
 * types.
 */
package com.alretra.superboost.clean.junk.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;
import static testenv.WaitsKt.awaitUntil;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.alretra.dortanix.R;
import com.alretra.superboost.clean.junk.util.JunkHelper;
import com.alretra.superboost.home.junkclean.activitys.JunkCleanActivity;
import com.alretra.superboost.home.junkclean.activitys.JunkMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testenv.GroundKt;
import testenv.TouchKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** The junk scan finds the junk files the test made and the clean removes them (but not one the user unticked), then shows the size cleaned. */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

    /**
     * Creates the folder if needed and writes the given number of zero bytes, so the file's length
     * is exactly that number.
     */
    private static File make(File dir, String name, int bytes) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    /**
     * A depth-first search that returns the first view with the id, in child order. A view that is
     * not a group, or is the expandable list, ends its branch with null, though the list's own id
     * is still checked first.
     */
    private static View findOutsideList(View view, int id) {
        if (view.getId() == id) return view;
        if (!(view instanceof ViewGroup) || view instanceof ExpandableListView) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findOutsideList(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** The list's row at a flat position, scrolled into view and laid out. */
    private static View row(ExpandableListView list, int flatPosition) {
        // setSelection scrolls the row into view, and 50 ms of main-thread time lets the list lay
        // it out. The list holds children only for visible rows, so flat position 7 with first
        // visible position 5 is child 2.
        list.setSelection(flatPosition);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.getChildAt(flatPosition - list.getFirstVisiblePosition());
    }

    @Test
    public void scanThenCleanRemovesJunkOnly() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // The junk sizes are 300 for the APK, 20 for the log and 5 for the temp file, 325 bytes in
        // all. notes.txt is not junk and kept.apk is empty, so neither changes the total.
        File apk = make(new File(root, "Download"), "old.apk", 300);
        File log = make(new File(root, "app/logs"), "run.log", 20);
        File tmp = make(root, "x.tmp", 5);
        File keep = make(root, "notes.txt", 7);
        File unticked = make(new File(root, "Download"), "kept.apk", 0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JunkMainActivity.class)
                .putExtra("From Notification", "No");
        JunkMainActivity activity = Robolectric.buildActivity(JunkMainActivity.class, intent).setup().get();
        // The list's rows carry the same ids as the screen, so the button is looked up outside the list.
        Button cleanButton = (Button) findOutsideList(activity.getWindow().getDecorView(), R.id.btn_junk_clean);
        // The test takes the button turning visible as the sign that the scan is done.
        awaitUntil(() -> cleanButton.getVisibility() == View.VISIBLE);
        TextView totalSize = activity.findViewById(R.id.total_size);
        // 325 is 300 + 20 + 5 from the files made above, formatted the way the screen formats it.
        assertEquals(JunkHelper.formatSize(activity, 325), totalSize.getText().toString());

        // The user opens the obsolete-APK group and unticks kept.apk there.
        ExpandableListView list = activity.findViewById(R.id.junk_list);
        // Group 1 is the obsolete-APK group; its header's flat position is found first and clicked
        // to expand it.
        int groupRow = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1));
        list.performItemClick(row(list, groupRow), groupRow, 0);
        CheckBox box = null;
        // Walks group 1's children in order until one is titled kept.apk, then takes that row's
        // checkbox.
        for (int i = 0; box == null; i++) {
            View child = row(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, i)));
            TextView title = child.findViewById(R.id.junk_type);
            if (title != null && title.getText().toString().equals(unticked.getName())) box = child.findViewById(R.id.mchecked);
        }
        box.performClick();

        cleanButton.performClick();
        // Deletion finishes after the click returns, so the test waits for all three junk files to
        // vanish.
        awaitUntil(() -> !apk.exists() && !log.exists() && !tmp.exists());
        assertFalse(apk.exists());
        assertFalse(log.exists());
        assertFalse(tmp.exists());
        // notes.txt was never junk and kept.apk was unticked, so both survive.
        assertTrue(keep.exists());
        assertTrue(unticked.exists());

        // the clean screen plays its animation to the end, then shows the size cleaned
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JunkCleanActivity.class.getName(), next.getComponent().getClassName());
        // The clean screen is built from the very intent the junk screen started.
        JunkCleanActivity clean = Robolectric.buildActivity(JunkCleanActivity.class, next).setup().get();
        // the window manager shows the window (Robolectric leaves it hidden, so no animation would start)
        clean.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        View done = clean.findViewById(R.id.layout_done);
        awaitUntil(() -> done.getVisibility() == View.VISIBLE);
        // The size shown at the end is the Done extra that the junk screen passed along.
        assertEquals(next.getStringExtra("Done"), ((TextView) clean.findViewById(R.id.txt_size_cache)).getText().toString());
    }

    /** The group's name and size show on its row and stand out from it (4.5:1). */
    private static void assertReads(View groupRow) {
        // For both the name and the size, the text must be seen in the window and reach a contrast
        // of at least 4.5 with the colour behind it. Black on white gives 21 and passes, while
        // #777777 on white gives about 4.48 and fails.
        for (int id : new int[] {R.id.package_name, R.id.package_size}) {
            TextView word = groupRow.findViewById(id);
            int ink = word.getCurrentTextColor();
            int ground = GroundKt.groundInWindow(word);
            assertTrue(word.getText() + ": #" + Integer.toHexString(ink) + " on #" + Integer.toHexString(ground),
                    TouchKt.isSeenInWindow(word) && ColorUtils.calculateContrast(ink, ground) >= 4.5);
        }
    }

    /** Each group's name and size line read on its row, and on the APK group's once a tap opens it. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachGroupsNameAndSizeReadOnItsRow() throws Exception {
        // One 4000-byte APK gives the scan something to find in the APK group that is opened
        // below.
        make(new File(Environment.getExternalStorageDirectory(), "Download"), "old.apk", 4000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JunkMainActivity.class)
                .putExtra("From Notification", "No");
        JunkMainActivity activity = Robolectric.buildActivity(JunkMainActivity.class, intent).setup().get();
        View cleanButton = findOutsideList(activity.getWindow().getDecorView(), R.id.btn_junk_clean);
        awaitUntil(() -> cleanButton.getVisibility() == View.VISIBLE);
        ExpandableListView list = activity.findViewById(R.id.junk_list);
        // Every group header is checked, each one brought into view first.
        for (int group = 0; group < list.getExpandableListAdapter().getGroupCount(); group++) {
            assertReads(row(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group))));
        }
        int apkRow = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1));
        // A real tap on the header opens the group; the same row is then checked again in its
        // opened look.
        TouchKt.tapListRow(row(list, apkRow));
        assertTrue(list.isGroupExpanded(1));
        assertReads(row(list, apkRow));
    }

    @Test
    public void whatCountsAsJunk() {
        // The extension is matched without regard to case, so Game.APK is type 1; .temp is 2 and
        // .log is 3.
        assertEquals(1, JunkHelper.junkType("Game.APK"));
        assertEquals(2, JunkHelper.junkType("a.temp"));
        assertEquals(3, JunkHelper.junkType("b.log"));
        assertEquals(0, JunkHelper.junkType("photo.jpg"));
        // A name that is only apk, with no dot before it, is not junk, like photo.jpg.
        assertEquals(0, JunkHelper.junkType("apk"));
    }
}
