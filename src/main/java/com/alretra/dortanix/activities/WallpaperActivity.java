/*
 * Wallpaper picker screen: a three-column grid whose first three cells are fixed choices and whose
 * other cells come from a JSON list downloaded in the background. Choosing a cell loads the image
 * with Glide into mDrawable and a preview overlay that fades in. The confirm button turns
 * mDrawable into a bitmap and sets it as the system wallpaper on a worker thread, then fades the
 * overlay out. Back presses first close a visible preview and leave the activity only when none is
 * shown. mItemList is filled by the download task and read by click handling, with grid position
 * minus three indexing it.
 */
package com.alretra.dortanix.activities;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.dortanix.activities.base.SpacesItemDecoration;
import com.alretra.dortanix.activities.controller.WallpaperAdapter;
import com.alretra.dortanix.activities.controller.WallpaperItemClickInterface;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperActivity extends BaseActivity implements WallpaperItemClickInterface, View.OnClickListener {
    private ViewGroup mRootView;
    private TextView mLable;
    /**
     * Full-screen overlay shown while a wallpaper is previewed; its visibility decides what back
     * does.
     */
    private ConstraintLayout mPreViewLayout;
    private ImageView mPreviewImage;
    /**
     * Last successfully loaded image; stays null until a load succeeds, and confirm does nothing
     * until then.
     */
    private Drawable mDrawable;

    private RecyclerView mGridWallpaper;
    private WallpaperAdapter mAdapter;

    /**
     * Request code for the image chooser, matched in onActivityResult.
     */
    public static final int IMAGE_PICK = 5;

    private final String TAG = "WallpaperActivity";

    /**
     * Downloaded entries only; a grid position p of 3 or more maps to index p - 3.
     */
    private ArrayList<WallpaperItem> mItemList= new ArrayList<>();

    /**
     * One downloaded entry as parsed from the JSON; url is the image loaded when its cell is
     * chosen, and thumb is carried alongside it.
     */
    public static class WallpaperItem {

        public String url;
        public String thumb;

        public WallpaperItem(String url, String thumb) {
            this.url = url;
            this.thumb = thumb;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        mRootView = findViewById(R.id.root_layout);
        mLable = findViewById(R.id.action_bar_label);
        mPreViewLayout = findViewById(R.id.wallpaper_preview);
        mPreviewImage = findViewById(R.id.previewImage);
        mGridWallpaper = findViewById(R.id.grid_wallpaper);

        findViewById(R.id.confirm_button).setOnClickListener(this);
        findViewById(R.id.action_back).setOnClickListener(this);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mGridWallpaper.setLayoutManager(layoutManager);

        // The task parses on a worker thread; onPostExecute adds the entries to mItemList, which
        // the adapter below is built on, on the main thread after onCreate returns, so mAdapter
        // is set by the time it is notified.
        new LoadDataTask().execute();

        //Rebuild adapter to view
        mAdapter = new WallpaperAdapter(mItemList, this, this);
        mGridWallpaper.setAdapter(mAdapter);

        //Add space between items in RecyclerView
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.column_spacing);
        mGridWallpaper.addItemDecoration(new SpacesItemDecoration(spacingInPixels));

        updateBg();
        // Lets the window extend past the screen decorations, so the preview can cover the whole
        // display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public void wallpaperClick(int pos) {
        // Positions 0 to 2 are fixed cells: 0 opens an image chooser, 1 and 2 load bundled
        // drawables. Position 0 leaves wallpaperResourceId at 0, so no Glide load starts here and
        // the picked image arrives later in onActivityResult.
        if (pos < 3) {
            int wallpaperResourceId = 0;
            switch (pos) {
                case 0:
                    try {
                        Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        getIntent.setType("image/*");

                        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        pickIntent.setType("image/*");

                        // The chooser lists GET_CONTENT sources and adds the gallery pick intent
                        // as an extra initial choice.
                        Intent chooserIntent = Intent.createChooser(getIntent, "Select Image");
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});

                        startActivityForResult(chooserIntent, IMAGE_PICK);
                    } catch (Exception e) {
                        Log.e(e.getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case 1:
                    wallpaperResourceId = R.drawable.wallpaper_default_one;
                    break;
                case 2:
                    wallpaperResourceId = R.drawable.wallpaper_default_two;
                    break;
            }
            if (wallpaperResourceId != 0) {
                // The spinner stays up until one of the callbacks runs; both success and failure
                // hide it.
                showProgressBody(true);
                Glide.with(this).load(wallpaperResourceId).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        mDrawable = resource;
                        mPreviewImage.setImageDrawable(resource);
                        showProgressBody(false);
                        showPreview();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Toast.makeText(WallpaperActivity.this, "Please check internet connection.", Toast.LENGTH_LONG).show();
                        showProgressBody(false);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }
        } else {
            // An empty list means the download has not finished or returned nothing, so such
            // clicks are ignored. Example: position 5 selects mItemList.get(2).
            if (!mItemList.isEmpty()) {
                WallpaperItem item = mItemList.get(pos - 3);
                showProgressBody(true);
                Glide.with(this).load(item.url).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        mDrawable = resource;
                        mPreviewImage.setImageDrawable(resource);
                        showProgressBody(false);
                        showPreview();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Toast.makeText(WallpaperActivity.this, "Please check internet connection.", Toast.LENGTH_LONG).show();
                        showProgressBody(false);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                // isShowPreView both tests and closes the preview, so the first back only hides
                // it.
                if (!isShowPreView(mPreViewLayout)) {
                    super.onBackPressed();
                }
                break;
            case R.id.confirm_button:
                if (mDrawable != null) {
                    showProgressBody(true);
                    setupWallpaper(mDrawable);
                    Handler h = new Handler(getMainLooper());
                    // The spinner is hidden on a fixed 2211 ms timer, independent of when the
                    // wallpaper thread finishes.
                    h.postDelayed(() -> showProgressBody(false), 2211);
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (!isShowPreView(mPreViewLayout)) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true when the layout was visible, meaning the caller's back action was consumed by
     * closing it. The fade lasts 268 ms and the hide is posted at 269 ms so it lands after the
     * fade; the view is left at alpha 0, which showPreview resets.
     */
    public boolean isShowPreView(ConstraintLayout layout) {
        if (layout != null) {
            if (layout.getVisibility() == View.VISIBLE) {
                layout.animate().alpha(0).setDuration(268).start();
                layout.postDelayed(() -> {
                    layout.setVisibility(View.GONE);
                    layout.setBackgroundColor(Color.BLACK);
                }, 269);
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    private void showPreview() {
        // Alpha is zeroed before the view becomes visible so it fades in over 168 ms instead of
        // appearing at full opacity.
        mPreViewLayout.setAlpha(0);
        mPreViewLayout.setVisibility(View.VISIBLE);
        mPreViewLayout.animate().alpha(1).setDuration(168).start();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, and mDrawable keeps its previous
        // value.
        if (requestCode == IMAGE_PICK && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                showProgressBody(true);
                Glide.with(this).load(uri).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        mDrawable = resource;
                        mPreviewImage.setImageDrawable(resource);
                        showPreview();
                        showProgressBody(false);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Toast.makeText(WallpaperActivity.this, "Please check internet connection.", Toast.LENGTH_LONG).show();
                        showProgressBody(false);
                    }
                });

            }
        }

    }

    /**
     * Conversion and WallpaperManager.setBitmap run off the main thread; the overlay is closed on
     * the UI thread only after setBitmap returns, and any failure is only printed.
     */
    public final void setupWallpaper(Drawable dw) {
        new Thread(() -> {
            try {
                Bitmap bitmap = Utilities.drawableToBitmap(dw);
                WallpaperManager wlManager = WallpaperManager.getInstance(getApplicationContext());
                wlManager.setBitmap(bitmap);
                runOnUiThread(() -> isShowPreView(mPreViewLayout));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }).start();

    }

    @Override
    public void updateBg() {
        super.updateBg();
        mRootView.setBackgroundColor(isDarkMode ? Color.BLACK : Color.WHITE);
        mLable.setTextColor(isDarkMode ? Color.WHITE : Color.BLACK);
    }

    /**
     * Reads the whole response line by line and joins the lines without separators, which is
     * enough for JSON. Any error, including a network failure, yields an empty string, which
     * doInBackground treats as no data.
     */
    public static String getText(String url) {
        StringBuilder result = new StringBuilder();

        try {
            URL url1 = new URL(url);
            BufferedReader rd = new BufferedReader(new InputStreamReader(url1.openStream()));
            String line;
            while ((line = rd.readLine()) != null) {
                result.append(line);
            }
            rd.close();
        } catch (Exception e) {
            return "";
        }

        return result.toString();
    }

    /**
     * Downloads and parses the wallpaper list on a worker thread and hands it to the main thread
     * through onPostExecute.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, ArrayList<WallpaperItem>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected ArrayList<WallpaperItem> doInBackground(Void... arg0) {
            ArrayList<WallpaperItem> items = new ArrayList<>();

            String url = "https://wallpapers.example/wallpaper.json";

            String json = getText(url);
            Log.e(TAG, "Response from url: " + json);
            if (!json.equals("")) {
                try {
                    // Expects a top-level array of objects with string fields url and thumb. A
                    // malformed entry throws JSONException, which stops the loop but keeps what
                    // was parsed before it: if the third object lacks thumb, the first two are
                    // still returned.
                    JSONArray item = new JSONArray(json);

                    for (int i = 0; i < item.length(); i++) {
                        JSONObject jObj = item.getJSONObject(i);
                        String link = jObj.getString("url");
                        String thumb = jObj.getString("thumb");

                        items.add(new WallpaperItem(link, thumb));
                    }
                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                }

            }
            return items;
        }

        @Override
        protected void onPostExecute(ArrayList<WallpaperItem> result) {
            super.onPostExecute(result);
            // Runs on the main thread, the same thread where click handling reads mItemList; the
            // adapter is notified only when there is something to show.
            mItemList.addAll(result);

            /**
             * Updating parsed JSON data into the wallpaper grid
             * */
            if (!mItemList.isEmpty()) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
