/*
 * Shows a pattern lock screen that unlocks either when the stored pattern is drawn or through a
 * biometric prompt. patternLockView reports the finished pattern to onComplete, which turns it
 * into a string with PatternLockUtils and compares it with the saved string. A match and a
 * successful biometric both go to unlockSuccess. A mismatch, or any biometric error or rejection,
 * goes to resetPattern. The launch extras read in onCreate decide where unlocking leads and which
 * icon onResume shows.
 */
package com.alretra.applockfingerprint;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.alretra.applockfingerprint.common.Logger;
import com.alretra.applockfingerprint.utils.AppLockPrefs;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.dortanix.widget.TextViewCustomFont;
import com.alretra.lockscreen.database.LockscreenDatabase;
import lock.screen.core.model.LockedApp;
import app.common.lock.prefs.LockPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class PatternActivity extends BaseActivity implements PatternLockViewListener, View.OnClickListener {
    /**
     * A value of 0, which is also the fallback, opens MainActivity on unlock and shows the generic
     * icon. Any other value just finishes on unlock and shows the current locked package's icon.
     */
    private int initParam;
    private int enterLocked;

    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;
    private PatternLockView patternLockView;
    private ImageView iconLock;
    private List<LockedApp> lockedApps;
    private LockedApp selectedApp = null;

    /**
     * Gives wrong-input feedback and shakes the icon, then clears the drawn pattern so a new
     * attempt can start. Unlike the pass-code screen, there is no typed string to reset.
     */
    private void resetPattern() {
        AppLockPrefs.notifyWrongInput(this);
        AppLockPrefs.animateError(iconLock);
        patternLockView.clearPattern();
    }

    /**
     * Only initParam 0 starts MainActivity, adding init_param=1 when enter_locked was 1. In every
     * case this screen closes.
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
                resetPattern();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                resetPattern();
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                unlockSuccess();
            }
        });

        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.fingerprint_unlock))
                .setSubtitle(getString(R.string.fingerprint_unlock_sub))
                .setNegativeButtonText(getString(R.string.cancel))
                .build();
    }

    private void setupPatternView() {
        iconLock = this.findViewById(R.id.icon_lock);
        patternLockView = this.findViewById(R.id.patternLock);
        TextViewCustomFont fingerButton = findViewById(R.id.fingerPrint);
        fingerButton.setOnClickListener(this);
        // When fingerprint is off the button is hidden with GONE, so the prompt can only be opened
        // while the setting is on.
        fingerButton.setVisibility(AppLockPrefs.isFingerprintEnabled(this) ? View.VISIBLE : View.GONE);
        patternLockView.addPatternLockListener(this);
    }

    private void updateIconLock() {
        if (initParam == 0) {
            iconLock.setImageResource(R.drawable.ic_app_lock);
        } else {
            try {
                String pkg = AppLockPrefs.getCurrentLockedPackage();
                Logger.debug(BaseActivity.TAG, "updateIconLock " + pkg);
                // getApplicationIcon throws for a package that is not installed, and the catch
                // restores the generic icon.
                Drawable appIcon = this.getPackageManager().getApplicationIcon(pkg);
                iconLock.setImageDrawable(appIcon);
            } catch (Exception e) {
                iconLock.setImageResource(R.drawable.ic_app_lock);
            }
        }
    }

    private void setBackground() {
        ImageView imageView = findViewById(R.id.background);
        imageView.setImageResource(R.drawable.bg_app_lock);
    }

    @Override
    public void onCleared() {

    }
    @Override
    public void onComplete(List<PatternLockView.Dot> pattern) {
        final String savedPattern = AppLockPrefs.getPattern(this);
        // The drawn dots are turned into a string and compared with the stored string. A null
        // saved pattern never matches, so that case always leads to resetPattern.
        if (PatternLockUtils.patternToString(patternLockView, pattern).equals(savedPattern)) {
            unlockSuccess();
        } else {
            resetPattern();
        }
    }

    @Override
    public void onProgress(List<PatternLockView.Dot> pattern) {

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void updateTheme() {

    }

    @Override
    public void updateLayout() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fingerPrint) {
            biometricPrompt.authenticate(promptInfo);
        }
    }

    // Back navigation is disabled while the lock screen is shown
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Missing extras give 0, and any exception while reading them also falls back to 0.
            initParam = getIntent().getIntExtra("init_param", 0);
            enterLocked = getIntent().getIntExtra("enter_locked", 0);
        } catch (Exception e) {
            initParam = 0;
            enterLocked = 0;
        }
        setContentView(R.layout.pattern_screen_layout);
        setupWindow();

        // A null result from the DAO becomes an empty list, which leaves selectedApp null.
        lockedApps = LockscreenDatabase.getInstance(this).lockScreenItemDao().getAll();
        if (lockedApps == null) {
            lockedApps = new ArrayList<>();
        }
        long selectedAppId = LockPrefs.getSelectedItemId(this);

        // Pick the saved item, falling back to the first one
        if (!lockedApps.isEmpty()) {
            // Example: with ids 4 and 8 and a saved id of 8, the second item is picked. A saved id
            // of 2 matches nothing, so the first item is used.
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

        // Views are looked up only after setContentView. iconLock is bound in setupPatternView
        // before onResume uses it.
        setupContent();
        setupBiometric();
        setupPatternView();
        setBackground();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so the icon matches the package currently locked.
        updateIconLock();
    }
}
