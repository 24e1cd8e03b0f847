/*
 * Lets the user configure a picture widget and keeps the widget's images in a "widgetImage" folder
 * under the app's internal files directory. onCreate first checks the storage or media-image
 * permissions, then reads the widget id from the launching intent and refreshes widgets. It asks
 * for the permissions if any are missing, and onRequestPermissionsResult does the same setup once
 * they are granted. A result for request 9162 carries a chosen image, which is sent to
 * CropImageActivity for a square crop. The crop result (6709) is scaled, saved as a PNG, shown on
 * the widget and broadcast to PictureWidgetProvider. Static helpers share pictureDir to clear,
 * delete or load saved pictures.
 */
package com.alretra.dortanix.picturewidget;

import android.Manifest;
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
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.alretra.dortanix.R;
import com.alretra.dortanix.crop.CropImageActivity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ext.launcher.core.widget.WidgetRefresher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PictureWidgetConfiguration extends Activity {
    /**
     * Static, so it is shared by every instance and helper; once set, it is reused until
     * onRequestPermissionsResult clears it.
     */
    public static File pictureDir;
    /**
     * Stays INVALID_APPWIDGET_ID until the launching intent's extras supply an id.
     */
    public int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Below Q both write and read are asked; from Q on only read, which is the photos' permission
     * from Android 13 on. The first entry is the one whose grant configures the widget.
     */
    public String[] permissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"} : new String[]{
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE};

    public static void clearPictures(Context context) {
        try {
            // Resolves and creates the folder on first use. If the folder is missing after that,
            // the next check returns without deleting anything.
            if (pictureDir == null) {
                pictureDir = context.getFilesDir();
                pictureDir = new File(pictureDir, "/widgetImage");
                if (!pictureDir.exists()) {
                    pictureDir.mkdir();
                }
            }
            if (!pictureDir.exists() || !pictureDir.isDirectory())
                return;
            // Any exception thrown here, including from a null listing, ends up in the empty catch
            // below.
            File[] f = pictureDir.listFiles();
            for (File file : f) {
                file.delete();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Deletes the file at index i of the folder listing; an index outside the listing throws and
     * is silently ignored.
     */
    public static void deletePicture(Context context, int i) {
        try {
            ensurePictureDir(context);
            File[] file = pictureDir.listFiles();
            File targetFile = file[i];
            Log.d("Robin", "delete Picture " + targetFile);
            if (targetFile.exists()) {
                targetFile.delete();
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Returns null when the index is out of range, the file is gone, decoding fails or any
     * exception occurs.
     */
    public static Bitmap loadPicture(Context context, int i) {
        try {
            ensurePictureDir(context);
            File[] file = pictureDir.listFiles();
            File targetFile = file[i];
            Log.d("Robin", "file[pos] " + targetFile);

            if (targetFile.exists()) {
                try (InputStream in = context.getContentResolver().openInputStream(Uri.fromFile(targetFile))) {
                    return BitmapFactory.decodeStream(in);
                }
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    /**
     * Unlike clearPictures, this recreates the folder even when pictureDir was already set.
     */
    public static void ensurePictureDir(Context context) {
        if (pictureDir == null) {
            pictureDir = context.getFilesDir();
            pictureDir = new File(pictureDir, "/widgetImage");
        }
        if (!pictureDir.exists()) {
            pictureDir.mkdir();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A configuration activity that finishes without RESULT_OK makes the host drop the new
        // widget, so cancel is the default until an image is saved.
        setResult(RESULT_CANCELED);

        // Checks the last and first entries; when the array holds one permission, both checks test
        // the same one.
        boolean hasPermission = hasPermission(permissions[permissions.length - 1]) && hasPermission(permissions[0]);
        if (hasPermission) {
            ensurePictureDir(this);

            // Find the widget id from the intent.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                        AppWidgetManager.INVALID_APPWIDGET_ID);
            }

            // If they gave us an intent without the widget id, just bail.
            if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                // finish() does not end this method, so the refresh below still runs.
                finish();
            }

            WidgetRefresher.refresh(this);

        } else {
            // One request for the whole array is made as soon as any entry is missing; break
            // prevents repeat requests.
            for (String permission : permissions) {
                if (!hasPermission(permission)) {
                    ActivityCompat.requestPermissions(this, permissions, 101);
                    break;
                }
            }
        }
    }


    public final boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(PictureWidgetConfiguration.this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            for (int i = 0; i < permissions.length; i++) {
                // Only a grant of the first entry triggers setup. The widget id is read again and
                // pictureDir is cleared so the folder is resolved afresh.
                if (permissions[i].equals(this.permissions[0]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // Find the widget id from the intent.
                    Bundle extras = getIntent().getExtras();
                    if (extras != null) {
                        widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                                AppWidgetManager.INVALID_APPWIDGET_ID);
                    }
                    pictureDir = null;
                    ensurePictureDir(this);
                    WidgetRefresher.refresh(this);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            Uri selectedImage = imageReturnedIntent.getData();
            // The crop writes into a fixed "cropped" file in the cache directory and returns its
            // URI in the "output" extra.
            File cropped = new File(getCacheDir(), "cropped");
            Uri outputUri = Uri.fromFile(cropped);
            Intent cropIntent = new Intent();
            cropIntent.setData(selectedImage);
            cropIntent.putExtra("output", outputUri);
            // Aspect 1:1 asks the crop screen for a square image.
            cropIntent.putExtra("aspect_x", 1);
            cropIntent.putExtra("aspect_y", 1);
            cropIntent.setClass(this, CropImageActivity.class);
            startActivityForResult(cropIntent, 6709);
        } else if (requestCode == 6709) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri imageUri = imageReturnedIntent.getParcelableExtra("output");
                    Bitmap b;
                    try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                        b = BitmapFactory.decodeStream(in);
                    }
                    // Limits the bitmap to the screen's shorter side. For example, a 1500×1500
                    // crop on a 1080×2340 screen: min 1500 > 1080, so it becomes 1080×1080. Both
                    // target sides use the smaller value, so a non-square bitmap is made square.
                    if (Math.min(b.getWidth(), b.getHeight()) > (Math.min(Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels)))
                        b = Bitmap.createScaledBitmap(b, Math.min(Math.min(b.getWidth(), b.getHeight()), Math.min(Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels)), Math.min(Math.min(b.getWidth(), b.getHeight()), Math.min(Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels)), false);
                    // The name has one-second resolution, so two saves within the same second use
                    // the same file name.
                    String name = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
                    File image = new File(pictureDir, name + ".png");
                    try (FileOutputStream out = new FileOutputStream(image)) {
                        b.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());

                    // The bitmap is pushed to the widget straight away. The broadcast then lets
                    // PictureWidgetProvider run its own update for this id.
                    RemoteViews views = new RemoteViews(this.getPackageName(), R.layout.picture_widget_layout);
                    views.setImageViewBitmap(R.id.picture, b);
                    appWidgetManager.updateAppWidget(widgetId, views);

                    Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, this.getApplicationContext(), PictureWidgetProvider.class);
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId});

                    sendBroadcast(intent);
                    setResult(RESULT_OK);
                } catch (Exception e) {
                    Toast.makeText(this, "Can not read image please check permission", Toast.LENGTH_LONG).show();
                }
            }
            // After the crop result, success or not, the activity closes.
            finish();
        } else {
            finish();
        }
    }
}
