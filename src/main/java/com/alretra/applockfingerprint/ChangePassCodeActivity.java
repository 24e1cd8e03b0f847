/*
 * Sets or changes the numeric passcode with a digit keypad and a PassCode dot view. A small state
 * machine drives it: LOGIN checks the current lock password from LockPrefs, CREATE_PASS takes a
 * new code of 4 or 6 digits, and CONFIRM_PASS must match that code. onPassCodeComplete moves
 * between these steps when the PassCode view reports a full entry. A confirmed code is saved to
 * AppLockPrefs after a one-second pause with the keypad locked. A success dialog then shows, and
 * the activity either finishes or, when started with return_main, goes on to MainActivity.
 */
package com.alretra.applockfingerprint;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.alretra.applockfingerprint.utils.AppLockPrefs;
import com.alretra.applockfingerprint.utils.MessageDialog;
import com.alretra.applockfingerprint.common.PassCode;
import com.alretra.dortanix.AppPrefs;
import ads.callbacks.AdDisplayCallback;
import ads3.AdManagerProvider;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.lockscreen.common.TextViewNumber;

import app.common.lock.prefs.LockPrefs;

public class ChangePassCodeActivity extends BaseActivity implements TextViewNumber.NumberClickListener, View.OnClickListener, View.OnLongClickListener, PassCode.CheckPassListener {

    private TextView warningView;
    private TextView descriptionView;
    private PassCode passCodeView;
    private TextView actionBarLabel;
    private TextView passCodeTypeView;

    /**
     * Current step; set once by initStage and afterwards only from onPassCodeComplete.
     */
    private Stage stage;
    /**
     * Code typed in CREATE_PASS, kept across failed confirmations.
     */
    private String firstCode;
    /**
     * Digits typed so far in the current step; cleared on every step change, reset and length
     * toggle.
     */
    private String enteredCode;
    /**
     * 4 or 6; loaded from AppLockPrefs in initStage and written back on each toggle and on save.
     */
    private int passCodeLength;
    /**
     * Completed entries since the step began, shown in the warning text; each show stage method
     * sets it back to 0.
     */
    private int failCount = 0;
    private boolean returnToMain = false;
    /**
     * Set once a code is confirmed, so taps during the save delay are ignored.
     */
    private boolean inputLocked;
    private AdDisplayCallback interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass_code_lock);
        initViews();
        // initStage runs after initViews because its show methods use the views found there.
        initStage();

        try {
            // A missing extra gives 0, which keeps returnToMain false.
            returnToMain = getIntent().getIntExtra("return_main", 0) == 1;
        } catch (Exception ignored) {

        }

        interstitialAd = AdManagerProvider.getInstance().getShowInterManager("app_lock");
        interstitialAd.init(this, ids -> ids.accept(java.util.Collections.singletonList("ca-app-pub-0000000000000000/0000000000")));

    }

    private void lockKeyboardAndSave() {
        showProgressBody(true);
        inputLocked = true;
        // Besides this, inputLocked is what keeps digits from reaching onNumberClick.
        findViewById(R.id.key_board).setClickable(false);
        findViewById(R.id.key_board).setFocusable(false);
        // The save runs 1000 ms later on this thread's looper while the progress body is shown.
        new Handler().postDelayed(
                this::saveNewPassCode, 1000);
    }

    private void deletePassCodeDigit() {
        passCodeView.removeDigit();
        // The trimmed code is also cached through AppLockPrefs.
        enteredCode = AppLockPrefs.deleteLastDigit(enteredCode);
        AppLockPrefs.cacheEnteredCode(enteredCode);
    }

    private void togglePassCodeType() {
        // Any length other than 4 becomes 4; example: 4 gives 6 and 6 gives 4.
        if (passCodeLength == 4) {
            passCodeLength = 6;
        } else {
            passCodeLength = 4;
        }
        // The label names the other length, the one the next tap switches to.
        passCodeTypeView.setText(getText(passCodeLength == 6 ? R.string.pass_code_type_4 : R.string.pass_code_type_6));
        passCodeView.resetWithLength(passCodeLength);
        AppLockPrefs.setPassCodeLength(this, passCodeLength);
        // Typed digits are dropped because the dot view was rebuilt for the new length.
        enteredCode = "";
    }

    private void initViews() {
        ((TextViewNumber) findViewById(R.id.button_0)).setNumberTextViewClick(this);
        ((TextViewNumber) findViewById(R.id.button_1)).setNumberTextViewClick(this);
        ((TextViewNumber) findViewById(R.id.button_2)).setNumberTextViewClick(this);
        ((TextViewNumber) findViewById(R.id.button_3)).setNumberTextViewClick(this);
        ((TextViewNumber) findViewById(R.id.button_4)).setNumberTextViewClick(this);
        ((TextViewNumber) findViewById(R.id.button_5)).setNumberTextViewClick(this);
        ((TextViewNumber) findViewById(R.id.button_6)).setNumberTextViewClick(this);
        ((TextViewNumber) findViewById(R.id.button_7)).setNumberTextViewClick(this);
        ((TextViewNumber) findViewById(R.id.button_8)).setNumberTextViewClick(this);
        ((TextViewNumber) findViewById(R.id.button_9)).setNumberTextViewClick(this);
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.delete).setOnLongClickListener(this);
        findViewById(R.id.action_back).setOnClickListener(this);
        passCodeTypeView = (TextView) findViewById(R.id.pass_code_type);
        passCodeTypeView.setOnClickListener(this);

        passCodeView = (PassCode) findViewById(R.id.pass_code_view);
        passCodeView.resetWithLength(passCodeLength);
        passCodeView.setCheckPassListener(this);

        warningView = (TextView) findViewById(R.id.warning);
        descriptionView = (TextView) findViewById(R.id.description);

        int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        passCodeView.setupColor(nightModeFlags == Configuration.UI_MODE_NIGHT_YES ? Color.WHITE : Color.BLACK);

        actionBarLabel = (TextView) findViewById(R.id.action_bar_label);
        // The title switches to the setup text only while no passcode setup has been recorded.
        if (!AppLockPrefs.isPassCodeSetupDone(this)) {
            actionBarLabel.setText(getText(R.string.setup_passcode));
        }
    }

    private void goToMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void saveNewPassCode() {
        AppLockPrefs.setPassCode(this, enteredCode);
        // a saved passcode is the secret in use again (a saved pattern turns this off)
        AppLockPrefs.setUsePasscode(this, true);
        AppLockPrefs.setPassCodeSetUp(this, true);
        showProgressBody(false);
        AppLockPrefs.setPassCodeSetUp(this, true);
        AppLockPrefs.setPassCodeLength(this, passCodeLength);
        AppLockPrefs.setAppLockSetUpDone(this, true);
        // Ended within that second (back, or a rotation that recreates it): the code stays saved,
        // but no dialog, ad or next screen is shown from the ended activity.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(getString(R.string.setup_passcode_success));
        dialog.setIcon(R.drawable.ic_app_lock);
        dialog.show();
        // With returnToMain and a non-empty saved code, MainActivity follows; if the remote flag
        // asks for an interstitial, MainActivity opens from its callback and this return skips the
        // finish below, since goToMainActivity finishes instead.
        if (returnToMain && !AppLockPrefs.getPassCode(this).equals("")) {
            if (AppPrefs.getInstance().getPrefs().getBoolean("ad_inter_app_lock_setup_pass_config")){
                interstitialAd.show(this, this::goToMainActivity);
                return;
            }else {
                startActivity(new Intent(this, MainActivity.class));
            }
        }
        finish();
    }

    private void initStage() {
        passCodeLength = AppLockPrefs.getPassCodeLength(this);
        String lockPassWord = LockPrefs.getLockPassword(this);
        // An empty lock password leaves nothing to verify, so the flow starts at CREATE_PASS;
        // otherwise the current code must be entered first.
        if (lockPassWord.equals("")) {
            setStage(Stage.CREATE_PASS);
            showCreateStage();
        } else {
            setStage(Stage.LOGIN);
            showLoginStage();
        }
    }

    private void showWrongPassCode() {
        // The persistent counter in AppLockPrefs is raised separately from the local failCount
        // used in the message.
        AppLockPrefs.increaseFailCount(this);
        AppLockPrefs.shakeView(passCodeView);
        AppLockPrefs.shakeView(descriptionView);
        warningView.setVisibility(View.VISIBLE);
        // Example: the first wrong entry after a step begins has failCount 1, so the message shows
        // 1.
        warningView.setText(getString(R.string.pass_code_failed, failCount));
        enteredCode = "";
        passCodeView.reset();
    }

    private void resetInputWithAnimation() {
        // Both views play the exit animation, then the same enter animation starts from the exit
        // listener; the input is cleared at once, not after the animation.
        Animation exitAnimation = AnimationUtils.loadAnimation(this, R.anim.right_to_left_exit);
        Animation enterAnimation = AnimationUtils.loadAnimation(this, R.anim.right_to_left_enter);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                passCodeView.startAnimation(enterAnimation);
                descriptionView.startAnimation(enterAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        passCodeView.startAnimation(exitAnimation);
        descriptionView.startAnimation(exitAnimation);
        warningView.setVisibility(View.INVISIBLE);
        enteredCode = "";
        passCodeView.reset();
    }

    private void setStage(Stage stage) {
        this.stage = stage;
    }

    private void showConfirmStage() {
        // The length toggle is hidden so the confirmation is typed at the length chosen in
        // CREATE_PASS.
        passCodeTypeView.setVisibility(View.INVISIBLE);
        enteredCode = "";
        descriptionView.setText(R.string.confirm_new_pass_code);
        passCodeTypeView.setText(getText(passCodeLength == 6 ? R.string.pass_code_type_4 : R.string.pass_code_type_6));
        warningView.setVisibility(View.INVISIBLE);
        passCodeView.resetWithLength(passCodeLength);
        failCount = 0;
    }

    private void showCreateStage() {
        passCodeTypeView.setVisibility(View.VISIBLE);
        enteredCode = "";
        descriptionView.setText(getText(R.string.enter_new_pass_code));
        passCodeTypeView.setText(getText(passCodeLength == 6 ? R.string.pass_code_type_4 : R.string.pass_code_type_6));
        passCodeView.resetWithLength(passCodeLength);
        failCount = 0;
    }

    private void showLoginStage() {
        enteredCode = "";
        descriptionView.setText(getText(R.string.enter_your_pass_code));
        passCodeTypeView.setText(getText(passCodeLength == 6 ? R.string.pass_code_type_4 : R.string.pass_code_type_6));
        warningView.setVisibility(View.INVISIBLE);
        passCodeView.resetWithLength(passCodeLength);
        failCount = 0;
    }

    @Override
    public void onNumberClick(String number) {
        // Digits are appended as strings; the PassCode view, with this activity as its
        // CheckPassListener, reports a full entry through onPassCodeComplete.
        if (inputLocked) return;
        this.enteredCode += number;
        passCodeView.addDigit();
    }

    @Override
    public void onPassCodeComplete() {
        // Counted before the step check, so successful entries raise it too, but every successful
        // path either resets it through a show stage method or ends the flow.
        failCount += 1;
        switch (stage) {
            case LOGIN:
                String pass = LockPrefs.getLockPassword(this);
                // Example: current code "1234"; typing "1234" moves to CREATE_PASS, anything else
                // falls through to showWrongPassCode and stays in LOGIN.
                if (enteredCode.equals(pass)) {
                    resetInputWithAnimation();
                    setStage(Stage.CREATE_PASS);
                    showCreateStage();
                    return;
                }
                break;
            case CREATE_PASS:
                // Any complete code is accepted here; it is checked only by matching it in
                // CONFIRM_PASS.
                firstCode = enteredCode;
                resetInputWithAnimation();
                setStage(Stage.CONFIRM_PASS);
                showConfirmStage();
                return;
            case CONFIRM_PASS:
                // Example: created "1234"; confirming "1243" shows the warning and stays in
                // CONFIRM_PASS with firstCode kept, while "1234" starts the save.
                if (enteredCode.equals(firstCode)) {
                    // Create success.
                    lockKeyboardAndSave();
                    return;
                }
                break;
        }

        // Failed attempt.
        showWrongPassCode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pass_code_type:
                togglePassCodeType();
                break;
            case R.id.delete:
                deletePassCodeDigit();
                break;
            case R.id.action_back:
                finish();
                break;

        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press on delete clears every digit instead of one.
        if (v.getId() == R.id.delete) {
            passCodeView.reset();
            enteredCode = "";
        }
        return false;
    }

    /**
     * Steps of the flow; onPassCodeComplete advances LOGIN to CREATE_PASS and CREATE_PASS to
     * CONFIRM_PASS.
     */
    enum Stage {
        LOGIN,
        CREATE_PASS,
        CONFIRM_PASS,
    }

}
