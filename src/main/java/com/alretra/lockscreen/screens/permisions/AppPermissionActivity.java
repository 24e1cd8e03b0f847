/*
 * Runs a three-page first-install flow in one container: a consent page, a wallpaper picker and a
 * page that sends the user to the system home-app settings. The hosted fragments call back into
 * the public methods to move forward, and showPage swaps the fragment in R.id.content_frame. A
 * chosen wallpaper goes through applyWallpaper. That method either requests the storage
 * permission, parking the drawable in pendingDrawable until onRequestPermissionsResult, or sets it
 * at once on a background thread. Back presses are ignored.
 */
package com.alretra.lockscreen.screens.permisions;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.launcher3.Launcher;
import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.common.lock.prefs.LockPrefs;

public class AppPermissionActivity extends AppCompatActivity {

    private WallpaperManager wallpaperManager;
    private Handler uiHandler;
    /**
     * Holds the chosen wallpaper across a permission request, because onRequestPermissionsResult
     * gets no drawable and must read it back from here.
     */
    private Drawable pendingDrawable;

    /**
     * Sends the step name as the value of a parameter whose key matches the event name, so every
     * step shares one event. Any failure is swallowed so analytics never stops the flow.
     */
    private void logAnalyticsEvent(String event) {
        try {
            Bundle params = new Bundle();
            params.putString("first_install_event", event);
            FirebaseAnalytics.getInstance(this).logEvent("first_install_event", params);
        } catch (Exception ignore) {
        }
    }

    /**
     * Index 1 gives the wallpaper page, 2 the home-settings page, and any other value the first
     * page. Only 1 and 2 are logged here, so onCreate logs the first page itself.
     */
    private void showPage(int pageIndex) {
        Fragment fragment = FirstPageFragment.newInstance();
        if (pageIndex == 1) {
            logAnalyticsEvent("wallpaper_page");
            fragment = WallpaperPageFragment.newInstance();
        } else if (pageIndex == 2) {
            logAnalyticsEvent("default_page");
            fragment = StartDefaultPageFragment.newInstance();
        }
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commit();
    }

    private void hideSystemBars() {
        WindowInsetsControllerCompat windowInsetsController =
                ViewCompat.getWindowInsetsController(getWindow().getDecorView());
        if (windowInsetsController == null) {
            return;
        }
        // Configure the behavior of the hidden system bars
        windowInsetsController.setSystemBarsBehavior(2);
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
    }

    /**
     * Runs after a granted permission: moves on to page 2, then sets the drawable saved by
     * applyWallpaper, which may be null if nothing was picked.
     */
    private void setWallpaperAndContinue() {
        showPage(2);
        setWallpaperAsync(pendingDrawable);
    }

    /**
     * Runs on a worker thread. Conversion or WallpaperManager errors are dropped, so the flow
     * continues even when the wallpaper stays unchanged.
     */
    private void setWallpaper(Drawable drawable) {
        try {
            Bitmap bitmap = Utilities.drawableToBitmap(drawable);
            wallpaperManager.setBitmap(bitmap);
        } catch (Throwable t) {
            // ignore error
        }
    }

    public void onSkipWallpaper() {
        logAnalyticsEvent("wallpaper_page_skip");
        showPage(2);
    }

    /**
     * Opens the system settings for the default home app, passing this launcher's flattened
     * component name as the fragment-args extra, then finishes this activity. If startActivity
     * throws, for example because no settings screen handles the intent, the catch skips finish
     * and the user stays on the page.
     */
    public void openHomeSettings() {
        try{
            ComponentName launcherComponent = new ComponentName(this, Launcher.class);

            startActivity(new Intent(Settings.ACTION_HOME_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(":settings:fragment_args_key", launcherComponent.flattenToString()));
            finish();
        } catch (Exception ignore) {}
    }

    public void showWallpaperPage() {
        showPage(1);
    }

    @Override
    public void onBackPressed() {
        // back pressed should be disabled
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_permission);

        View content = findViewById(R.id.content_frame);

        hideSystemBars();

        wallpaperManager = WallpaperManager.getInstance(this);

        // On recreation the fragment manager restores the current page, so the first page is shown
        // only on a fresh start.
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) == null) {
            showPage(0);
            logAnalyticsEvent("first_page");
        }

        uiHandler = new Handler();

        // Pads the container by the status-bar insets only and consumes them, so child views
        // receive no further insets.
        ViewCompat.setOnApplyWindowInsetsListener(content,  (v, insets) -> {
            Insets insetValues = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            v.setPadding(insetValues.left, insetValues.top, insetValues.right, insetValues.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHandler.removeCallbacks(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array leaves this true, so it is treated as granted.
        boolean isGranted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
                break;
            }
        }
        if (isGranted) {
            // Posting queues the page change to run after this callback returns rather than inside
            // it.
            uiHandler.post(this::setWallpaperAndContinue);
        } else {
            Toast.makeText(this, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * If storage permission is missing, the array holds the one permission to request and the
     * result arrives in onRequestPermissionsResult. Otherwise it is empty, and the wallpaper is
     * set and page 2 shown straight away.
     */
    public void applyWallpaper(Drawable drawable) {
        pendingDrawable = drawable;
        String[] permissionArr;
        if (!LockPrefs.hasStoragePermission(this)) {
            permissionArr = new String[]{LockPrefs.storagePermission()};
        } else {
            permissionArr = new String[0];
        }
        if (permissionArr.length > 0) {
            ActivityCompat.requestPermissions(this, permissionArr, 2612);
        } else {
            setWallpaperAsync(drawable);
            showPage(2);
        }
    }

    /**
     * A null drawable, from an unticked box or the current-wallpaper card, returns without
     * starting a thread.
     */
    public void setWallpaperAsync(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        new Thread(() -> setWallpaper(drawable)).start();
    }

}
