/*
 * Lets the user pick an image for a photo home-screen widget: after the storage permission is
 * granted, initWidget opens the picker, onActivityResult sends the picked image to a square crop,
 * and handleCropResult saves the crop as a PNG under the app's files directory. The saved path is
 * added to the ItemWidget, the widget's RemoteViews are rebuilt from a bitmap loaded on a
 * background executor, and an update broadcast goes to PictureWidgetProvider. The widget field and
 * the static widgetDir are shared by these steps, so initWidget must run before any picker or crop
 * result arrives.
 */
package com.alretra.dortanix.picturewidget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;
import com.alretra.dortanix.basewidget.ItemWidget;
import com.alretra.dortanix.basewidget.WidgetType;
import com.alretra.dortanix.basewidget.WidgetUtils;
import com.alretra.dortanix.crop.Crop;
import com.alretra.dortanix.weather.data.ExecutorImpl;
import com.alretra.dortanix.weather.data.IExecutor;
import com.alretra.dortanix.weather.data.MainThreadImpl;
import com.alretra.dortanix.permission.PermissionCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PictureActivity extends Activity {
    /**
     * Compared in onRequestPermissionsResult; results under any other code are ignored there.
     */
    private final int requestCode = 101;
    private ItemWidget widget;
    /**
     * Static, so once it is set the same directory is reused by later instances in the same
     * process.
     */
    private static File widgetDir;

    private void initWidget() {
        // Starts as cancelled so the host sees a cancellation unless handleCropResult reaches its
        // success path.
        setResult(RESULT_CANCELED);
        ensureWidgetDir(this);
        widget = new ItemWidget(1);
        // Falls back to INVALID_APPWIDGET_ID when the launching intent carries no widget id.
        widget.setIdWidget(getIntent().getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID));
        widget.setType(WidgetType.PHOTO_WIDGET);
        Crop.pickImage(this);
    }

    private int getMinSide(Bitmap bitmap) {
        return Math.min(bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Uses system resources, so the size is the whole display's, independent of this activity's
     * configuration.
     */
    private int getScreenMinSize() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    private void cropImage(Uri sourceUri) {
        // The crop always writes the same cache file, so each crop replaces the previous one
        // before it is copied out.
        Crop.of(sourceUri, Uri.fromFile(new File(getCacheDir(), "cropped"))).asSquare()
                .start(this);
    }

    @SuppressLint("SimpleDateFormat")
    private void handleCropResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            try {
                Uri resultUri = Crop.getOutput(data);
                Bitmap bitmap;
                try (InputStream in = getContentResolver().openInputStream(resultUri)) {
                    // An undecodable stream gives a null bitmap; the size check then throws and
                    // the catch below shows the toast.
                    bitmap = BitmapFactory.decodeStream(in);
                }

                if (isBitmapLargerThanScreen(bitmap)) {
                    // Example: a 3000x3000 crop on a 1080x2340 screen has min side 3000 > 1080, so
                    // it becomes 1080x1080; a crop of 1080 or less is kept as it is.
                    int newSize = Math.min(getMinSide(bitmap), getScreenMinSize());
                    bitmap = Bitmap.createScaledBitmap(bitmap, newSize, newSize, false);
                }

                // Names have one-second resolution, so two saves within the same second write to
                // the same file.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
                File file = new File(widgetDir, timeStamp + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                List<String> arrayList = new ArrayList<>();
                arrayList.add(file.getAbsolutePath());
                widget.addPhoto(arrayList);
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
                IExecutor executor = new ExecutorImpl(new MainThreadImpl());
                // The bitmap is loaded off the main thread, and only the RemoteViews update is
                // posted back to it.
                executor.getLocalIO().execute(() -> loadWidgetBitmap(executor, appWidgetManager));
                // Explicit intent to PictureWidgetProvider carrying only this widget's id; its
                // onUpdate also refreshes every non-photo widget.
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, getApplicationContext(), PictureWidgetProvider.class);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widget.getIdWidget()});
                sendBroadcast(intent);
                setResult(RESULT_OK);
            } catch (Exception ignore) {
                // Reached on any failure in the steps above; the result stays cancelled.
                Toast.makeText(this, "Can not read image please check permission", Toast.LENGTH_LONG).show();
            }
        }
        // Runs whether or not a photo was saved, including when the crop was cancelled.
        Utilities.addWidget(this, widget);
        finish();
    }

    private void updateWidgetBitmap(Bitmap bitmap, AppWidgetManager appWidgetManager) {
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.base_widget_layout);
        remoteViews.setImageViewBitmap(R.id.picture_widget, bitmap);
        appWidgetManager.updateAppWidget(widget.getIdWidget(), remoteViews);
    }

    private void loadWidgetBitmap(IExecutor executor, AppWidgetManager manager) {
        Bitmap bitmap = WidgetUtils.getBitmap(getApplicationContext(), widget);
        executor.getMainThread().execute(() -> updateWidgetBitmap(bitmap, manager));
    }

    private static void ensureWidgetDir(Context context) {
        if (widgetDir == null) {
            widgetDir = context.getFilesDir();
            widgetDir = new File(widgetDir, "/widgetImage");
        }
        // Creates only the last directory level, on first use or if it was deleted; the return
        // value is not checked.
        if (!widgetDir.exists()) widgetDir.mkdir();
    }


    private boolean isBitmapLargerThanScreen(Bitmap bitmap) {
        return getMinSide(bitmap) > getScreenMinSize();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9162: image picked, 6709: image cropped
        if (requestCode == 9162 && resultCode == RESULT_OK && data != null) {
            Uri imageUri = data.getData();
            cropImage(imageUri);
        } else if (requestCode == 6709) {
            // Handled whatever the result code; handleCropResult only processes RESULT_OK and
            // finishes the activity either way.
            handleCropResult(resultCode, data);
        } else {
            // Also reached on a cancelled pick or a pick without data, which closes the activity.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below Q both read and write access are requested; from Q on, only read. initWidget runs
        // only on a grant, and a denial does nothing.
        // From Android 13 on, read is the photos' permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Utilities.requestPermissions(getApplicationContext(), new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            initWidget();
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
        } else {
            Utilities.requestPermissions(getApplicationContext(), new String[]{
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                                    ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE},
                    new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            initWidget();
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on a write-storage grant under requestCode; other entries in the result are
        // skipped.
        if (requestCode == this.requestCode) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        widget = new ItemWidget(1);
                        widget.setIdWidget(getIntent().getIntExtra(
                                AppWidgetManager.EXTRA_APPWIDGET_ID,
                                AppWidgetManager.INVALID_APPWIDGET_ID));
                        widget.setType(WidgetType.PHOTO_WIDGET);
                        // Points at the files directory itself; because ensureWidgetDir keeps any
                        // non-null value, later saves in this process go there too.
                        widgetDir = getFilesDir();
                        Crop.pickImage(this);
                    }
                }
            }
        }
    }
}
