/*
 * Lets the user build a lock screen: choose a wallpaper from a list fetched in the background or
 * from the system image picker, preview it with a clock and a row of widgets, then confirm.
 * WallpaperListLoader fills mGroups, which the adapter shares; picking a wallpaper loads a
 * screen-sized bitmap into mBitmap and fades in the preview layer. config holds the lock screen
 * being edited, and its widget specs are "type|span" strings whose spans may total at most 4.
 * Confirm either stores config through the DAO (screenType 2) or writes the bitmap to files with
 * SaveWallpaperTask, whose callbacks wait in pendingActions while the activity is paused and run
 * in onResume.
 */
package com.alretra.lockscreen.screens;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import lock.screen.core.WidgetConfigListener;
import lock.screen.core.adapter.WallpaperAdapter;
import lock.screen.core.model.LockedApp;
import lock.screen.core.model.WallpaperCategory;
import lock.screen.core.model.WallpaperItem;
import lock.screen.core.task.SaveWallpaperTask;
import lock.screen.core.task.WallpaperApi;
import app.common.lock.prefs.LockPrefs;

import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.launcher3.util.RunnableWithId;
import com.alretra.lockscreen.common.ClockWidget;
import com.alretra.lockscreen.database.LockscreenDatabase;
import com.alretra.lockscreen.screens.editor.LockScreenListener;
import com.alretra.lockscreen.screens.editor.WidgetFactory;
import com.alretra.lockscreen.screens.editor.result.ResultDialog;
import com.alretra.lockscreen.screens.editor.widgets.WidgetPickerDialog;
import com.alretra.lockscreen.screens.editor.widgets.WidgetView;
import com.alretra.lockscreen.screens.editor.WidgetDialog;
import com.alretra.lockscreen.screens.editor.clock.ClockSettingsDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperLockScreenActivity extends BaseActivity implements
        WidgetConfigListener, View.OnClickListener, LockScreenListener {

    private final String logTag = WallpaperLockScreenActivity.class.getSimpleName();

    private LinearLayout widgetContainer;
    private ImageView previewImage;
    private ConstraintLayout wallpaperPreviewLayout;
    private RecyclerView wallpaperList;
    /**
     * Last bitmap loaded by selectWallpaper or the picker. Confirm on a new screen saves only when
     * this is non-null, and a successful save sets it back to null.
     */
    private Bitmap mBitmap;
    /**
     * Shared with mAdapter. Only WallpaperListLoader.onPostExecute appends to it, on the main
     * thread.
     */
    private final ArrayList<WallpaperCategory> mGroups = new ArrayList<>();
    private WallpaperAdapter mAdapter;
    /**
     * Set in onCreate from Resources.getSystem(). Its width and height are the target size for
     * every Glide bitmap load here.
     */
    private DisplayMetrics mDisplayMetrics;
    /**
     * The lock screen being edited. It is loaded by id when editing, and resetData replaces it
     * with a new LockedApp.
     */
    private LockedApp config;
    // 1 = new wallpaper, 2 = editing a saved lock screen
    private int screenType;
    /**
     * Read from the intent bundle. -1 means a new lock screen; any other value selects the edit
     * path.
     */
    private long lockId;
    private ClockWidget clockWidget;

    private boolean isBusy = false;
    /**
     * Starts true and becomes false in onCreate, so callbacks are queued only after the first
     * onPause and before the next onResume.
     */
    private boolean paused = true;
    /**
     * Callbacks held by deferUntilResumed; onResume runs them in insertion order.
     */
    private final ArrayList<Runnable> pendingActions = new ArrayList<>();

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Rebuilds the whole row from config on each call, so callers never add or remove widget views
     * one by one. Example: on a 1080x2400 screen, availableWidth is 972 and availableHeight is
     * 288, and baseSize = min(972/4-20, 288-20) = min(223, 268) = 223. A span-2 widget is then
     * 446x223 pixels.
     */
    private void populateWidgets() {
        widgetContainer.removeAllViews();

        List<String> widgetSpecs = config.getWidgetSpecs();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int availableWidth = (int) (metrics.widthPixels * 0.9);
        int availableHeight = (int) (metrics.heightPixels * 0.12);
        int baseSize = Math.min(availableWidth / 4 - 20, availableHeight - 20);
        for (String item : widgetSpecs) {
            // split takes a regex, so the pipe must be escaped. A spec without a numeric second
            // part makes parseInt or the array index throw.
            String[] parts = item.split("\\|");
            int widgetType = Integer.parseInt(parts[0]);
            int span = Integer.parseInt(parts[1]);
            WidgetView widgetView = WidgetFactory.create(this, widgetType);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(span * baseSize, baseSize);
            ((LinearLayout.LayoutParams) layoutParams).setMargins(10, 10, 10, 10);
            widgetView.prepare();
            widgetView.setLayoutParams(layoutParams);
            widgetView.setState(true);
            widgetView.setOnClickListener(this);
            // The spec string is the tag, so onClick can find and remove the matching entry in
            // config.
            widgetView.setTag(item);
            widgetContainer.addView(widgetView);
        }
    }

    /**
     * Puts the screen back in new-wallpaper mode with an empty LockedApp. lockId keeps its old
     * value.
     */
    private void resetData() {
        Log.i(logTag, "resetData");

        screenType = 1;
        config = new LockedApp();
    }

    /**
     * Visibility changes to VISIBLE only when the alpha animation ends. The clock is refreshed and
     * the widget row is rebuilt from the current config.
     */
    private void fadeInPreview() {
        wallpaperPreviewLayout.animate().alpha(1.0f).setDuration(168).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                wallpaperPreviewLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        })
                .start();
        clockWidget.refresh();
        populateWidgets();
    }

    /**
     * Used on the edit path. It also applies config's font and color to the clock and loads
     * config's wallpaper URL into the preview. It does not set mBitmap, so a later confirm on this
     * path stores config only.
     */
    private void loadWallpaperPreview() {
        wallpaperPreviewLayout.animate().alpha(1.0f).setDuration(168).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                wallpaperPreviewLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        })
                .start();

        clockWidget.refresh();
        clockWidget.setupFont(config);
        clockWidget.setupColor(config);

        Glide.with(this)
                .load(config.getWallpaperUrl())
                .into(previewImage);
        populateWidgets();
    }

    /**
     * For type 0, the calendar permission is requested when it is missing, but the widget is added
     * whatever the result. The span check follows.
     */
    @Override
    public void addWidget(int type, int mode) {
        // Require CALENDAR permission
        if (type == 0) {
            if (!LockPrefs.isCalendarGranted(this)) {
                LockPrefs.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR}, 0);
            }
        }
        List<String> region = config.getWidgetSpecs();
        if (!canAddWidget(region, mode)) {
            Toast.makeText(this, getString(R.string.toast_widget_item_full), Toast.LENGTH_LONG).show();
            return;
        }
        // mode is stored as the span. Example: with specs "1|2" and "3|1" the spans total 3, so
        // adding mode 2 gives 5 > 4 and is rejected with a toast before this line.
        region.add(type + "|" + mode);
        config.setWidgetSpecs(region);
        populateWidgets();
    }

    @Override
    public void setColor(int color) {
        // The mask drops the alpha byte. Example: 0xFF336699 becomes "#336699", and a color whose
        // low 24 bits are zero becomes "#000000".
        String colorHex = String.format("#%06X", 0xFFFFFF & color);
        config.setColor(colorHex);

        // preview
        clockWidget.setupColor(config);
    }

    @Override
    public void setFont(int fontCode) {
        config.setFont(fontCode);
        // preview
        clockWidget.setupFont(config);
    }

    /**
     * Sums the span field of each spec. An empty list sums to 0, so any mode up to 4 fits.
     */
    boolean canAddWidget(List<String> regionSpecs, int mode) {
        int spanSum = 0;
        for (String item : regionSpecs) {
            String[] parts = item.split("\\|");
            int currentSpan = Integer.parseInt(parts[1]);
            spanSum += currentSpan;
        }
        return spanSum + mode <= 4;
    }

    /**
     * Returns true only when the view is visible and its fade-out has started; it becomes GONE
     * when the animation ends. A null or hidden view returns false, and callers take that as the
     * signal to leave the activity through super.onBackPressed.
     */
    public boolean fadeOutView(final ConstraintLayout hiddenView) {
        if (hiddenView != null) {
            if (hiddenView.getVisibility() == View.VISIBLE) {
                hiddenView.animate().alpha(0.0f).setDuration(268).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        hiddenView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                        .start();
                return true;
            }
        }
        return false;
    }

    /**
     * The parameters shadow the fields of the same names. Old files are deleted and the new paths
     * are written into config before the task runs, so the task receives a config that already
     * points at its output files. The task runs on LockPrefs.EXECUTOR.
     */
    public void saveWallpaper(final LockedApp config, final Bitmap mBitmap) {
        File wallpaperFile = LockPrefs.getWallpaperFile(this, false);
        File thumbFile = LockPrefs.getWallpaperFile(this, true);
        Bitmap thumbBitmap = LockPrefs.scaleBitmap(getApplicationContext(), mBitmap);

        if (wallpaperFile.exists()) {
            wallpaperFile.delete();
        }

        if (thumbFile.exists()) {
            thumbFile.delete();
        }

        config.setWallpaperPath(wallpaperFile.getAbsolutePath());
        config.setThumbnailPath(thumbFile.getAbsolutePath());

        new SaveWallpaperTask(config, mBitmap, thumbBitmap, wallpaperFile, thumbFile, new SaveListener() {
            private void onFailure() {
                setLoading(false);
            }

            private void onSaved(long size) {
                setLoading(false);
                ResultDialog resultDialog = new ResultDialog(WallpaperLockScreenActivity.this);
                resultDialog.setSize(size);
                resultDialog.show();

                // Qualified this is needed to clear the field, because the parameter mBitmap
                // shadows it.
                WallpaperLockScreenActivity.this.mBitmap = null;
            }

            @Override
            public void onSuccess(final long size) {
                // Routed through deferUntilResumed so the result dialog is shown only while the
                // activity is resumed.
                Runnable callback = () -> onSaved(size);
                if (!deferUntilResumed(callback)) {
                    callback.run();
                }
            }

            @Override
            public void onError() {
                Runnable callback = this::onFailure;
                if (!deferUntilResumed(callback)) {
                    callback.run();
                }
            }
        }).executeOnExecutor(LockPrefs.EXECUTOR);
    }

    /**
     * Returns true when the callback was queued because the activity is paused; the caller then
     * must not run it. For a RunnableWithId, any entry equal to it is removed before adding, so
     * only the latest copy stays queued.
     */
    boolean deferUntilResumed(Runnable callback) {
        if (paused) {
            if (callback instanceof RunnableWithId) {
                pendingActions.remove(callback);
            }
            pendingActions.add(callback);
            return true;
        }
        return false;
    }

    /**
     * Request code 5 is matched in onActivityResult. The catch handles devices with no activity
     * for ACTION_OPEN_DOCUMENT.
     */
    @Override
    public void pickImage() {
        if (isBusy) {
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, 5);
        } catch (Throwable appError) {
            Toast.makeText(this, "Activity not found!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void selectWallpaper(WallpaperItem info, int pos) {
        if (isBusy) {
            return;
        }
        try {
            setLoading(true);

            // Skipping the memory cache and overriding to the screen size means each pick decodes
            // a fresh bitmap at display resolution. On failure only the loading state is cleared,
            // and mBitmap keeps its previous value.
            Glide.with(this)
                    .asBitmap()
                    .load(info.url)
                    .skipMemoryCache(true)
                    .apply(new RequestOptions().override(mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            mBitmap = resource;
                            previewImage.setImageBitmap(mBitmap);
                            fadeInPreview();
                            setLoading(false);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            setLoading(false);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or a null result intent is ignored. Otherwise the chosen Uri goes
        // through the same load-and-preview steps as selectWallpaper.
        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    final Uri input = data.getData();
                    setLoading(true);

                    Glide.with(this)
                            .asBitmap()
                            .load(input)
                            .skipMemoryCache(true)
                            .apply(new RequestOptions().override(mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels))
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    mBitmap = resource;
                                    previewImage.setImageBitmap(mBitmap);
                                    fadeInPreview();
                                    setLoading(false);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    setLoading(false);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                }
            }
        }
    }

    /**
     * When the preview is visible, back only hides it and leaves the activity open. config is
     * reset in both cases.
     */
    @Override
    public void onBackPressed() {
        boolean isFaded = fadeOutView(wallpaperPreviewLayout);
        if (!isFaded) {
            super.onBackPressed();
        }
        resetData();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // A tapped widget removes its own spec, found by the tag set in populateWidgets.
        if (v instanceof WidgetView) {
            String key = (String) v.getTag();
            List<String> widgetSpecs = config.getWidgetSpecs();
            // The iterator allows removal while looping. The break means only the first equal spec
            // goes, so duplicate widgets are removed one tap at a time.
            for (Iterator<String> iterator = widgetSpecs.iterator(); iterator.hasNext(); ) {
                String item = iterator.next();
                if (item.equals(key)) {
                    iterator.remove();
                    config.setWidgetSpecs(widgetSpecs);
                    widgetContainer.removeView(v);
                    break;
                }
            }
            return;
        }

        WidgetDialog dialog = null;
        // Only widget_container and clock_widget create a dialog. The dialog receives this
        // activity as its host.
        switch (v.getId()) {
            case R.id.widget_container:
                dialog = new WidgetPickerDialog(this);
                break;

            case R.id.action_back:
                boolean isFaded = fadeOutView(wallpaperPreviewLayout);
                if (!isFaded) {
                    super.onBackPressed();
                }
                break;

            // Editing stores config straight through the DAO. A new screen saves only when a
            // bitmap has been loaded; without one, only the reset below happens.
            case R.id.confirm_button:
                if (screenType == 2) {
                    LockscreenDatabase.instance.lockScreenItemDao().save(config);
                    boolean faded = fadeOutView(wallpaperPreviewLayout);
                    if (!faded) {
                        super.onBackPressed();
                    }
                } else {
                    if (mBitmap != null) {
                        setLoading(true);
                        saveWallpaper(config, mBitmap);
                        boolean faded = fadeOutView(wallpaperPreviewLayout);
                        if (!faded) {
                            super.onBackPressed();
                        }
                    }
                }
                // saveWallpaper has already passed the old config to the task, so replacing the
                // field here does not change what is saved.
                resetData();
                break;
            case R.id.clock_widget:
                dialog = new ClockSettingsDialog(this);
                break;
        }
        if (dialog != null) {
            dialog.setHost(this);
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        try {
            // A missing bundle throws on getLong, and the catch treats that as a new screen. A
            // bundle without lock_id yields 0, which counts as editing.
            Bundle data = intent.getBundleExtra("lock_screen_data");
            lockId = data.getLong("lock_id");
            Log.i(logTag, "WallpaperActivity with type " + screenType + " id " + lockId);
            screenType = lockId != -1 ? 2 : 1;
        } catch (Exception e) {
            screenType = 1;
        }

        // The database is opened here: the edit path below and SaveWallpaperTask use its instance.
        LockscreenDatabase.getInstance(this);
        config = screenType == 1 ? new LockedApp() :
                LockscreenDatabase.instance.lockScreenItemDao().getById(lockId);

        // From here on, callbacks run at once until the first onPause.
        paused = false;

        setContentView(R.layout.activity_wallpaper_lockscreen);
        initToolbar();

        wallpaperPreviewLayout = findViewById(R.id.wallpaper_preview);
        previewImage = findViewById(R.id.previewImage);
        wallpaperList = findViewById(R.id.wallpapers);
        widgetContainer = findViewById(R.id.widget_container);
        clockWidget = findViewById(R.id.clock_widget);

        clockWidget.setOnClickListener(this);
        findViewById(R.id.confirm_button).setOnClickListener(this);
        findViewById(R.id.action_back).setOnClickListener(this);
        findViewById(R.id.widget_container).setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        wallpaperList.setLayoutManager(layoutManager);
        setLoading(true);
        // The loader builds the groups in the background; onPostExecute adds them to mGroups,
        // which the adapter shares, and then refreshes it.
        new WallpaperListLoader().execute();
        // The loader's onPostExecute is posted to the main thread and cannot run before onCreate
        // returns, so mAdapter is assigned before it is used there.
        mAdapter = new WallpaperAdapter(mGroups, this);
        wallpaperList.setAdapter(mAdapter);

        if (!hasPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }

        // This must be set before any wallpaper load, because those loads read its width and
        // height.
        mDisplayMetrics = Resources.getSystem().getDisplayMetrics();
        if (screenType == 2) {
            loadWallpaperPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Queued save callbacks run here in the order they arrived, and the list is then cleared so
     * none run twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;

        if (pendingActions.size() > 0) {
            // Run pending actions
            for (int i = 0; i < pendingActions.size(); i++) {
                pendingActions.get(i).run();
            }
            pendingActions.clear();
        }
    }

    /**
     * Fetches a JSON array of wallpapers off the main thread and groups its items by category into
     * loadedGroups. onPostExecute hands the groups to mGroups on the main thread.
     */
    private class WallpaperListLoader extends AsyncTask<Void, Void, Void> {

        private final ArrayList<WallpaperCategory> loadedGroups = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            WallpaperApi api = new WallpaperApi();

            // Making a request to url and getting response
            String jsonStr = api.get("https://wallpapers.example/wallpaper/wallpaper_lock.json");
            Log.e(logTag, "Response from url: " + jsonStr);

            // A null response leaves loadedGroups empty, so the list stays empty and only the
            // loading state is cleared.
            if (jsonStr != null) {
                try {
                    JSONArray wallpapers = new JSONArray(jsonStr);
                    for (int i = 0; i < wallpapers.length(); i++) {
                        JSONObject c = wallpapers.getJSONObject(i);
                        String url = c.getString("url");
                        String thumb = c.getString("thumb");
                        int category = c.getInt("category");

                        WallpaperItem item = new WallpaperItem(url, thumb, category);
                        WallpaperCategory wpGroup = new WallpaperCategory(category);
                        // indexOf looks for a group equal to the new one. If one is found the item
                        // joins it; otherwise the new group is appended, so groups keep their
                        // first-seen order.
                        int index = loadedGroups.indexOf(wpGroup);

                        if (index >= 0) {
                            WallpaperCategory currentGroup = loadedGroups.get(index);
                            currentGroup.items.add(item);
                        } else {
                            wpGroup.items.add(item);
                            loadedGroups.add(wpGroup);
                        }
                    }
                } catch (final JSONException e) {
                    Log.e(logTag, "Json parsing error: " + e.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mGroups.addAll(loadedGroups);
            // The adapter is notified only when there are groups. setLoading(false) runs either
            // way.
            if (!mGroups.isEmpty()) {
                mAdapter.notifyDataSetChanged();
            }
            setLoading(false);
        }
    }
}
