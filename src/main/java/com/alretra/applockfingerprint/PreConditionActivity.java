/*
 * Lets the user pick a lock type: a 4-digit code, a 6-digit code or a pattern, along with a
 * fingerprint switch. Choosing a code type stores its digit count, opens the matching change
 * screen and then closes this one. The fingerprint switch depends on
 * LockPrefs.getFingerprintStatus, and only status 0 lets the stored preference follow the switch.
 */
package com.alretra.applockfingerprint;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.alretra.applockfingerprint.utils.AppLockPrefs;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.dortanix.settings.SettingsItem;
import com.alretra.lockscreen.common.setting.SwitchView;
import app.common.lock.prefs.LockPrefs;

public class PreConditionActivity extends BaseActivity implements View.OnClickListener, SwitchView.CheckedChangeListener {
    private SettingsItem pincode4Item, pincode6Item, patternItem;
    private SwitchView fingerSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_condition_layout);

        pincode4Item = findViewById(R.id.pincode_4_digits);
        pincode6Item = findViewById(R.id.pincode_6_digits);
        patternItem = findViewById(R.id.pattern);
        fingerSwitch = findViewById(R.id.switchFingerApp);

        pincode4Item.setOnClickListener(this);
        pincode6Item.setOnClickListener(this);
        patternItem.setOnClickListener(this);

        fingerSwitch.setOnCheckedChangeListener(this);
        // With status 0, fingerprint starts enabled and the switch is checked. For any other
        // status, the switch keeps its state from the layout.
        if (LockPrefs.getFingerprintStatus(this) == 0) {
            AppLockPrefs.setFingerprintEnabled(this, true);
            fingerSwitch.setChecked(true);
        }
    }

    private void finishAfter4Digit() {
        finish();
    }

    private void finishAfter6Digit() {
        finish();
    }

    private void finishAfterPattern() {
        finish();
    }

    @Override
    public void updateTheme() {

    }

    @Override
    public void updateLayout() {

    }

    @Override
    public void onCheckedChanged(SwitchView view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.switchFingerApp:
                // The status is read fresh on each toggle. Statuses 1 and 2 force the switch back
                // off and store false, each showing its own message. Any other status leaves the
                // preference untouched.
                int statusCode = LockPrefs.getFingerprintStatus(this);
                switch (statusCode) {
                    case 0:
                        AppLockPrefs.setFingerprintEnabled(this, isChecked);
                        break;
                    case 1:
                        fingerSwitch.setChecked(false);
                        AppLockPrefs.setFingerprintEnabled(this, false);
                        Toast.makeText(this, getString(R.string.fingerprint_suggest), Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        fingerSwitch.setChecked(false);
                        AppLockPrefs.setFingerprintEnabled(this, false);
                        Toast.makeText(this, getString(R.string.fingerprint_warning), Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pincode_4_digits:
                Intent pincodeIntent_4 = new Intent(this, ChangePassCodeActivity.class);
                // Each option sets NEW_TASK and passes return_main=1 to its change screen.
                pincodeIntent_4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pincodeIntent_4.putExtra("return_main", 1);
                // The digit count is stored before startActivity runs. The 4 here and the 6 in the
                // next branch are the values later read back for passCodeView.
                AppLockPrefs.setPassCodeType(this, 4);
                this.startActivity(pincodeIntent_4);
                // finish is posted to the main-thread queue, so this activity closes only after
                // the click handler has returned and the new activity has been requested.
                new Handler().post(() -> finishAfter4Digit());
                break;
            case R.id.pincode_6_digits:
                Intent pincodeIntent_6 = new Intent(this, ChangePassCodeActivity.class);
                pincodeIntent_6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pincodeIntent_6.putExtra("return_main", 1);
                AppLockPrefs.setPassCodeType(this, 6);
                this.startActivity(pincodeIntent_6);
                new Handler().post(() -> finishAfter6Digit());
                break;
            case R.id.pattern:
                // Unlike the two code options, this branch writes no pass-code type.
                Intent patternIntent = new Intent(this, ChangePatternActivity.class);
                patternIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                patternIntent.putExtra("return_main", 1);
                this.startActivity(patternIntent);
                new Handler().post(() -> finishAfterPattern());
                break;
            default:
                break;
        }
    }
}
