/*
 * Checks the app's battery optimization and background restriction status and opens the related
 * system screens or a help page. checkBatteryPermission asks isIgnoringBatteryOptimizations, and
 * when the answer is no it shows a confirm dialog whose positive action opens the app info screen.
 * The three launcher functions catch any exception from startActivity and log it. They call
 * disableOneTime on the resume ads manager only after a launch succeeds.
 * requestIgnoringBatteryOptimizations falls back to openBatteryOptimizationSettings when its own
 * launch fails.
 */
package com.elsanor.clockios.lib.common

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.util.Log

import androidx.fragment.app.Fragment

import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.viewlib.dialog.ConfirmDialogFragment
import com.elsanor.clockios.lib.R

private const val TAG = "BatteryExtensions"

fun Fragment.checkBatteryPermission() {
    // Returns silently when the fragment is not attached, so no dialog is shown.
    val context = context ?: return
    if (context.isIgnoringBatteryOptimizations().not()) {
        ConfirmDialogFragment().apply {
            setContent(
                "Battery restrict mode",
                "Battery restrict mode need to be turned on",
                false,
                R.string.allow,
                R.color.clock_blue,
                R.string.later,
                R.color.clock_blue
            ) {
                context.openAppInfo()
                true
            }
        }.show(parentFragmentManager, "BatteryDialog")
    }
}

fun Context.isBackgroundRestrict(): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // isBackgroundRestricted exists only from API 28 (P), so older versions report false.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        return manager.isBackgroundRestricted
    } else {
        return false
    }
}

fun Context.isIgnoringBatteryOptimizations(): Boolean {
    val powerManager = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
    val packageName = applicationContext.packageName
    return try {
        powerManager.isIgnoringBatteryOptimizations(packageName)
    } catch (e: Exception) {
        Log.e(TAG, "isIgnoringBatteryOptimizations: ", e)
        // On failure the app is treated as already exempt, so checkBatteryPermission shows no
        // dialog.
        true
    }
}

fun Context.openBatteryOptimizationSettings() {
    try {
        val intent = Intent()
        intent.action = Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
        startActivity(intent)
        // Runs only if startActivity did not throw.
        AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
    } catch (e: Exception) {
        Log.e(TAG, "openBatteryOptimizationSettings: ", e)
    }
}

fun Context.requestIgnoringBatteryOptimizations() {
    try {
        val intent = Intent()
        intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        // The package URI aims the request at this app.
        intent.data = Uri.parse("package:$packageName")
        startActivity(intent)
        AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
    } catch (e: Exception) {
        // A failed direct request falls back to the general optimization settings list.
        openBatteryOptimizationSettings()
        Log.e(TAG, "requestIgnoringBatteryOptimizations: ")
    }
}

fun Context.openBatteryHelp() {
    try {
        // The link comes from a string resource; a failure such as no app handling ACTION_VIEW is
        // logged and ignored.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.battery_help_link)))
        startActivity(intent)
        AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
    } catch (e: Exception) {
        Log.e(TAG, "openBatteryHelp: ", e)
    }
}
