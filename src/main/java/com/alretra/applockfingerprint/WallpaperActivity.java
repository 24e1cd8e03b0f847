/*
 * Lets the user pick a lock-screen wallpaper from a remote list, from two bundled drawables or
 * from a document picker, preview it full screen, and save it. onCreate starts a background JSON
 * fetch whose items fill the grid adapter. Every image source is decoded by Glide at screen size
 * into selectedBitmap and shown in the fading preview layout. The confirm button writes the bitmap
 * and a blurred copy to files through SaveWallpaperTask. The isBusy flag, set on confirm and
 * cleared three seconds later, makes the grid, default and gallery actions return early in the
 * meantime.
 */
package com.alretra.applockfingerprint;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alretra.applockfingerprint.common.Logger;
import com.alretra.dortanix.activities.base.SpacesItemDecoration;
import com.alretra.dortanix.activities.WallpaperActivity.WallpaperItem;
import com.alretra.applockfingerprint.service.SaveWallpaperTask;
import com.alretra.applockfingerprint.utils.AppLockPrefs;
import com.alretra.applockfingerprint.wallpaper.HttpRequest;
import com.alretra.applockfingerprint.wallpaper.WallpaperAdapter;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.android.launcher3.settings.custom.SwitchView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperActivity extends BaseActivity
        implements WallpaperAdapter.OnWallpaperClickListener, View.OnClickListener, SwitchView.OnCheckedChangeListener {
    private final String TAG = "WallpaperActivity";


    private ImageView previewImage;
    private Bitmap selectedBitmap;
    /**
     * Passed to the adapter in onCreate; LoadWallpapersTask appends to this same list on the main
     * thread and then notifies the adapter.
     */
    private ArrayList<WallpaperItem> wallpapers = new ArrayList<>();
    private WallpaperAdapter adapter;
    private ConstraintLayout previewLayout;
    /**
     * Only onClick sets this to true, and only resetBusyState clears it; onActivityResult does not
     * check it.
     */
    private boolean isBusy = false;
    /**
     * Assigned at the end of onCreate and read by every Glide request to size the decoded bitmap
     * to the full screen in pixels.
     */
    private DisplayMetrics displayMetrics;


    private void resetBusyState() {
        showLoading(false);
        isBusy = false;
    }

    /**
     * Starts from alpha 0 so the layout fades in over 168 ms; hidePreview later leaves it GONE at
     * alpha 0, so the reset here is what makes it visible again.
     */
    private void fadeInPreview() {
        previewLayout.setAlpha(0f);
        previewLayout.setVisibility(View.VISIBLE);

        previewLayout.animate()
                .alpha(1f)
                .setDuration(168)
                .start();
    }



    @Override
    public void onWallpaperClick(WallpaperItem wallpaper, int position) {
        if(isBusy) {
            return;
        }

        try {
            showLoading(true);

            // Memory cache is skipped and the size is overridden to the screen, so each tap
            // decodes a fresh full-screen bitmap that becomes the one saved on confirm.
            Glide.with(WallpaperActivity.this)
                    .asBitmap()
                    .skipMemoryCache(true)
                    .load(wallpaper.url)
                    .apply(new RequestOptions().override(displayMetrics.widthPixels, displayMetrics.heightPixels))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            selectedBitmap = resource;
                            previewImage.setImageBitmap(resource);
                            fadeInPreview();
                            showLoading(false);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);

                            showLoading(false);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
        catch (Exception e) {
        }
    }


    @Override
    public void setDefaultWallpaper(int choice) {
        if(isBusy) {
            return;
        }

        // Choice 1 selects the first bundled drawable; every other value, including 0 or
        // negatives, falls through to the second.
        int defaultRes;

        if (choice == 1) {
            defaultRes = R.drawable.wallpaper_default_one;
        }
        else {
            defaultRes = R.drawable.wallpaper_default_two;
        }

        try {
            showLoading(true);

            Glide.with(WallpaperActivity.this)
                    .asBitmap()
                    .skipMemoryCache(true)
                    .load(defaultRes)
                    .apply(new RequestOptions().override(displayMetrics.widthPixels, displayMetrics.heightPixels))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            selectedBitmap = resource;
                            previewImage.setImageBitmap(resource);
                            showLoading(false);
                            fadeInPreview();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);

                            showLoading(false);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
        catch (Exception e) {
        }
    }

    /**
     * Returns true only when the preview was visible and a hide was started, which callers use to
     * decide whether back should close the activity instead. The parameter shadows the field of
     * the same name.
     */
    public boolean hidePreview(ConstraintLayout previewLayout) {
        if (previewLayout != null && previewLayout.getVisibility() == View.VISIBLE) {
            previewLayout.animate()
                    .alpha(0f)
                    .setDuration(268L)
                    .start();
            // The 269 ms delay lets the 268 ms fade finish before the view is removed, otherwise
            // it would vanish before it had faded out.
            previewLayout.postDelayed(() -> {
                previewLayout.setVisibility(View.GONE);
                previewLayout.setBackgroundColor(Color.BLACK);
            }, 269);
            return true;
        }

        return false;
    }

    /**
     * The blur runs on the calling thread before anything is written; only the two file writes go
     * to AppLockPrefs.executor.
     */
    public void saveWallpaper(Bitmap bitmap) {
        File targetWallpaperFile = AppLockPrefs.getWallpaperFile(this);
        File targetBlurWallpaperFile = AppLockPrefs.getBlurWallpaperFile(this);
        Bitmap blurBitmap = AppLockPrefs.blurBitmap(getApplicationContext(), bitmap);

        // If either file exists both are deleted, so an old plain and blurred pair is never left
        // half replaced.
        if (targetWallpaperFile.exists() || targetBlurWallpaperFile.exists()) {
            targetWallpaperFile.delete();
            targetBlurWallpaperFile.delete();
        }

        SaveWallpaperTask saveWallpaperTask = new SaveWallpaperTask(bitmap, targetWallpaperFile);
        saveWallpaperTask.executeOnExecutor(AppLockPrefs.executor);

        SaveWallpaperTask saveBlurWallpaperTask = new SaveWallpaperTask(blurBitmap, targetBlurWallpaperFile);
        saveBlurWallpaperTask.executeOnExecutor(AppLockPrefs.executor);
    }

    @Override
    public void pickFromGallery() {
        if(isBusy) {
            return;
        }

        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // Request code 0x5 must match the check in onActivityResult, or the picked image is
            // ignored.
            startActivityForResult(intent, 0x5);

        } catch (Throwable e) {
            Toast.makeText(this, "Activity not found!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCheckedChanged(SwitchView toggle, boolean value) {
        int id = toggle.getId();
        // Only the blur switch is persisted; toggles from other views with this listener are
        // ignored.
        if(id == R.id.switchBlur) {
            AppLockPrefs.setBlurEnabled(this, value);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0x5) {
            if (resultCode == RESULT_OK) {
                // A cancelled pick or a null result intent does nothing; the spinner is only shown
                // once a result is being loaded.
                if (data != null) {
                    Uri uri = data.getData();

                    showLoading(true);

                    Glide.with(WallpaperActivity.this)
                            .asBitmap()
                            .load(uri)
                            .skipMemoryCache(true)
                            .apply(new RequestOptions().override(displayMetrics.widthPixels, displayMetrics.heightPixels))
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    selectedBitmap = resource;
                                    previewImage.setImageBitmap(resource);
                                    fadeInPreview();
                                    showLoading(false);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);

                                    showLoading(false);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With the preview open, back closes only the preview; a second press leaves the activity.
        if (!hidePreview(previewLayout)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.action_back) {
            if (!hidePreview(previewLayout)) {
                super.onBackPressed();
            }
        } else if (id == R.id.confirm_button) {
            // Nothing happens when no image has been loaded yet. Otherwise the save is queued and
            // the preview is closed, or the activity is left when no preview is showing.
            if (selectedBitmap != null) {
                isBusy = true;
                showLoading(true);

                saveWallpaper(selectedBitmap);

                if (!hidePreview(previewLayout)) {
                    super.onBackPressed();
                }

                // Keep the screen locked while the wallpaper files are being written
                new Handler().postDelayed(() -> resetBusyState(), 3000);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        initBaseViews();

        previewLayout = findViewById(R.id.wallpaper_preview);
        previewImage = findViewById(R.id.previewImage);

        SwitchView switchView = findViewById(R.id.switchBlur);
        switchView.setOnCheckedChangeListener(this);
        // The listener is attached before setChecked, so restoring the stored value also calls
        // onCheckedChanged and writes it back to prefs.
        switchView.setChecked(AppLockPrefs.isBlurEnabled(this));

        RecyclerView recyclerView = findViewById(R.id.grid_wallpaper);

        findViewById(R.id.confirm_button).setOnClickListener(this);
        findViewById(R.id.action_back).setOnClickListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The task is started before the adapter exists, which works because onPostExecute runs on
        // the main thread and cannot run before onCreate returns.
        new LoadWallpapersTask().execute();

        adapter = new WallpaperAdapter(wallpapers, this, this);
        recyclerView.setAdapter(adapter);

        int space = getResources().getDimensionPixelSize(R.dimen.column_spacing);
        recyclerView.addItemDecoration(new SpacesItemDecoration(space));

        displayMetrics = Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Fetches a JSON array of objects with "url" and "thumb" fields off the main thread into a
     * private list, so the shared list is touched only in onPostExecute on the main thread.
     */
    private class LoadWallpapersTask extends AsyncTask<Void, Void, Void> {
        private final ArrayList<WallpaperItem> loaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpRequest jsonParser = new HttpRequest();
            String json = jsonParser
                    .get("https://wallpaper-host.example/wallpaper/wallpaper_lock.json");

            Logger.log(TAG, "Response from url: " + json);

            // A null response leaves the list empty and the grid unchanged.
            if (json != null) {
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    for (int i=0; i<jsonArray.length();i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String url = jsonObject.getString("url");
                        String thumb = jsonObject.getString("thumb");

                        loaded.add(new WallpaperItem(url, thumb));
                    }
                } catch (JSONException e) {
                    Logger.log(TAG, "Json parsing error: " + e.getMessage());
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            wallpapers.addAll(loaded);
            // An empty fetch skips the notify, since the list was already empty.
            if(!wallpapers.isEmpty()) {
                adapter.notifyDataSetChanged();
            }
        }

    }
}
