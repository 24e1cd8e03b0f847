/*
 * Settings screen for the lock screen. Two switches store the time and lock-screen flags in
 * LockPrefs. Buttons open the wallpaper, passcode, notification and music sub-screens after
 * passing through an interstitial ad helper. Enabling the lock screen is kept only when all three
 * permission flags in LockPrefs are set; otherwise the switch is reset and a dialog leads to the
 * permission screen. Switch states are loaded from LockPrefs in onCreate after the listeners are
 * attached.
 */
package com.alretra.lockscreen.screens;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.view.View;

import com.android.launcher3.Utilities;
import com.alretra.launcher3.notification.NotificationListener;
import com.alretra.dortanix.R;
import ads.callbacks.AdDisplayCallback;
import ads3.AdManagerProvider;
import com.alretra.applockfingerprint.ChangePassCodeActivity;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.lockscreen.common.setting.SwitchView;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.common.lock.prefs.LockPrefs;

public class LockScreenSettingActivity extends BaseActivity implements View.OnClickListener, SwitchView.CheckedChangeListener {

    private SwitchView switchTime, switchPassCode;

    /**
     * Interstitial helper for the "lockscreen" placement; a sub-screen opens only when the helper
     * invokes the callback passed to its show method.
     */
    private AdDisplayCallback adHelper;

    private void logAnalyticsEvent(String value) {
        // Analytics failures are caught and ignored, so a logging error does not interrupt switch
        // handling.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("lock_screen_event", value);
            FirebaseAnalytics.getInstance(this).logEvent("lock_screen_event", bundle);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen_setting);
        adHelper = AdManagerProvider.getInstance().getShowInterManager("lockscreen");
        // The helper receives a supplier that hands back a one-element list of ad unit ids.
        adHelper.init(this, ids -> ids.accept(java.util.Collections.singletonList("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")));
        setupActionBar();
        findViewById(R.id.wallpaperButton).setOnClickListener(this);
        findViewById(R.id.pressCodeButton).setOnClickListener(this);
        findViewById(R.id.settingButton).setOnClickListener(this);
        findViewById(R.id.notificationButton).setOnClickListener(this);
        findViewById(R.id.musicPlayViewSetup).setOnClickListener(this);
        findViewById(R.id.action_back).setOnClickListener(this);
        switchTime = (SwitchView) findViewById(R.id.switchTime);
        switchPassCode = (SwitchView) findViewById(R.id.switchPassCode);
        switchTime.setOnCheckedChangeListener(this);
        switchPassCode.setOnCheckedChangeListener(this);

        switchPassCode.setChecked(LockPrefs.isLockScreenEnabled(this));
        switchTime.setChecked(LockPrefs.isTimeEnabled(this));
    }

    private void openWallpaperScreen() {
        Intent intent = new Intent(this, WallpaperLockScreenActivity.class);
        startActivity(intent);
    }

    private void openPasscodeScreen() {
        Intent intent = new Intent(this, ChangePassCodeActivity.class);
        startActivity(intent);
    }

    private void openNotificationScreen() {
        Intent intent = new Intent(this, NotificationLockScreenActivity.class);
        startActivity(intent);
    }

    private void openMusicScreen() {
        Intent intent = new Intent(this, MusicLockScreenActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(SwitchView view, boolean isChecked) {

        switch (view.getId()) {
            case R.id.switchTime: {
                LockPrefs.setTimeEnabled(this, isChecked);
                break;
            }
            case R.id.switchPassCode: {
                // The new value is saved before the permission check, and the failure branch below
                // overwrites it with false.
                LockPrefs.setLockScreenEnabled(this, isChecked);
                // All three permission flags must be true. Example: with the third missing,
                // turning the switch on ends with the switch unchecked, the preference false and
                // the warning dialog shown.
                if (LockPrefs.isFirstPermissionGranted(this) && LockPrefs.isSecondPermissionGranted(this)
                        && LockPrefs.isThirdPermissionGranted(this)) {
                    // With the permissions in place, the notification listener is rebound (API
                    // 24+) or started for both on and off, and the analytics event records which.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        NotificationListenerService.requestRebind(new ComponentName(this, NotificationListener.class));
                    } else {
                        startService(new Intent(this, NotificationListener.class));
                    }
                    logAnalyticsEvent(isChecked ? "lockscreen_value_on" : "lockscreen_value_off");
                } else {
                    switchPassCode.setChecked(false);
                    LockPrefs.setLockScreenEnabled(this, false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.warning_permission);
                    builder.setMessage(R.string.permision_dialog_message);
                    builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
                    // OK opens PermissionLockScreenActivity and then dismisses the dialog; Cancel
                    // only dismisses.
                    builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        openPermissionScreen(dialog, which);
                    });
                    builder.show();
                }
                break;
            }
        }

    }

    private void openPermissionScreen(DialogInterface dialog, int which) {
        Intent intent = new Intent(this, PermissionLockScreenActivity.class);
        startActivity(intent);
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallpaperButton: {
                // Each of these four buttons opens its screen from the ad helper callback rather
                // than directly.
                adHelper.show(this, () -> openWallpaperScreen());
                break;
            }
            case R.id.notificationButton: {
                adHelper.show(this, () -> openNotificationScreen());
                break;
            }
            case R.id.pressCodeButton: {
                adHelper.show(this, () -> openPasscodeScreen());
                break;
            }
            case R.id.musicPlayViewSetup: {
                adHelper.show(this, () -> openMusicScreen());
                break;
            }
            case R.id.action_back: {
                finish();
                break;
            }
            case R.id.settingButton: {

                try {
                    // Sets the system activity flag through Utilities before launching the system
                    // new-password screen; any exception from either call is swallowed, so the tap
                    // then does nothing.
                    Utilities.setSystemActivity(this, true);
                    Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
                    startActivity(intent);
                } catch (Exception e) {
                }
                break;
            }
        }
    }
}
