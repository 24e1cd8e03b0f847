package com.alretra.superboost.clean.junk.util;

import android.content.Context;
import android.os.Handler;
import android.text.format.Formatter;

import com.alretra.superboost.clean.junk.model.JunkItem;

import java.io.File;

/** Sizes and deletion for the junk cleaner. */
public class JunkHelper {
    /** Junk file types by extension: 1 = obsolete APK, 2 = temporary file, 3 = log; 0 = not junk. */
    public static int junkType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".apk")) return 1;
        if (n.endsWith(".tmp") || n.endsWith(".temp")) return 2;
        if (n.endsWith(".log")) return 3;
        return 0;
    }

    public static String formatSize(Context context, long size) {
        return Formatter.formatShortFileSize(context, size);
    }

    /**
     * Deletes the item's file (a folder with its contents) and those of its sub items; an item the
     * user unticked in the junk list (checked false) is kept.
     */
    public static boolean deleteJunkItem(JunkItem item) {
        if (!item.checked) return true;
        boolean ok = true;
        if (item.path != null) ok = delete(new File(item.path));
        if (item.subItems != null) {
            for (JunkItem sub : item.subItems) ok &= deleteJunkItem(sub);
        }
        return ok;
    }

    /**
     * Empties this app's own caches (internal and external); other apps' caches can only be
     * cleared by the system. The handler is the caller's, for progress it may post.
     */
    public static void cleanSystemCache(Context context, Handler handler) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) delete(f);
    }

    public static boolean delete(File file) {
        if (file.isDirectory()) deleteContents(file);
        return file.delete() || !file.exists();
    }
}
