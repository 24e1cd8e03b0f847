/*
 * Runs on each intent the service receives. It scans the installed applications, keeps those that
 * AppInfoMapper accepts, and saves them to the AppInfoStore. It then mirrors the same list into
 * the apps content provider as a single batch. syncInstalledApps saves to the store before it
 * calls updateAppRecords, so the store is written even when the provider batch later fails.
 */
package com.alretra.superboost.home.gameboost.data.repo;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alretra.superboost.home.gameboost.data.database.AppDatabase;
import com.alretra.superboost.home.gameboost.data.database.AppRecordValues;

import java.util.ArrayList;
import java.util.List;

public class DataUpdateService extends IntentService {

    public DataUpdateService() {
        super("DataUpdateService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        syncInstalledApps();
    }

    private void updateAppRecords(List<AppItem> appItems) {
        ContentResolver contentResolver = getContentResolver();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        List<String> packageNames = new ArrayList<>();
        for (AppItem appItem : appItems) {
            if (AppType.USER.equals(appItem.getType())) {
                // An update only rewrites rows whose package name already matches, and no insert
                // is queued, so an app without an existing row gets no record from this batch.
                operations.add(ContentProviderOperation.newUpdate(AppRecordValues.CONTENT_URI)
                        .withValues(
                                AppRecordValues.toContentValues(
                                        appItem.getName(),
                                        appItem.getPackageName()
                                )
                        )
                        .withSelection(
                                "app_package_name = ?",
                                new String[]{ appItem.getPackageName() }
                        )
                        .build()
                );
                // Only user-type package names are collected, so every row outside this list is
                // removed by the delete below. For example, a.b and c.d give the clause
                // app_package_name not in ('a.b','c.d').
                packageNames.add(appItem.getPackageName());
            }
        }

        // Remove records of apps that are no longer among the user apps
        operations.add(ContentProviderOperation.newDelete(AppRecordValues.CONTENT_URI)
                .withSelection(
                        "app_package_name not in ('" + TextUtils.join("','", packageNames) + "')", null
                )
                .build()
        );

        if (operations.size() > 0) {
            try {
                // The updates and the delete go in one batch; any exception is printed and
                // swallowed, so the service simply ends.
                contentResolver.applyBatch("com.alretra.superboost.apps.provider", operations);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("WrongConstant")
    private void syncInstalledApps() {
        PackageManager packageManager = getPackageManager();
        List<AppItem> apps = new ArrayList<>();
        AppInfoStore appDatabase = AppDatabase.getAppInfoStore(getApplicationContext());
        // Every installed application is checked, with its metadata loaded, against
        // AppInfoMapper's eligibility test.
        for (ApplicationInfo info : packageManager.getInstalledApplications(PackageManager.GET_META_DATA)) {
            if (AppInfoMapper.isEligible(info, getApplicationContext())) {
                apps.add(AppInfoMapper.toAppItem(info, packageManager));
            }
        }
        appDatabase.saveApps(apps);
        updateAppRecords(apps);
    }

}
