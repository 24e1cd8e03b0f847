/*
 * Shows a system prompt as soon as the activity is created and reports the outcome to the caller
 * through a result Intent. Weak biometrics and the device PIN, pattern or password are both
 * accepted. The title comes from an optional string extra, falling back to a string resource.
 * Every path sets RESULT_OK, so callers must read the boolean EXTRA_AUTHENTICATE_SUCCESS extra to
 * learn whether the user passed.
 */
package com.android.launcher3.authenticate

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.alretra.dortanix.R
import java.util.concurrent.Executor

/**
 * Key of the boolean extra in the result Intent; true means the user passed or the device has
 * nothing to authenticate with.
 */
const val EXTRA_AUTHENTICATE_SUCCESS = "extra_authenticate_success"
/**
 * Key of an optional string extra in the launching Intent that overrides the prompt title.
 */
const val EXTRA_AUTHENTICATE_TITLE = "extra_authenticate_title"

class AuthenticateActivity : AppCompatActivity() {
    private lateinit var executor: Executor
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Main executor, so the callbacks below run on the UI thread, where setResult and finish
        // are called.
        executor = ContextCompat.getMainExecutor(this)
        biometricPrompt = BiometricPrompt(this,
            executor, object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(
                    errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    // No lock or biometrics set up on the device: let the user through
                    val isSuccess = if (errorCode == BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL ||
                        errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS) {
                        true
                    } else {
                        false
                    }
                    // Any other error code, such as the user cancelling, yields false, and the
                    // activity closes either way.
                    setResult(RESULT_OK, Intent().apply {
                        putExtra(EXTRA_AUTHENTICATE_SUCCESS, isSuccess)
                    })
                    finish()
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    // A single rejected attempt records false but does not finish, so the prompt
                    // stays open for retries. A later success or error replaces this result.
                    setResult(RESULT_OK, Intent().apply {
                        putExtra(EXTRA_AUTHENTICATE_SUCCESS, false)
                    })
                }

                override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    setResult(RESULT_OK, Intent().apply {
                        putExtra(EXTRA_AUTHENTICATE_SUCCESS, true)
                    })
                    finish()
                }
            })

        val title = intent.getStringExtra(EXTRA_AUTHENTICATE_TITLE)
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title ?: getString(R.string.biometric_authenticate_for_feature))
            .setAllowedAuthenticators(BIOMETRIC_WEAK or DEVICE_CREDENTIAL)
            .build()
        biometricPrompt.authenticate(promptInfo)
    }
}
