/*
 * Checks whether the app is exempt from battery optimization and opens a view intent for a URI
 * taken from a resource; both functions log failures and swallow them.
 */
package app.clock

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.util.Log
import ads3.AdManagerProvider
import com.elsanor.clockios.lib.R

fun Context.isBatteryOptimizationIgnored(): Boolean {
    val powerManager = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
    val PACKAGE_NAME = applicationContext.packageName
    return try {
        powerManager.isIgnoringBatteryOptimizations(PACKAGE_NAME)
    } catch (e: Exception) {
       Log.e("BatteryExtensions", "isIgnoringBatteryOptimizations: ", e)
       // A failure is reported as exempt, so callers treat an error like an exemption that is
       // already granted.
       true
    }
}


fun Context.openBatteryHelp() {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.h))))
        // Runs only if startActivity did not throw. An exception from either call is logged and
        // dropped.
        AdManagerProvider.getInstance().getResumeAdsManager().getStartInterManager()
    } catch (e: Exception) {
        Log.e("BatteryExtensions", "openBatteryHelp: ", e)
    }
}
