/*
 * A background task that asks the storage stats service for each installed app's cache size and
 * builds one junk item per app with a non-zero cache. Items are reported one by one as found, then
 * the full list is handed over and the end is signalled, all on the background thread.
 */
package com.alretra.superboost.clean.junk.task;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Process;
import android.os.storage.StorageManager;

import com.alretra.superboost.clean.junk.callback.JunkScanCallback;
import com.alretra.superboost.clean.junk.model.JunkItem;

import java.util.ArrayList;

/**
 * Lists the installed apps' cache sizes (needs usage access; without it the list is empty). One
 * item per app with a cache, titled with the app's label.
 */
public class CacheScanTask extends AsyncTask<Void, Void, Void> {
    private final Context mContext;
    private final JunkScanCallback mCallback;

    public CacheScanTask(Context context, JunkScanCallback callback) {
        // The application context is kept, so the task does not hold on to an activity while it
        // runs.
        mContext = context.getApplicationContext();
        mCallback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        ArrayList<JunkItem> result = new ArrayList<>();
        PackageManager pm = mContext.getPackageManager();
        StorageStatsManager ssm = (StorageStatsManager) mContext.getSystemService(Context.STORAGE_STATS_SERVICE);
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            long cache;
            // A failure for one app, such as missing usage access, skips just that app; without
            // the permission every app fails and the list ends empty.
            try {
                StorageStats stats = ssm.queryStatsForPackage(StorageManager.UUID_DEFAULT, app.packageName,
                        Process.myUserHandle());
                cache = stats.getCacheBytes();
            } catch (Exception e) {
                continue;
            }
            if (cache <= 0) continue;
            JunkItem item = new JunkItem();
            item.packageName = app.packageName;
            item.title = String.valueOf(app.loadLabel(pm));
            item.icon = app.loadIcon(pm);
            item.size = cache;
            result.add(item);
            mCallback.onItemScanned(item);
        }
        mCallback.onScanComplete(result);
        mCallback.onScanEnded();
        return null;
    }
}
