/*
 * Walks the user through drawing a lock pattern. When a pattern is already stored, the user must
 * first draw it (LOGIN), then draw a new one (CREATE_PASS) and draw it again (CONFIRM_PASS).
 * PatternLockView reports each finished drawing to onComplete, which branches on patternMode. Each
 * of the three mode setters resets the prompt text, the warning and the failure count when it
 * switches the step. After a matching confirmation the pattern is stored and chosen over the
 * passcode, and finishPatternSetup runs one second later to mark the lock as set up and then
 * either close or go on to MainActivity.
 */
package com.alretra.applockfingerprint;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.alretra.applockfingerprint.utils.AppLockPrefs;
import com.alretra.applockfingerprint.utils.MessageDialog;
import com.alretra.dortanix.AppPrefs;
import ads.callbacks.AdDisplayCallback;
import ads3.AdManagerProvider;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;

import java.util.List;

public class ChangePatternActivity extends BaseActivity implements PatternLockViewListener {

    private TextView warningText;
    private TextView descriptionText;
    private TextView actionBarLabel;
    private PatternLockView patternLockView;
    /**
     * Current step. onComplete branches on it, and it changes only through the three set...Mode
     * methods.
     */
    private PatternMode patternMode;
    /**
     * Pattern string from a drawing: in LOGIN the attempt being checked, in CONFIRM_PASS the
     * create-step pattern the second drawing must equal. The create and login setters reset it to
     * empty, but setConfirmMode does not, which is how it is carried into confirmation.
     */
    private String savedPattern;
    /**
     * Wrong drawings in the current step, shown in the warning text; every mode switch sets it
     * back to 0.
     */
    private int failCount;

    /**
     * True only when the intent extra return_main is 1; it decides whether a finished setup goes
     * on to MainActivity.
     */
    private boolean returnToMain;

    /**
     * Interstitial helper for the app_lock placement, set up in onCreate before any drawing can
     * complete, and used only by finishPatternSetup.
     */
    private AdDisplayCallback adHelper;

    enum PatternMode {
        LOGIN,
        CREATE_PASS,
        CONFIRM_PASS;
    }

    private void launchMainActivity() {
        Intent intent = new Intent(ChangePatternActivity.this, MainActivity.class);
        startActivity(intent);
        ChangePatternActivity.this.finish();
    }

    /**
     * Runs on the main thread one second after a confirmed pattern was stored. The stored pattern
     * is read again before going to MainActivity; if it is empty the activity just closes. The
     * remote config flag ad_inter_app_lock_setup_pass_config decides whether the ad is shown
     * first.
     */
    private void finishPatternSetup() {
        showProgressBody(false);

        AppLockPrefs.setPasswordSet(ChangePatternActivity.this, true);
        // Ended within that second (back, or a rotation that recreates it): the pattern stays saved,
        // but no dialog, ad or next screen is shown from the ended activity.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        MessageDialog dialog = new MessageDialog(ChangePatternActivity.this);
        dialog.setMessage(getString(R.string.setup_passcode_success));
        dialog.setIcon(R.drawable.ic_app_lock);
        dialog.show();

        if (returnToMain) {
            if (!AppLockPrefs.getPattern(this).equals("")) {
                if (AppPrefs.getInstance().getConfig().getBoolean("ad_inter_app_lock_setup_pass_config")) {
                    // The ad callback opens the main screen and finishes this activity
                    adHelper.show(this, () -> {
                        launchMainActivity();
                    });
                } else {
                    Intent intent = new Intent(ChangePatternActivity.this, MainActivity.class);
                    startActivity(intent);
                    ChangePatternActivity.this.finish();
                }
            } else {
                ChangePatternActivity.this.finish();
            }
        } else {
            ChangePatternActivity.this.finish();
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * No stored pattern means first setup, so drawing starts at creation; otherwise the current
     * pattern must be drawn before a new one can be made.
     */
    private void chooseInitialMode() {
        if (AppLockPrefs.getPattern(this).equals("")) {
            setCreateMode();
        } else {
            setLoginMode();
        }
    }

    /**
     * Unlike the other two setters this keeps savedPattern, because the confirm step compares
     * against it.
     */
    private void setConfirmMode() {
        this.patternMode = PatternMode.CONFIRM_PASS;
        this.descriptionText.setText(getText(R.string.draw_to_confirm_pattern));
        this.warningText.setVisibility(View.INVISIBLE);
        this.patternLockView.clearPattern();
        this.failCount = 0;
    }

    private void setCreateMode() {
        this.patternMode = PatternMode.CREATE_PASS;
        this.descriptionText.setText(getText(R.string.draw_to_create_pattern));
        this.warningText.setVisibility(View.INVISIBLE);
        this.patternLockView.clearPattern();
        this.savedPattern = "";
        this.failCount = 0;
    }

    private void setLoginMode() {
        this.patternMode = PatternMode.LOGIN;
        this.descriptionText.setText(getText(R.string.draw_your_pattern));
        this.warningText.setVisibility(View.INVISIBLE);
        this.patternLockView.clearPattern();
        this.savedPattern = "";
        this.failCount = 0;
    }

    @Override
    public void onComplete(List<PatternLockView.Dot> list) {
        // A correct current pattern moves straight to creation, and setCreateMode clears
        // savedPattern so the checked attempt is not reused as the new pattern.
        if (this.patternMode == PatternMode.LOGIN) {
            this.savedPattern = PatternLockUtils.patternToString(this.patternLockView, list);
            if (this.savedPattern.equals(AppLockPrefs.getPattern(this))) {
                setCreateMode();

            } else {
                // After the increment failCount is at least 1, so the warning is shown, and its
                // text carries the count, e.g. 3 after the third wrong drawing.
                this.failCount++;
                this.warningText.setVisibility(this.failCount > 0 ? View.VISIBLE : View.INVISIBLE);
                this.warningText.setText(getString(R.string.pattern_failed, new Object[]{Integer.valueOf(this.failCount)}));
            }
        } else if (this.patternMode == PatternMode.CREATE_PASS) {
            // The first drawing of the new pattern is only held in memory; nothing is stored until
            // confirmation matches.
            this.savedPattern = PatternLockUtils.patternToString(this.patternLockView, list);
            this.patternLockView.clearPattern();
            setConfirmMode();
            // The description slides out, and when the exit animation ends its listener starts the
            // enter animation on the same view.
            final Animation exitAnimation = AnimationUtils.loadAnimation(this, R.anim.right_to_left_exit);
            final Animation enterAnimation = AnimationUtils.loadAnimation(this, R.anim.right_to_left_enter);

            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    descriptionText.startAnimation(enterAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            this.descriptionText.startAnimation(exitAnimation);

        } else {
            String savePwd = PatternLockUtils.patternToString(patternLockView, list);
            // Both strings must be non-empty and equal. On a mismatch the step stays CONFIRM_PASS
            // and the first pattern is kept, so the user can retry confirmation without drawing it
            // again.
            if (!savedPattern.equals("") && !savePwd.equals("") && savePwd.equals(savedPattern)) {
                AppLockPrefs.setPattern(this, savedPattern);
                // Saving a pattern switches the lock method away from the passcode.
                AppLockPrefs.setUsePasscode(this, Boolean.valueOf(false));
                showProgressBody(true);

                // The progress view stays up for 1000 ms before setup completes.
                new Handler().postDelayed(() -> {
                    finishPatternSetup();
                }, 1000);

            } else {
                this.failCount++;
                this.warningText.setVisibility(this.failCount > 0 ? View.VISIBLE : View.INVISIBLE);
                this.warningText.setText(getString(R.string.pattern_failed, new Object[]{Integer.valueOf(this.failCount)}));
            }
            // Cleared on both outcomes so the next attempt starts from an empty grid.
            this.patternLockView.clearPattern();
        }
    }

    @Override
    public void onProgress(List<PatternLockView.Dot> list) {
    }

    @Override
    public void onStarted() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pattern);

        this.descriptionText = (TextView) findViewById(R.id.description);
        findViewById(R.id.action_back).setOnClickListener(view -> {
            onBackClicked(view);
        });
        this.warningText = (TextView) findViewById(R.id.warning);
        this.patternLockView = (PatternLockView) findViewById(R.id.patternLock);
        this.patternLockView.addPatternLockListener(this);

        try {
            // Only the value 1 enables returning to MainActivity; a missing extra reads as 0.
            int returnPrefs = getIntent().getIntExtra("return_main", 0);
            this.returnToMain = returnPrefs == 1;
        } catch (Exception e) {

        }

        actionBarLabel = findViewById(R.id.action_bar_label);

        // The title changes to the setup label only on first setup; otherwise the layout's label
        // is kept.
        if (AppLockPrefs.isPasswordSet(this) == false) {
            actionBarLabel.setText(getText(R.string.setup_pattern));
        }

        // Must come after the findViewById calls, since the mode setters write to descriptionText,
        // warningText and patternLockView.
        chooseInitialMode();

        adHelper = AdManagerProvider.getInstance().getShowInterManager("app_lock");
        adHelper.init(this, ids -> ids.accept(java.util.Collections.singletonList("YOUR_INTERSTITIAL_AD_UNIT_ID")));
    }

    @Override
    public void onCleared() {
    }
}
