/*
 * Helpers for ad and UI code: config-driven ad checks, dp-to-pixel conversion, install-age and
 * time-zone values, and lifecycle and coroutine glue. Flag lookups all read booleans or longs from
 * the AppConfig singleton by key. showInterOrContinue either hands off to showInter or calls the
 * listener directly, so the caller's next step still runs when no ad is shown.
 */
package app.ads

import com.norravo.common.ads.adapter.base.NextActionListener
import com.norravo.common.ads.adapter.inter.InterLoadManager
import ads3.AppConfig
import android.app.Activity
import android.content.Context
import android.util.TypedValue
import androidx.lifecycle.lifecycleScope
import app.analytics.flow.AppSettings
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.TimeZone

fun isAdDisabled(configKey: String, screen: String): Boolean {
    // With an empty configKey the result is the inverse of the per-screen flag
    // "base_ads_disable_inter_<screen>"; otherwise it is the configKey flag as stored.
    return if(configKey.isEmpty()) {
        AppConfig.getInstance().getBoolean("base_ads_disable_inter_${screen}").not()
    } else {
        AppConfig.getInstance().getBoolean(configKey)
    }
}

fun dpToPxRounded(dp: Float, context: Context): Int {
    // toInt drops the fraction rather than rounding, e.g. 143.5dp at density 1.5 is 215.25px and
    // returns 215.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
}

fun Int.dpToPxRounded(context: Context): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), context.resources.displayMetrics).toInt()
}

fun Float.dpToPx(context: Context): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, context.resources.displayMetrics)
}

fun Int.dpToPx(context: Context): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), context.resources.displayMetrics)
}

fun Context.isFullClickEnabled(configLocation: String): Boolean {
    val enabled = AppConfig.getInstance().getBoolean("native_full_click_${configLocation}_enable")
    if (enabled.not()) {
        return false
    }
    // A missing active-day value defaults to 0, so an enabled flag alone is then enough to return
    // true.
    val minDay = AppConfig.getInstance().getLongOrDefault("native_full_click_${configLocation}_active_day", 0L)
    android.util.Log.i("AdsExtension", "full: $minDay")
    // Compares whole days, e.g. minDay 3 with an install 2.9 days ago gives daysSinceInstall 2, so
    // the result is false.
    if (minDay <= daysSinceInstall()) {
        return true
    }
    return false
}

fun Context.daysSinceInstall(): Int {
    // Integer division floors elapsed milliseconds to whole days, e.g. 36 hours since install
    // gives 1.
    return ((System.currentTimeMillis() - AppSettings.getInstallTime(this)) / 24 / 60 / 60 / 1000).toInt()
}

fun getTimeZone(): Float {
    val mTimeZone = TimeZone.getDefault()
    // rawOffset leaves out daylight saving, so a zone of +5:30 gives 5.5 whatever the season.
    return mTimeZone.rawOffset / (1000 * 60 * 60).toFloat()
}

fun Context.isProVersion(): Boolean {
    return packageName == "com.example.premium"
}

// Calls onDestroy once, either when the lifecycle reaches DESTROYED or when the collecting job completes.
fun androidx.lifecycle.LifecycleOwner.onLifecycleDestroyed(onDestroy: () -> Unit) {
    // Shared by the collector and the completion handler so that whichever runs first is the only
    // one to call onDestroy.
    var destroyed = false
    val job = lifecycleScope.launch {
        lifecycle.currentStateFlow.collectLatest { state ->
            if (state == androidx.lifecycle.Lifecycle.State.DESTROYED && destroyed.not()) {
                destroyed = true
                onDestroy()
            }
        }
    }
    // Runs on normal completion or on cancellation, so onDestroy still fires if the scope ends
    // before DESTROYED is collected.
    job.invokeOnCompletion {
        if (destroyed.not()) {
            destroyed = true
            onDestroy()
        }
    }
}

fun kotlin.coroutines.Continuation<Any?>.safeResume(value: Any?) {
    // Any Exception from resumeWith, such as one from resuming the same continuation twice, is
    // logged instead of reaching the caller.
    try {
        resumeWith(Result.success(value))
    } catch (e: Exception) {
        android.util.Log.e("AdsExtension", "safeResume: ", e)
    }
}

fun InterLoadManager.showInterOrContinue(
    activity: Activity?,
    configKey: String,
    notShowIf: Boolean,
    customEventAdType: String,
    nextActionListener: NextActionListener
) {
    // notShowIf inverts the config flag
    val shouldShow = if (notShowIf) {
        AppConfig.getInstance().getBoolean(configKey).not()
    } else {
        AppConfig.getInstance().getBoolean(configKey)
    }
    // A null activity always takes the onNextAction branch, so exactly one of showInter or
    // onNextAction is called.
    val canShowAd = activity != null && shouldShow
    if (canShowAd) {
        showInter(activity, customEventAdType, nextActionListener)
    } else {
        nextActionListener.onNextAction()
    }
}
