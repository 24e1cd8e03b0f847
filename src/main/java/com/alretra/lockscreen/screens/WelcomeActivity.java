/*
 * Serves as the first-run screen: the user keeps the current wallpaper or chooses the bundled
 * default, then goes on to Launcher and this activity finishes. The two check boxes work as an
 * exclusive pair, and onClick records the choice in useCurrent. Both continue buttons start
 * Launcher and, when the default was chosen, set it as the system wallpaper on a separate thread.
 */
package com.alretra.lockscreen.screens;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.launcher3.Launcher;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.bumptech.glide.Glide;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView currentPreview;
    private CheckBox currentCheckBox;
    private CheckBox suggestCheckBox;

    /**
     * Defaults to false, so if the user never touches a check box the bundled default wallpaper is
     * applied.
     */
    private boolean useCurrent;

    private void launchLauncher(View view) {
        Intent intent = new Intent(WelcomeActivity.this, Launcher.class);
        startActivity(intent);
        if (!useCurrent) {
            setWallpaperInBackground();
        }
        finish();
    }

    /**
     * Same steps as launchLauncher, but any exception is swallowed and this activity stays open.
     */
    private void launchLauncherSafely(View view) {
        try {
            Intent intent = new Intent(WelcomeActivity.this, Launcher.class);
            startActivity(intent);
            if (!useCurrent) {
                setWallpaperInBackground();
            }
            finish();
        } catch (Exception ignored) {
        }
    }

    /**
     * Glide's submit().get() blocks until the bitmap is decoded, which is why this runs on its own
     * thread. Any failure leaves the current wallpaper unchanged.
     */
    private void setDefaultWallpaper() {
        try {
            Bitmap bitmap = Glide.with(this)
                    .asBitmap()
                    .skipMemoryCache(true)
                    .load(R.drawable.wallpaper_default_one)
                    .submit()
                    .get();
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            wallpaperManager.setBitmap(bitmap);

        } catch (Throwable throwable) {
        }
    }

    void setWallpaperInBackground() {
        new Thread(this::setDefaultWallpaper).start();
    }

    @Override
    public void onClick(View v) {
        // Each check box unchecks the other, so exactly one stays checked after a tap.
        switch (v.getId()) {
            case R.id.check_box_curent: {
                // Use current wallpaper
                suggestCheckBox.setChecked(false);
                currentCheckBox.setChecked(true);
                useCurrent = true;
                break;
            }
            case R.id.check_box_suggest: {
                // Use suggest wallpaper
                suggestCheckBox.setChecked(true);
                currentCheckBox.setChecked(false);
                useCurrent = false;
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        currentPreview = findViewById(R.id.preview_current);
        currentCheckBox = findViewById(R.id.check_box_curent);
        currentCheckBox.setOnClickListener(this);
        suggestCheckBox = findViewById(R.id.check_box_suggest);
        suggestCheckBox.setOnClickListener(this);

        TextView welcomeTitle = findViewById(R.id.welcome_title);
        welcomeTitle.setText(getString(R.string.welcome_title, getString(R.string.app_display_name)));

        findViewById(R.id.continue_button)
                .setOnClickListener((view) -> launchLauncher(view));

        TextView launchButton = findViewById(com.karumi.dexter.R.id.title);
        launchButton.setText(getString(R.string.start_laucher, getString(R.string.app_display_name)));
        findViewById(com.karumi.dexter.R.id.title)
                .setOnClickListener((view) -> launchLauncherSafely(view));

        // The current wallpaper is shown only when read permission is granted; otherwise the
        // preview is plain gray.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            currentPreview.setImageDrawable(WallpaperManager.getInstance(this).getDrawable());
        } else {
            currentPreview.setImageDrawable(new ColorDrawable(Color.GRAY));
        }
    }
}
