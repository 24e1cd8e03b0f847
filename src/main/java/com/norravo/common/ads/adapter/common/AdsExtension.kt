/*
 * Turns callback-based SDK calls (ads init, consent gathering, config fetch) into suspend
 * functions, each resuming through safeResume when its listener fires. It also decides whether an
 * interstitial may show by reading boolean flags from AppConfig, and gates the native full-click
 * mode on the number of days since install. The rest are small helpers: dp-to-pixel conversion,
 * the time zone offset, dialog dismissal and a one-shot destroy listener. Each suspend wrapper
 * stays suspended until its listener fires.
 */
package com.norravo.common.ads.adapter.common

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.Log
import android.util.TypedValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.norravo.common.ads.adapter.annotation.RequiresSetScreen
import com.norravo.common.ads.adapter.base.NextActionListener
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.config.FetchDataCallback
import com.norravo.common.ads.adapter.consent.ConsentManager
import com.norravo.common.ads.adapter.initializer.AdsInit
import com.norravo.common.ads.adapter.initializer.InitResultListener
import com.norravo.common.ads.adapter.inter.InterLoadManager
import com.quaravex.eventlog.lib.common.EventConfig
import java.util.TimeZone
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

private const val TAG = "AdsExtension"

/**
 * Returns the isSuccess reported by onInitDone; the coroutine does not resume until the listener
 * is called.
 */
suspend fun AdsInit.init(context: Context): Boolean = suspendCoroutine { cont ->
    init(context, object : InitResultListener {
        override fun onInitDone(isSuccess: Boolean) {
            cont.safeResume(isSuccess)
        }
    })
}

/**
 * An empty configKey falls back to a per-screen disable flag, inverted, so screen "home" reads
 * base_ads_disable_inter_home and allows showing unless that flag is true; a non-empty key is read
 * directly as an enable flag.
 */
fun checkInterShowConfig(configKey: String, screen: String): Boolean {
    return if (configKey.isEmpty()) {
        !AppConfig.getInstance().getBoolean("base_ads_disable_inter_$screen")
    } else {
        AppConfig.getInstance().getBoolean(configKey)
    }
}

@RequiresSetScreen
fun InterLoadManager.showInter(
    activity: Activity?,
    configKey: String,
    isDisableConfigKey : Boolean = false,
    customEventAdType: String = "",
    nextActionListener: NextActionListener,
) {
    // With isDisableConfigKey the key is read as a disable flag, so a true value blocks the ad.
    val canShow = if (isDisableConfigKey){
        !AppConfig.getInstance().getBoolean(configKey)
    }else{
        AppConfig.getInstance().getBoolean(configKey)
    }
    // A null activity or a blocked config still calls onNextAction right away, so the caller's
    // flow goes on without an ad.
    if ((activity != null && (canShow))) {
        showInter(activity, customEventAdType, nextActionListener)
    } else {
        nextActionListener.onNextAction()
    }
}


/**
 * Resumes as soon as the consent flow calls onNextAction; no consent result is passed back.
 */
suspend fun ConsentManager.gatherConsent(activity: Activity?): Unit = suspendCoroutine { cont ->
    gatherConsent(activity, object : NextActionListener {
        override fun onNextAction() {
            cont.safeResume(Unit)
        }
    })
}

/**
 * Whole days since first install, truncated: 36 hours gives 1.
 */
fun Context.getActiveDay(): Int {
    val firstInstallTime = EventConfig.getFirstInstallTime(this)
    return ((System.currentTimeMillis() - firstInstallTime)  / 86_400_000L).toInt()
}

fun Context.isLauncherPro(): Boolean {
    return packageName == "com.elsanor.dortanix.pro"
}

// Calls onDestroy once, either when the lifecycle reaches DESTROYED or when the collecting job ends.
fun LifecycleOwner.listenWhenDestroy(onDestroy: () -> Unit) {
    var destroyCalled = false
    lifecycleScope.launch {
        lifecycle.currentStateFlow.collectLatest { state ->
            if (state == Lifecycle.State.DESTROYED) {
                if (destroyCalled.not()) {
                    destroyCalled = true
                    onDestroy.invoke()
                }
            }
        }
    }.invokeOnCompletion {
        // lifecycleScope is cancelled on DESTROYED, which can end the collector before it handles
        // that state; this handler still runs onDestroy in that case.
        if (destroyCalled.not()) {
            destroyCalled = true
            onDestroy.invoke()
        }
    }
}

fun getTimeZoneAsFloat(): Float {
    val defaultTimeZone = TimeZone.getDefault()
    val offsetMillis = defaultTimeZone.rawOffset

    // rawOffset ignores daylight saving; an offset of 19,800,000 ms gives 5.5.
    val offsetHour = offsetMillis / 3600000.0f
    return offsetHour
}

/**
 * True only when the location's enable flag is set and the active day count has reached the
 * configured day; a missing day value reads as 0, so the result is true from install day on once
 * the flag is enabled.
 */
fun Context.exceedNativeFullClickDay(configLocation: String): Boolean {
    val isEnableFullMode =
        AppConfig.getInstance().getBoolean("native_full_click_${configLocation}_enable")
    if (!isEnableFullMode) {
        return false
    }
    val activeDay =
        AppConfig.getInstance().getNumber("native_full_click_${configLocation}_active_day", 0L)
    Log.i(TAG, "full: $activeDay")
    val shouldFullMode = activeDay <= getActiveDay()
    return shouldFullMode
}

/**
 * toInt truncates: 10 dp at density 2.625 is 26.25 px, which gives 26.
 */
fun Int.dpToPx(context: Context): Int {
    val px = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        context.resources.displayMetrics
    )
    return px.toInt()
}

fun Int.dpToPxFloat(context: Context): Float {
    val px = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        context.resources.displayMetrics
    )
    return px
}

fun Float.dpToPxFloat(context: Context): Float {
    val px = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        context.resources.displayMetrics
    )
    return px
}

fun Float.dpToPx(context: Context): Int {
    val px = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        context.resources.displayMetrics
    )
    return px.toInt()
}

/**
 * Resumes with no value once fetchDataDone is called.
 */
suspend fun AppConfig.fetchData(): Unit = suspendCoroutine { cont ->
    fetchData(object : FetchDataCallback {
        override fun fetchDataDone() {
            cont.safeResume(Unit)
        }
    })
}

/**
 * Dismisses only a showing dialog, and any Exception thrown by the check or the dismiss is logged
 * and swallowed.
 */
fun Dialog.safeDismissDialog() {
    try {
        if (isShowing) {
            dismiss()
        }
    } catch (e: Exception) {
        Log.e(TAG, "safeDismissDialog: ", e)
    }
}

/**
 * Resuming a suspendCoroutine continuation a second time throws IllegalStateException; catching it
 * lets a listener that fires twice log instead of crashing.
 */
fun <T> Continuation<T>.safeResume(value: T) {
    try {
        resumeWith(Result.success(value))
    } catch (e: Exception) {
        Log.e(TAG, "safeResume: ", e)
    }
}
