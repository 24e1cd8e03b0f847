/*
 * Loads device images from MediaStore on a background thread and groups their content URIs by
 * album name. The resulting map goes to java.util.Observable observers on the main thread.
 * loadAlbumsInBackground skips starting a load while mIsLoading is set, and the flag is cleared on
 * the main thread after a result or a failed query. The last reported map is kept so that
 * registerObserver can replay it to observers that arrive later. getInstance keeps one shared
 * instance built on the application context.
 */
package com.android.launcher3.feature.photo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class PhotoRepository extends Observable {

    public boolean mIsLoading = false;
    public static volatile PhotoRepository INSTANCE;
    public final Context mContext;
    /** The last load's albums, for an observer that registers after that load reported. */
    private volatile Object mLastAlbums;

    public PhotoRepository(Context context) {
        this.mContext = context;
    }

    public static synchronized PhotoRepository getInstance(Context context) {
        if (INSTANCE == null) {
            // Uses the application context, so the shared instance does not keep an activity
            // alive.
            INSTANCE = new PhotoRepository(context.getApplicationContext());
        }
        return INSTANCE;
    }


    private void resetLoading() {
        mIsLoading = false;
    }

    private void loadAlbums() {
        HashMap<String, List<Uri>> cardListMap = new HashMap<>();

        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Sorts by album name, then newest first, so each album's list ends up in date-added
        // descending order; the HashMap itself keeps no album order.
        String sortOrder = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " ASC, " + MediaStore.Images.Media.DATE_ADDED + " DESC";

        try (Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder)) {
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int bucketIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

                while (cursor.moveToNext()) {
                    try {
                        long id = cursor.getLong(columnIndex);
                        String album = cursor.getString(bucketIndex);
                        if (TextUtils.isEmpty(album)) {
                            // Images with no bucket name are grouped under "SD Card".
                            album = "SD Card";
                        }
                        // Builds a content URI from the row id, for example id 42 gives
                        // EXTERNAL_CONTENT_URI followed by /42.
                        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
                        if (!cardListMap.containsKey(album)) {
                            cardListMap.put(album, new ArrayList<>());
                        }
                        cardListMap.get(album).add(uri);
                    } catch (Exception e) {
                        Log.e("PhotoRepository", "getAllImagesGroupedByAlbum: ", e);
                    }
                }
            }
            // Posted even when the cursor is null, which gives observers an empty map.
            postAlbumsResult(cardListMap);
        } catch (Exception e) {
            // On query failure no observer is notified; only the loading flag is reset, so a later
            // call can try again.
            new Handler(Looper.getMainLooper()).post(this::resetLoading);
        }
    }

    private void postAlbumsResult(Object data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            mIsLoading = false;
            mLastAlbums = data;
            // Observable.notifyObservers does nothing unless setChanged was called first.
            setChanged();
            notifyObservers(data);
        });
    }

    public void loadAlbumsInBackground() {
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        new Thread(this::loadAlbums).start();
    }


    public void registerObserver(Observer observer) {
        addObserver(observer);
        // Observers register off the main thread: a load may have reported before this one came.
        Object last = mLastAlbums;
        // The replay is posted, so it reaches the observer on the main thread like a normal
        // update.
        if (last != null) new Handler(Looper.getMainLooper()).post(() -> observer.update(this, last));
    }

    public void unregisterObserver(Observer observer) {
        deleteObserver(observer);
    }
}
