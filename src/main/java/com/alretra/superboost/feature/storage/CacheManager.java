package com.alretra.superboost.feature.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

/** Used part of the internal storage (the data partition), from StatFs. */
public final class CacheManager {
    private static CacheManager instance;
    private final Context context;

    private CacheManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) instance = new CacheManager(context);
        return instance;
    }

    public long getUsedStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getTotalBytes() - stat.getAvailableBytes();
    }

    public String getUsedStorageText() {
        return Formatter.formatFileSize(context, getUsedStorage());
    }

    /** Used share of the data partition, 0-100; 0 when its size is unknown. */
    public int getStoragePercent() {
        long total = new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
        return total <= 0 ? 0 : (int) (getUsedStorage() * 100 / total);
    }

    /** This app's caches (internal and external cache folders) as a share of the used storage, 0-100. */
    public int getCachePercent() {
        long used = getUsedStorage();
        long cache = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        return used <= 0 ? 0 : (int) Math.min(100, cache * 100 / used);
    }

    private static long size(java.io.File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long total = 0;
        java.io.File[] children = file.listFiles();
        if (children != null) for (java.io.File child : children) total += size(child);
        return total;
    }
}
