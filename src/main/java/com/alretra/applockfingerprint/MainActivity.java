/*
 * Hosts the app list in two tabs, all apps at position 0 and locked apps at position 1, and starts
 * the app lock foreground service when app lock is enabled. An init_param extra of 1 opens the
 * locked tab. On resume, a pending package recorded by Utilities triggers a one-time dialog
 * suggesting to lock it, and applying it locks the package and jumps to the locked tab. The
 * activity finishes whenever it stops, unless settingOpened was set since the last resume.
 */
package com.alretra.applockfingerprint;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.alretra.applockfingerprint.adapter.ScreenPagerAdapter;
import com.alretra.applockfingerprint.common.Logger;
import com.alretra.applockfingerprint.data.AppRepository;
import com.alretra.applockfingerprint.fragments.AllAppFragment;
import com.alretra.applockfingerprint.fragments.LockFragment;
import com.alretra.applockfingerprint.service.AppLockService;
import com.android.launcher3.IconProvider;
import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager2 pager;

    /**
     * Set when the settings screen is opened so onStop keeps the activity; cleared on every
     * resume.
     */
    private boolean settingOpened;

    private IconProvider iconProvider;

    private int iconDpi;

    private int initParam;

    /**
     * Locks the package both through Utilities and in AppRepository, then shows the locked tab.
     */
    private void onLockApplied(String pck, Dialog dialog, View view) {
        Utilities.lockPackage(getApplicationContext(), pck);
        AppRepository.getInstance(this).addLockedPackage(pck);

        pager.setCurrentItem(1, true);

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Falls back to the package name itself when the package is not found or the lookup fails.
     */
    public String getAppLabel(Context context, String packageName) {
        String label = packageName;
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            Logger.log(TAG, "getAppLabel failed for " + packageName + ": " + e);
        }
        return label;
    }

    /**
     * Lets other code mark a navigation away from this screen that onStop should not treat as
     * leaving.
     */
    public void setSettingOpened(boolean opened) {
        this.settingOpened = opened;
    }

    public void showSuggestionLockDialog() {
        String appLock = Utilities.getPendingLockPackage(this);
        Logger.log(TAG, "showSuggestionLockApp " + appLock);
        // The pending package is cleared before the checks, so each suggestion is offered at most
        // once, even when it is skipped.
        Utilities.clearPendingLockPackage(this);
        // No dialog for a null or empty value or for a package that is already locked.
        if (appLock == null || appLock.isEmpty() || Utilities.isLockPackage(this, appLock)) {
            return;
        }
        Drawable icon = this.iconProvider.getIconViaPackage(appLock, this.iconDpi);
        String lblApp = getAppLabel(this, appLock);

        Dialog dialog = new Dialog(this, android.R.style.Theme_Dialog);
        dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.suggestion_lock_layout, null));
        ((ImageView) dialog.findViewById(R.id.app_icon)).setImageDrawable(icon);
        ((TextView) dialog.findViewById(com.karumi.dexter.R.id.title)).setText(lblApp);

        int wdSc = getResources().getDisplayMetrics().widthPixels;
        int wdPercent = getResources().getInteger(R.integer.dialog_default_width);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        // Width is a percentage of the screen width, e.g. 1080 px at 90 gives 972 px; integer
        // division drops any fraction.
        layoutParams.width = (wdSc * wdPercent) / 100;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.5f;

        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.findViewById(R.id.apply).setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.onLockApplied(appLock, dialog, view);
            }
        }));

        dialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_setting:
                Intent intent = new Intent(MainActivity.this, AppLockSettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);
                this.settingOpened = true;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            this.initParam = getIntent().getIntExtra("init_param", 0);
        } catch (Exception e) {
            this.initParam = 0;
        }

        setContentView(R.layout.activity_main);

        iconProvider = IconProvider.newInstance(this);
        iconDpi = getResources().getDisplayMetrics().densityDpi;

        setupWindow();

        findViewById(R.id.action_setting).setOnClickListener(this);
        TabLayout tabLayout = findViewById(R.id.main_tab);
        this.pager = findViewById(R.id.main_pager);

        ScreenPagerAdapter pagerAdapter = new ScreenPagerAdapter(getSupportFragmentManager(), getLifecycle());
        pagerAdapter.addFragment(new AllAppFragment(), "");
        pagerAdapter.addFragment(new LockFragment(), "");
        pager.setAdapter(pagerAdapter);

        TabLayoutMediator media = new TabLayoutMediator(tabLayout, this.pager, (tab, i) -> {
            switch (i) {
                case 0:
                    tab.setText(R.string.all_apps);
                    tab.setIcon(R.drawable.ic_baseline_lock_open_16);
                    return;
                case 1:
                    tab.setText(R.string.locked);
                    tab.setIcon(R.drawable.ic_baseline_lock_16);

                    return;
                default:
                    return;
            }
        });

        media.attach();
        setupWindow();

        if (Utilities.isAppLockEnable(this)) {
            Intent intent = new Intent(this, AppLockService.class);
            Logger.log(TAG, "AppLock service bind");
            ContextCompat.startForegroundService(this, intent);
        }

        // Position 1 is the locked tab, added second above.
        if (this.initParam == 1) {
            this.pager.setCurrentItem(1, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.settingOpened = false;
        // The dialog path runs only when a package is pending.
        if (!Utilities.getPendingLockPackage(this).isEmpty()) {
            showSuggestionLockDialog();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving for anything but the settings screen ends the activity.
        if (!this.settingOpened) {
            finish();
        }
    }
}
