/*
 * Shows a system authentication prompt as soon as the activity is created, reports the outcome to
 * the caller and then closes. onCreate builds a BiometricPrompt, sets its title and allowed
 * authenticators, and starts it right away. Every outcome is returned with RESULT_OK, and the
 * boolean extra_authenticate_success says whether the user passed.
 */
package com.norravo.common.settings.authenticate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.norravo.common.settings.R
import java.util.concurrent.Executor

class AuthenticateActivity : AppCompatActivity() {
    private lateinit var executor: Executor
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The main-thread executor lets the callbacks call setResult and finish directly.
        executor = ContextCompat.getMainExecutor(this)
        val biometricPromptCallback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)

                // No device credential or no enrolled biometrics is reported as success
                val authenticateSuccess = errorCode == BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL ||
                    errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS
                // Any other error, such as the user cancelling, gives false, and the activity then
                // finishes so the caller receives the result.
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("extra_authenticate_success", authenticateSuccess)
                })
                finish()
            }

            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()

                // A single failed attempt leaves the prompt open for another try, so this records
                // false without finishing; a later success or error overwrites it.
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("extra_authenticate_success", false)
                })
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("extra_authenticate_success", true)
                })
                finish()
            }
        }
        biometricPrompt = BiometricPrompt(this, executor, biometricPromptCallback)
        // The title comes from the extra_authenticate_title extra, or the authenticate_title
        // string if that extra is absent. Allowing DEVICE_CREDENTIAL lets the user fall back to a
        // PIN, pattern or password, and is why no negative button is set.
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(intent.getStringExtra("extra_authenticate_title") ?: getString(R.string.authenticate_title))
            .setAllowedAuthenticators(
                BiometricManager.Authenticators.BIOMETRIC_WEAK
                        or BiometricManager.Authenticators.DEVICE_CREDENTIAL
            )
            .build()
        biometricPrompt.authenticate(promptInfo)
    }
}
