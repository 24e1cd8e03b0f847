/*
 * Lets the user configure app locking: switches for fingerprint unlock and for running
 * AppLockService, rows that open the passcode or pattern change screen, the security question and
 * the background picker, and a bottom sheet for choosing between passcode and pattern. The mode
 * labels are read from AppLockPrefs in onCreate and again in onResume, because only the change
 * screens started from here save the chosen mode. Opening the change screen or the security
 * question first goes through the "app_lock" interstitial unless interstitialBlocked is set.
 * showLockTypeSheet clears that flag and dismissing the sheet sets it.
 */
package com.alretra.applockfingerprint;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alretra.applockfingerprint.common.Logger;
import com.alretra.applockfingerprint.utils.AppLockPrefs;
import com.alretra.applockfingerprint.service.AppLockService;
import com.android.launcher3.Utilities;
import ads.callbacks.AdDisplayCallback;
import ads3.AdManagerProvider;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.dortanix.settings.SettingsItem;
import com.alretra.lockscreen.common.setting.SwitchView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.common.lock.prefs.LockPrefs;

public class AppLockSettingActivity extends BaseActivity implements View.OnClickListener, SwitchView.CheckedChangeListener {
    private SwitchView fingerSwitch;
    private SwitchView enableSwitch;

    private SettingsItem changeField;

    private SettingsItem passCodeField;

    /**
     * Cached lock mode, true for passcode; the sheet handlers compare against it to decide whether
     * a setup screen is needed at all.
     */
    private Boolean usePassCode;


    /**
     * Interstitial shown before some navigation; its show call takes the action to run once the ad
     * step is over.
     */
    private AdDisplayCallback interstitialAd;

    /** Set once the lock-type sheet has been closed: later changes open without the interstitial. */
    private boolean interstitialBlocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock_setting);
        interstitialAd = AdManagerProvider.getInstance().getShowInterManager("app_lock");
        interstitialAd.init(this, ids -> ids.accept(java.util.Collections.singletonList("ca-app-pub-0000000000000000/0000000000")));

        initSettingItems();
        findViewById(R.id.wallpaper).setOnClickListener(this);
        findViewById(R.id.secureQuestion).setOnClickListener(this);
        findViewById(R.id.action_back).setOnClickListener(this);

        fingerSwitch = findViewById(R.id.switchFinger);
        fingerSwitch.setOnCheckedChangeListener(this);

        enableSwitch = findViewById(R.id.switchEnable);
        // The saved state is applied before the listener is attached, so restoring it cannot reach
        // the service start or stop code in onCheckedChanged.
        enableSwitch.setChecked(Utilities.isAppLockEnable(this));
        enableSwitch.setOnCheckedChangeListener(this);

        // Only status 0 lets fingerprint be used: the switch shows on only if the preference is
        // also on, and it is disabled for any other status.
        int fingerStatus = LockPrefs.getFingerprintStatus(this);
        fingerSwitch.setChecked(AppLockPrefs.isFingerprintOn(this) && fingerStatus == 0);
        fingerSwitch.setEnabled(fingerStatus == 0);

        passCodeField = findViewById(R.id.changePass);
        passCodeField.setOnClickListener(this);

        changeField = findViewById(R.id.change_Mode);
        changeField.setOnClickListener(this);
        usePassCode = AppLockPrefs.isPassCodeMode(this);
        changeField.setDescription((String) getText(usePassCode ? R.string.pass_code : R.string.pattern));
        passCodeField.setText((String) getText(usePassCode ? R.string.change_pass_code : R.string.change_pattern));

    }

    /** The rows follow the dark-mode setting like the other old settings screens. */
    private void initSettingItems() {
        updateBg();
    }

    private void setInterstitialBlocked(boolean blocked) {
        interstitialBlocked = blocked;
    }

    private void openSecurityQuestion() {
        Intent intent = new Intent(AppLockSettingActivity.this, ForgetPassActivity.class);
        intent.putExtra("secure_state", 1);
        startActivity(intent);
    }

    private void openChangePassword() {
        // The target screen is picked from the stored mode at click time, not from the cached
        // usePassCode.
        startActivity(new Intent(AppLockSettingActivity.this, AppLockPrefs.isPassCodeMode(AppLockSettingActivity.this) ? ChangePassCodeActivity.class : ChangePatternActivity.class));
    }

    /**
     * Marks the sheet as closed whichever way it ended (a choice, cancel or an outside touch), so
     * later changePass and secureQuestion clicks skip the interstitial.
     */
    private void onLockSheetDismissed(DialogInterface dialog) {
        setInterstitialBlocked(true);
    }

    /**
     * Picking the mode already in use only closes the sheet; switching opens passcode setup, which
     * stores the new mode once a code is confirmed there.
     */
    private void onPassCodeSelected(final BottomSheetDialog bottomSheetDialog, View v) {
        if (!usePassCode) {
            startPassCodeSetup();
        }

        bottomSheetDialog.dismiss();
    }


    /**
     * Mirrors onPassCodeSelected: the pattern setup screen opens only when the current mode is
     * passcode.
     */
    private void onPatternSelected(final BottomSheetDialog bottomSheetDialog, View v) {
        if (usePassCode) {
            startPatternSetup();
        }

        bottomSheetDialog.dismiss();
    }

    private void startPassCodeSetup() {
        startActivity(new Intent(AppLockSettingActivity.this, ChangePassCodeActivity.class));
    }

    private void startPatternSetup() {
        startActivity(new Intent(AppLockSettingActivity.this, ChangePatternActivity.class));
    }

    private void showLockTypeSheet() {
        // Cleared each time the sheet opens, so the interstitial gate is active again until this
        // sheet is dismissed.
        setInterstitialBlocked(false);
        BottomSheetDialog dialog = new BottomSheetDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.bottom_dialog_select_lock_type);
        dialog.setOnDismissListener(this::onLockSheetDismissed);
        int percentage = getResources().getInteger(R.integer.dialog_default_width);
        // Width is a percentage of the screen: with a 1080 px wide display and a resource value of
        // 90 this gives 1080 * 90 / 100 = 972 px, applied below as the sheet's maximum width.
        int bottomSheetWidth = (getResources().getDisplayMetrics().widthPixels * percentage) / 100;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getBehavior().setMaxWidth(bottomSheetWidth);
        dialog.findViewById(R.id.pass_code_view).setOnClickListener(v -> onPassCodeSelected(dialog, v));
        dialog.findViewById(R.id.cancel_view).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.pattern_view).setOnClickListener(v -> onPatternSelected(dialog, v));
        dialog.show();
    }

    @Override
    public void onCheckedChanged(SwitchView view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.switchFinger:
                // The status is read again on every toggle; statuses 1 and 2 force the switch back
                // off, store false and show different toasts, and any other value leaves both the
                // switch and the preference untouched.
                switch (LockPrefs.getFingerprintStatus(this)) {
                    case 0:
                        AppLockPrefs.setFingerprintOn(this, isChecked);
                        break;
                    case 1:
                        fingerSwitch.setChecked(false);
                        AppLockPrefs.setFingerprintOn(this, false);
                        Toast.makeText(this, getString(R.string.fingerprint_suggest), Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        fingerSwitch.setChecked(false);
                        AppLockPrefs.setFingerprintOn(this, false);
                        Toast.makeText(this, getString(R.string.fingerprint_warning), Toast.LENGTH_SHORT).show();
                        break;
                }

                break;
            case R.id.switchEnable:
                try {
                    // Turning off stores the flag and stops AppLockService; turning on stores it
                    // and starts the service through ContextCompat, which uses
                    // startForegroundService where the platform requires it.
                    if (!isChecked) {
                        Utilities.appLockEnable(this, false);
                        Intent intent = new Intent(this, AppLockService.class);

                        Logger.log(TAG, "AppLock service stop");
                        stopService(intent);
                    } else {
                        Utilities.appLockEnable(this, true);
                        Intent intent = new Intent(this, AppLockService.class);
                        Logger.log(TAG, "AppLock service bind");
                        ContextCompat.startForegroundService(this, intent);

                    }

                } catch (Exception ex) {

                }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.change_Mode:
                showLockTypeSheet();
                break;
            case R.id.changePass:
                // While the gate is open the screen opens only from the ad callback; once blocked
                // it opens directly.
                if (interstitialBlocked) openChangePassword(); else interstitialAd.show(this, this::openChangePassword);
                break;
            case R.id.secureQuestion:
                if (interstitialBlocked) openSecurityQuestion(); else interstitialAd.show(this, this::openSecurityQuestion);
                break;
            case R.id.wallpaper:
                // The background row (listened to above) opens the lock background picker.
                startActivity(new Intent(this, WallpaperActivity.class));
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on return because ChangePassCodeActivity or ChangePatternActivity may have
        // switched the stored mode.
        usePassCode = AppLockPrefs.isPassCodeMode(this);
        changeField.setDescription((String) getText(usePassCode ? R.string.pass_code : R.string.pattern));
        passCodeField.setText((String) getText(usePassCode ? R.string.change_pass_code : R.string.change_pattern));

    }
}
