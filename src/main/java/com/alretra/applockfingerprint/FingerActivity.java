/*
 * Shows the system biometric prompt as soon as the activity is created and turns each outcome into
 * an app-wide broadcast. app_lock_action_success means a recognised fingerprint, and
 * app_lock_action_failed means a rejected one while the prompt stays open. app_lock_action_error
 * means an error, including a press of the cancel button. The callbacks run on the main executor,
 * and none of them finishes the activity.
 */
package com.alretra.applockfingerprint;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.alretra.dortanix.R;

import java.util.concurrent.Executor;

public class FingerActivity extends AppCompatActivity {

    /**
     * Holds the most recently created instance for other code to reach; nothing here ever clears
     * it.
     */
    public static FingerActivity instance;
    private Executor biometricExecutor;
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger);
        instance = this;

        biometricExecutor = ContextCompat.getMainExecutor(this);
        biometricPrompt = new BiometricPrompt(this, biometricExecutor,
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        Intent intent = new Intent("app_lock_action_error");
                        sendBroadcast(intent);
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                        Intent intent = new Intent("app_lock_action_failed");
                        sendBroadcast(intent);
                    }

                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        Intent intent = new Intent("app_lock_action_success");
                        sendBroadcast(intent);
                    }
                });

        // BiometricPrompt requires a negative button text when device credentials are not allowed,
        // and pressing that button ends in onAuthenticationError.
        promptInfo = new BiometricPrompt.PromptInfo.Builder().setTitle(getString(R.string.fingerprint_unlock)).setSubtitle(getString(R.string.fingerprint_unlock_sub)).setNegativeButtonText(getString(R.string.cancel)).build();

        biometricPrompt.authenticate(promptInfo);
    }
}
