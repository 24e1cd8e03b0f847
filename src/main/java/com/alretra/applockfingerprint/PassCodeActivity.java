/*
 * Shows a numeric lock screen that unlocks either when the typed code matches the stored one or
 * through a biometric prompt. Digit buttons add to the input string and to the dot display in
 * passCodeView, and the delete button trims both. passCodeView reports back through the
 * CheckPassListener callbacks, where the input is compared with the code from AppLockPrefs. Both
 * unlock paths end in unlockSuccess, and every failure path ends in resetPassCode. onCreate reads
 * the launch extras, builds the prompt and binds the views, and onResume refreshes the lock icon
 * from the current locked package.
 */
package com.alretra.applockfingerprint;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.alretra.applockfingerprint.common.Logger;
import com.alretra.applockfingerprint.common.PassCode;
import com.alretra.applockfingerprint.utils.AppLockPrefs;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.lockscreen.common.TextViewNumber;
import com.alretra.lockscreen.database.LockscreenDatabase;
import lock.screen.core.model.LockedApp;
import app.common.lock.prefs.LockPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * This one instance listens to the keypad buttons, the delete and fingerprint buttons and the
 * pass-code view, so all input is handled here.
 */
public class PassCodeActivity extends BaseActivity implements TextViewNumber.NumberClickListener, PassCode.CheckPassListener, View.OnClickListener {
    /**
     * Read from the init_param extra. A value of 0, which is also the fallback when reading fails,
     * makes unlocking open MainActivity and shows the generic icon. Any other value makes
     * unlocking just finish, and shows the locked package's icon.
     */
    private int initParam;
    /**
     * Read from enter_locked. Only a value of 1 makes unlockSuccess pass init_param=1 on to
     * MainActivity, and it has no effect when initParam is not 0.
     */
    private int enterLocked;

    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;
    private PassCode passCodeView;
    private ImageView lockIcon;
    /**
     * Holds the digits typed so far and is kept in step with the dots shown by passCodeView. It is
     * cleared on every failed attempt.
     */
    private String input = "";
    private List<LockedApp> lockedApps;
    private LockedApp selectedApp = null;

    /**
     * Used both for a wrong code and for any biometric error or rejection. It gives wrong-input
     * feedback and shakes the code view and the icon. It then clears input and the view together,
     * so the next attempt starts empty on both sides.
     */
    private void resetPassCode() {
        AppLockPrefs.notifyWrongInput(this);
        AppLockPrefs.animateError(passCodeView);
        AppLockPrefs.animateError(lockIcon);
        input = "";
        passCodeView.reset();
    }

    /**
     * Example: when launched with init_param=0 and enter_locked=1, it starts MainActivity with
     * init_param=1 and then closes. When launched with init_param=2, it only closes, so the screen
     * underneath shows again.
     */
    private void unlockSuccess() {
        if (initParam == 0) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            if (enterLocked == 1) {
                mainIntent.putExtra("init_param", 1);
            }
            startActivity(mainIntent);
        }
        finish();
    }

    private void setupBiometric() {
        Executor executor = ContextCompat.getMainExecutor(this);
        biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                resetPassCode();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                resetPassCode();

            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                unlockSuccess();
            }
        });

        // The builder requires negative button text when device credentials are not allowed, and a
        // tap on that button arrives in onAuthenticationError.
        promptInfo = new BiometricPrompt.PromptInfo.Builder().setTitle(getString(R.string.fingerprint_unlock)).setSubtitle(getString(R.string.fingerprint_unlock_sub)).setNegativeButtonText(getString(R.string.cancel)).build();
    }

    private void setupViews() {
        passCodeView = findViewById(R.id.pass_code_view);
        passCodeView.setCheckPassListener(this);
        findViewById(R.id.buttonDel).setOnClickListener(this);

        TextView fingerButton = findViewById(R.id.fingerPrint);
        fingerButton.setOnClickListener(this);
        // When the feature is off, the fingerprint button is removed from the layout with GONE, so
        // onClick never receives its id.
        fingerButton.setVisibility(AppLockPrefs.isFingerprintEnabled(this) ? View.VISIBLE : View.GONE);

        // Sets how many digits the view expects, taken from the saved type, such as the 4 or 6
        // that PreConditionActivity stores.
        passCodeView.setPassCodeType(AppLockPrefs.getPassCodeType(this));
        lockIcon = findViewById(R.id.icon_lock);

        ((TextViewNumber)findViewById(R.id.button_0)).setNumberTextViewClick(this);
        ((TextViewNumber)findViewById(R.id.button_1)).setNumberTextViewClick(this);
        ((TextViewNumber)findViewById(R.id.button_2)).setNumberTextViewClick(this);
        ((TextViewNumber)findViewById(R.id.button_3)).setNumberTextViewClick(this);
        ((TextViewNumber)findViewById(R.id.button_4)).setNumberTextViewClick(this);
        ((TextViewNumber)findViewById(R.id.button_5)).setNumberTextViewClick(this);
        ((TextViewNumber)findViewById(R.id.button_6)).setNumberTextViewClick(this);
        ((TextViewNumber)findViewById(R.id.button_7)).setNumberTextViewClick(this);
        ((TextViewNumber)findViewById(R.id.button_8)).setNumberTextViewClick(this);
        ((TextViewNumber)findViewById(R.id.button_9)).setNumberTextViewClick(this);
    }

    /**
     * Returns early when the button is already in the target state, so repeated taps do not
     * restart the 168 ms fade. The button is shown when a fade-in starts and hidden when a
     * fade-out ends, so a faded-out button stops taking taps.
     */
    private void animateDeleteButton(boolean makeVisible) {
        if (makeVisible && findViewById(R.id.buttonDel).getVisibility() == View.VISIBLE && findViewById(R.id.buttonDel).getAlpha() == 1.0f) {
            return;
        }
        if (makeVisible) {
            findViewById(R.id.buttonDel).setVisibility(View.VISIBLE);
        }
        if (!makeVisible && findViewById(R.id.buttonDel).getVisibility() == View.GONE) {
            return;
        }
        // Fade-out example: the button is visible at alpha 1 and makeVisible is false, so it
        // animates to 0 over 168 ms and then onAnimationEnd sets it to GONE.
        findViewById(R.id.buttonDel).animate().alpha(makeVisible ? 1.0f : 0.0f).setDuration(168).setListener(new Animator.AnimatorListener() {
            private boolean cancelled = false;

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled fade skips the final visibility change, so it leaves the view's
                // visibility as it stood when the fade was cut short.
                if (!cancelled) {
                    findViewById(R.id.buttonDel).setVisibility(makeVisible ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).start();
    }
    
    private void updateIconLock() {
        // With initParam 0 there is no locked package to show, so the generic lock icon is used.
        if (initParam == 0) {
            lockIcon.setImageResource(R.drawable.ic_app_lock);
        } else {
            try {
                String pkg = AppLockPrefs.getCurrentLockedPackage();
                Logger.debug(BaseActivity.TAG, "updateIconLock " + pkg);
                // getApplicationIcon throws when the package is not installed, and the catch then
                // falls back to the generic lock icon.
                Drawable appIcon = this.getPackageManager().getApplicationIcon(pkg);
                lockIcon.setImageDrawable(appIcon);
            } catch (Exception e) {
                lockIcon.setImageResource(R.drawable.ic_app_lock);
            }
        }
    }

    private void setBackground() {
        ImageView imageView = findViewById(R.id.background);
        imageView.setImageResource(R.drawable.bg_app_lock);
    }

    @Override
    public void onNumberClick(String number) {
        input += number;
        passCodeView.addDigit();
        // Input now holds at least one digit, so this fades the delete button in. The call returns
        // early once the button is fully shown.
        animateDeleteButton(!input.isEmpty());
    }

    public void onPassCodeFailed() {
        resetPassCode();
    }

    @Override
    public void onPassCodeComplete() {
        final String savedPassWord = AppLockPrefs.getPassCode(this);
        // A missing stored code makes equals return false, so that case is treated as a wrong
        // entry.
        if (input.equals(savedPassWord)) {
            unlockSuccess();
        } else {
            onPassCodeFailed();
        }
    }

    @Override
    public void updateTheme() {

    }

    @Override
    public void updateLayout() {

    }

    // Back navigation is disabled while the lock screen is shown
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonDel:
                // Input and the dot display are trimmed together. Once nothing is left, the delete
                // button fades out.
                input = AppLockPrefs.deleteLastDigit(input);
                passCodeView.removeDigit();
                if (input.isEmpty()) {
                    animateDeleteButton(false);
                }
                break;
            case R.id.fingerPrint:
                // Results come back on the main executor, to the callback built in setupBiometric.
                biometricPrompt.authenticate(promptInfo);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Missing extras default to 0. Any exception while reading them also falls back to 0,
            // which is the path that opens MainActivity.
            initParam = getIntent().getIntExtra("init_param", 0);
            enterLocked = getIntent().getIntExtra("enter_locked", 0);
        } catch (Exception e) {
            initParam = 0;
            enterLocked = 0;
        }
        setContentView(R.layout.passcode_screen_layout);
        setupWindow();

        // A null result from the DAO is replaced by an empty list, so the selection below needs no
        // null check.
        lockedApps = LockscreenDatabase.getInstance(this).lockScreenItemDao().getAll();
        if (lockedApps == null) {
            lockedApps = new ArrayList<>();
        }
        long selectedAppId = LockPrefs.getSelectedItemId(this);

        // Pick the saved item, falling back to the first one
        if (!lockedApps.isEmpty()) {
            // Example: with items whose ids are 3, 7 and 9 and a saved id of 7, the second item is
            // chosen. With a saved id of 5 nothing matches, so item 3 is chosen. With no items,
            // selectedApp stays null.
            for (LockedApp lockedApp : lockedApps) {
                if (lockedApp.getId() == selectedAppId) {
                    selectedApp = lockedApp;
                    break;
                }
            }

            if (selectedApp == null) {
                selectedApp = lockedApps.get(0);
            }
        }

        // These must run after setContentView because they look up views by id. lockIcon is bound
        // in setupViews and is used later by updateIconLock in onResume.
        setupContent();
        setupBiometric();
        setupViews();
        setBackground();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the icon follows whichever package is
        // currently locked.
        updateIconLock();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
