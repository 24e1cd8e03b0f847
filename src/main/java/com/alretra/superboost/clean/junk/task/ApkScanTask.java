/*
 * A background task that walks shared storage recursively, sorts junk files by type into per-type
 * parent items and reports each file as it is found. After the walk it hands over the non-empty
 * parents in type order and then signals the end, both on the background thread.
 */
package com.alretra.superboost.clean.junk.task;

import android.os.AsyncTask;
import android.os.Environment;

import com.alretra.superboost.clean.junk.callback.JunkScanCallback;
import com.alretra.superboost.clean.junk.model.JunkItem;
import com.alretra.superboost.clean.junk.util.JunkHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Walks shared storage for junk files (APKs, temporary files, logs). Completes with one parent
 * item per type found, its subItems the files and its size their total.
 */
public class ApkScanTask extends AsyncTask<Void, Void, Void> {
    private static final int MAX_DEPTH = 8;

    private final JunkScanCallback mCallback;
    /**
     * Indexed by junk type 1 to 3; slot 0 stays empty because type 0 means the file is not junk.
     */
    private final JunkItem[] mByType = new JunkItem[4];

    public ApkScanTask(JunkScanCallback callback) {
        mCallback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        walk(Environment.getExternalStorageDirectory(), 0);
        ArrayList<JunkItem> result = new ArrayList<>();
        for (JunkItem parent : mByType) {
            if (parent != null) result.add(parent);
        }
        mCallback.onScanComplete(result);
        mCallback.onScanEnded();
        return null;
    }

    private void walk(File dir, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        // The depth check comes after the listing, so folders at depths 0 through 8 are read and a
        // folder at depth 9 is skipped.
        if (files == null || depth > MAX_DEPTH) return;
        for (File f : files) {
            // Names starting with a dot are skipped, whether files or folders.
            if (f.getName().startsWith(".")) continue;
            if (f.isDirectory()) {
                walk(f, depth + 1);
                continue;
            }
            int type = JunkHelper.junkType(f.getName());
            if (type == 0) continue;
            JunkItem item = new JunkItem();
            item.title = f.getName();
            item.path = f.getAbsolutePath();
            item.size = f.length();
            item.isChild = true;
            JunkItem parent = mByType[type];
            if (parent == null) {
                parent = mByType[type] = new JunkItem();
                parent.subItems = new ArrayList<>();
            }
            parent.subItems.add(item);
            parent.size += item.size;
            mCallback.onItemScanned(item);
        }
    }
}
