/*
 * Shared top-level helpers for the start-page screens: orientation setup based on a tablet test,
 * dp conversion, native ad config builders, permission checks and requests, an image fade swap and
 * the policy link. AppConfig is read on every call and nothing is cached here, so each call
 * reflects the config as it is at that moment. The permission requests catch their own exceptions,
 * so a missing settings screen never reaches the caller.
 */
package com.norravo.common.startpage.startpage

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Process
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.TypedValue
import android.widget.ImageView

import androidx.annotation.RequiresApi

import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.nativead.FailedNativeType
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.common.ads.adapter.nativead.QueueCachedNativeAdManager
import com.norravo.common.startpage.R
import com.norravo.common.startpage.guideline.GuideLineActivity

/**
 * Tablets, as decided by shouldAllowRotation, get UNSPECIFIED so they can rotate; every other
 * device is locked to portrait.
 */
fun Activity.applyOrientationPolicy() {
    requestedOrientation = if (shouldAllowRotation()) {
        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    } else {
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}

/**
 * applyDimension multiplies by display density and toInt truncates, e.g. 10 dp at density 2.625
 * gives 26.25, then 26 px.
 */
fun Int.dpToPx(context: Context): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), context.resources.displayMetrics
    ).toInt()
}

fun Float.dpToPx(context: Context): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this, context.resources.displayMetrics
    ).toInt()
}

fun getShowManageAllFile(): Boolean {
    val disable = AppConfig.getInstance().getBoolean("disable_start_page_manage_all_file")
    // Below API 30 this is always false, and short-circuiting keeps isExternalStorageManager, an
    // API 30 call, from running there.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager() && !disable
}

fun Activity.getStartLanguageNativeConfig(): NativeConfig.Builder {
    // A missing key gives 1. Then 1 maps to 0.40, 2 to 0.42 and any other value, including 0, to
    // 0.48 of screen height, e.g. 2400 px tall with 2 gives 1008 px.
    val smaller = AppConfig.getInstance().getNumber("native_start_language_smaller_size", 1L)
    val heightScale = when (smaller.toInt()) {
        1 -> 0.40f
        2 -> 0.42f
        else -> 0.48f
    }
    // The builder is returned unbuilt so callers can still change settings before building.
    return NativeConfig.Builder()
        .setDisableElevation(true)
        .setAdHeight((resources.displayMetrics.heightPixels * heightScale).toInt())
        .setAnimActionButton(!AppConfig.getInstance().getBoolean("disable_anim_button_ads"))
        .setBlurMedia(true)
        .setType(
            if (AppConfig.getInstance().getBoolean("native_start_language_hide_icon")) NativeType.START_PAGE_2
        else NativeType.START_PAGE)
        .setFailedType(FailedNativeType.GONE)
        .setBackgroundRadius(0)
}

fun Activity.getStartPageNativeConfig(): NativeConfig.Builder {
    // Unlike the language config, the type here is fixed at START_PAGE_2, and the height is 2400 ×
    // 0.43 = 1032 px on a 2400 px screen unless the smaller flag applies.
    val heightScale = if (AppConfig.getInstance().getBoolean("native_start_page_smaller_size")) {
        0.40f
    } else {
        0.43f
    }
    return NativeConfig.Builder().setAdHeight((resources.displayMetrics.heightPixels * heightScale).toInt())
        .setDisableElevation(true)
        .setAnimActionButton(!AppConfig.getInstance().getBoolean("disable_anim_button_ads"))
        .setBlurMedia(true)
        .setType(NativeType.START_PAGE_2)
        .setFailedType(FailedNativeType.GONE)
        .setBackgroundRadius(0)
}

fun AdManagerProvider.getStartPageQueueNativeAds(): QueueCachedNativeAdManager {
    return getQueueCacheNativeAdManager("start-page")
}

fun isUsageStatsPermissionGranted(context: Context): Boolean {
    val appOpsManager: AppOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    // unsafeCheckOpNoThrow is used only above Q; Q and lower use checkOpNoThrow.
    var mode: Int = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        appOpsManager.unsafeCheckOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName
        )
    } else {
        appOpsManager.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName
        )
    }

    // MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all give false.
    return (mode == AppOpsManager.MODE_ALLOWED)
}

@RequiresApi(Build.VERSION_CODES.R)
fun requestManageAllFile(context: Context) {
    try {
        val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // The package URI opens this app's own entry instead of the list of all apps.
        intent.data = Uri.parse(String.format("package:%s", context.packageName))
        context.startActivity(intent)
    } catch (ex: Throwable) {
        // Settings screen may be unavailable; failure is ignored
    }
}

fun requestUsageStatsPermission(context: Context) {
    try {
        val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
        // Before Q no package data is set, so the general usage-access list opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val uri = Uri.parse("package:" + context.packageName)
            intent.data = uri
        }
        context.startActivity(intent)
        // The guide starts right after the settings screen with guide_permission = 1. If the
        // settings launch throws, the guide is skipped too.
        if (!AppConfig.getInstance().getBoolean("hide_guide_line_permission")) {
            val guideLineIntent = Intent(context, GuideLineActivity::class.java)
            guideLineIntent.putExtra("guide_permission", 1)
            context.startActivity(guideLineIntent)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun ImageView.setImageDrawableWithFade(newDrawableRes: Int, duration: Long = 200) {
    // The image fades out, is swapped in the end action, then fades back in, taking 2 × duration
    // in total (400 ms by default).
    this.animate().alpha(0f).setDuration(duration).withEndAction {
        this.setImageResource(newDrawableRes)
        this.animate().alpha(1f).setDuration(duration).start()
    }.start()
}

fun Activity.shouldAllowRotation(): Boolean {
    // System resources give device-wide values, unaffected by this activity's own configuration.
    val metrics = Resources.getSystem()
    val swDp = metrics.configuration.smallestScreenWidthDp
    val dpi = metrics.displayMetrics.densityDpi
    // Integer math, e.g. swDp 600 at 420 dpi with a stable density of 420 gives 600, so tablet.
    val isTablet = (swDp * dpi / DisplayMetrics.DENSITY_DEVICE_STABLE) >= 600

    return isTablet
}

fun showPolicy(context: Context) {
    try {
        // The URL comes from a string resource, and a failed launch, such as having no handler, is
        // only printed.
        val uri = Uri.parse(context.resources.getString(R.string.policy_start_page))
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
