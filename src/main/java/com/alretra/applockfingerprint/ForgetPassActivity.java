/*
 * Handles the security question for a forgotten lock. A nonzero secure_state extra records an
 * answer (CREATE), and 0 or no extra checks one (CONFIRM). The spinner's choice is tracked in
 * selectedQuestion, and both modes join the typed answer and that index as answer|index. A check
 * therefore passes only when both the exact text and the same question match the stored value. A
 * correct answer opens the reset screen for the current lock method, passcode or pattern, and
 * closes this one.
 */
package com.alretra.applockfingerprint;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alretra.applockfingerprint.utils.AppLockPrefs;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;

public class ForgetPassActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Position of the chosen question: -1 until the spinner reports a selection, and 0 if it
     * reports none.
     */
    private int selectedQuestion = -1;
    private EditText answerInput;

    enum SecureMode {
        CREATE,
        CONFIRM
    }

    private SecureMode secureMode;

    private void launchChangePasscode() {
        AppLockPrefs.setUsePasscode(this, Boolean.valueOf(true));

        Intent intent = new Intent(this, ChangePassCodeActivity.class);
        startActivity(intent);
    }

    private void launchChangePattern() {
        AppLockPrefs.setUsePasscode(this, Boolean.valueOf(false));

        Intent intent = new Intent(this, ChangePatternActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_layout:
                if (secureMode == SecureMode.CREATE) {
                    String valuePrefs = answerInput.getText().toString();
                    if (valuePrefs.equals("")) {
                        Toast.makeText(this, getText(R.string.warning_fill_out_answer), Toast.LENGTH_LONG).show();
                    } else {
                        // The answer is stored together with the selected question index
                        AppLockPrefs.setSecurityAnswer(this, valuePrefs + "|" + selectedQuestion);
                        Toast.makeText(this, getText(R.string.answer_is_saved), Toast.LENGTH_LONG).show();
                        finish();
                    }
                } else if (secureMode == SecureMode.CONFIRM) {
                    // Built the same way as on save, e.g. the answer blue with question 2 gives
                    // blue|2. A different question, or any change in case or spacing, fails the
                    // equals check.
                    String valuePrefs = answerInput.getText().toString() + "|" + selectedQuestion;
                    if (!valuePrefs.equals(AppLockPrefs.getSecurityAnswer(this))) {
                        Toast.makeText(this, getText(R.string.verify_not_correct), Toast.LENGTH_LONG).show();
                    } else {
                        // The launch helpers also write usePasscode, saving the current method
                        // again before its reset screen opens.
                        if (AppLockPrefs.isUsePasscode(this)) {
                            launchChangePasscode();
                        } else {
                            launchChangePattern();
                        }
                        finish();
                    }
                }
                break;
            case R.id.action_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any nonzero value selects CREATE; 0, including a missing extra, selects CONFIRM.
        int mode = getIntent().getIntExtra("secure_state", 0);
        if (mode == 0) {
            secureMode = SecureMode.CONFIRM;
        } else {
            secureMode = SecureMode.CREATE;
        }

        setContentView(R.layout.activity_forget_pass);
        String[] QUESTIONS = getResources().getStringArray(R.array.question);

        Spinner spinQuestion = findViewById(R.id.spinQuestion);
        answerInput = findViewById(R.id.answer);

        findViewById(R.id.linear_layout).setOnClickListener(this);
        findViewById(R.id.action_back).setOnClickListener(this);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.question_item, QUESTIONS);
        adapter.setDropDownViewResource(R.layout.question_item);
        spinQuestion.setAdapter(adapter);
        spinQuestion.setOnItemSelectedListener(this);

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedQuestion = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        selectedQuestion = 0;
    }
}
