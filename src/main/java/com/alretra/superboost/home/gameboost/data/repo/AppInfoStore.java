/*
 * Sends the given apps to apps_info through the content resolver as one batch of update
 * operations. Each operation carries the app's name, package and uid. The provider named by
 * AppsProvider.AUTHORITY carries out the batch.
 */
package com.alretra.superboost.home.gameboost.data.repo;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;

import com.alretra.superboost.home.gameboost.data.database.AppsInfoTable;
import com.alretra.superboost.home.gameboost.data.database.AppsProvider;

import java.util.ArrayList;
import java.util.List;

/** Writes the installed apps to apps_info (one upsert per app, in one batch). */
public class AppInfoStore {
    private final ContentResolver resolver;

    public AppInfoStore(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public void saveApps(List<AppItem> apps) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (AppItem app : apps) {
            // Each operation targets the table's content URI with no selection of its own; what
            // rows it touches is up to the provider's update.
            operations.add(ContentProviderOperation.newUpdate(AppsInfoTable.contentUri)
                    .withValue("app_name", app.getName())
                    .withValue("app_package_name", app.getPackageName())
                    .withValue("app_uid", app.getUid())
                    .build());
        }
        // Any failure of the batch, including a provider exception, is only printed; the caller
        // gets no sign that nothing was saved.
        try {
            resolver.applyBatch(AppsProvider.AUTHORITY, operations);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
