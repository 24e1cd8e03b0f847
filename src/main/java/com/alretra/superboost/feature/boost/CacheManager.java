package com.alretra.superboost.feature.boost;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.format.Formatter;

import com.alretra.superboost.feature.boost.model.ScanItem;
import com.alretra.superboost.feature.boost.model.ScanResult;
import com.alretra.superboost.feature.boost.util.MemoryUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone boost scan: the running processes the system shows this app (their memory from
 * getProcessMemoryInfo), one item per app, protected apps left out. Progress goes out on
 * EventBus as ScanResult (STARTED, ITEM_FOUND per app, DONE). pendingCleanSize and
 * selectedCount follow the user's selection.
 */
public final class CacheManager {
    private static CacheManager instance;
    private final Context context;
    private final List<ScanItem> items = new ArrayList<>();
    private Thread scanThread;
    public volatile long pendingCleanSize;
    public volatile int selectedCount;

    private CacheManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) instance = new CacheManager(context);
        return instance;
    }

    public void startScan() {
        Thread thread = new Thread(this::scan, "boost-scan");
        synchronized (items) {
            items.clear();
            scanThread = thread;
            pendingCleanSize = 0;
            selectedCount = 0;
        }
        EventBus.getDefault().post(new ScanResult(ScanResult.STARTED));
        thread.start();
    }

    private void scan() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        Map<String, Long> sizes = new LinkedHashMap<>();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                String pkg = p.processName.split(":")[0];
                if (MemoryUtils.isWhitelisted(context, pkg)) continue;
                android.os.Debug.MemoryInfo[] mem = am.getProcessMemoryInfo(new int[]{p.pid});
                long size = mem != null && mem.length > 0 ? mem[0].getTotalPss() * 1024L : 0;
                Long old = sizes.get(pkg);
                sizes.put(pkg, (old == null ? 0 : old) + size);
            }
        }
        for (Map.Entry<String, Long> e : sizes.entrySet()) {
            try {
                ApplicationInfo ai = pm.getApplicationInfo(e.getKey(), 0);
                ScanItem item = new ScanItem(e.getKey(), String.valueOf(ai.loadLabel(pm)), ai.loadIcon(pm), e.getValue());
                synchronized (items) {
                    if (scanThread != Thread.currentThread()) return;
                    items.add(item);
                    pendingCleanSize += item.size;
                    selectedCount++;
                }
                EventBus.getDefault().post(new ScanResult(ScanResult.ITEM_FOUND));
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        EventBus.getDefault().post(new ScanResult(ScanResult.DONE));
    }

    public List<ScanItem> getScanItems() {
        synchronized (items) {
            return new ArrayList<>(items);
        }
    }

    /** Memory held by the selected items. */
    public long getCleanableSize() {
        long size = 0;
        for (ScanItem item : getScanItems()) if (item.selected) size += item.size;
        return size;
    }

    /** RAM in use, in percent. */
    public int getUsedMemoryPercent() {
        return com.alretra.superboost.feature.boost.util.MemoryInfo.getUsedPercent(context);
    }

    public String formatSize(long bytes) {
        return Formatter.formatFileSize(context, bytes);
    }

    /** Stops the selected apps and empties the scan. */
    public void resetAfterBoost() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ScanItem item : getScanItems()) {
            if (item.selected) am.killBackgroundProcesses(item.packageName);
        }
        release();
    }

    public void release() {
        synchronized (items) {
            items.clear();
            scanThread = null;
            pendingCleanSize = 0;
            selectedCount = 0;
        }
    }
}
