/*
 * Reports the data partition's total size, from StatFs, in bytes or as text formatted for display.
 */
package com.alretra.superboost.feature.storage.size;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

/** Size of the internal storage (the data partition), from StatFs. */
public final class MemoryInfo {
    private MemoryInfo() {}

    public static long getTotalStorage() {
        // Total bytes of the partition, used or not.
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static String getTotalStorageText(Context context) {
        return Formatter.formatFileSize(context, getTotalStorage());
    }
}
