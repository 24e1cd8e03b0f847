package com.alretra.superboost.clean.junk.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.alretra.superboost.clean.junk.callback.JunkScanCallback;
import com.alretra.superboost.clean.junk.model.JunkItem;
import com.alretra.superboost.clean.junk.util.JunkHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** J95: the junk scan finds the junk files the test made and the clean removes them (but not one the user unticked). */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

    private static File make(File dir, String name, int bytes) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    @Test
    public void scanThenCleanRemovesJunkOnly() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File apk = make(new File(root, "Download"), "old.apk", 300);
        File log = make(new File(root, "app/logs"), "run.log", 20);
        File tmp = make(root, "x.tmp", 5);
        File keep = make(root, "notes.txt", 7);
        File unticked = make(new File(root, "Download"), "kept.apk", 0);

        final ArrayList<JunkItem> found = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        new ApkScanTask(new JunkScanCallback() {
            @Override public void onItemScanned(JunkItem junkItem) { }
            @Override public void onScanComplete(ArrayList<JunkItem> junkItems) { found.addAll(junkItems); }
            @Override public void onScanEnded() { done.countDown(); }
        }).execute();
        assertTrue(done.await(10, TimeUnit.SECONDS));

        assertEquals(3, found.size());
        long total = 0;
        for (JunkItem parent : found) total += parent.size;
        assertEquals(325, total);

        for (JunkItem parent : found) {
            for (JunkItem item : parent.subItems) {
                if (item.path.equals(unticked.getAbsolutePath())) item.checked = false;
                JunkHelper.deleteJunkItem(item);
            }
        }
        assertFalse(apk.exists());
        assertFalse(log.exists());
        assertFalse(tmp.exists());
        assertTrue(keep.exists());
        assertTrue(unticked.exists());
    }

    @Test
    public void whatCountsAsJunk() {
        assertEquals(1, JunkHelper.junkType("Game.APK"));
        assertEquals(2, JunkHelper.junkType("a.temp"));
        assertEquals(3, JunkHelper.junkType("b.log"));
        assertEquals(0, JunkHelper.junkType("photo.jpg"));
        assertEquals(0, JunkHelper.junkType("apk"));
    }
}
