/*
 * Collects Android UI helpers used by several screens. A time window read from launcher
 * preferences chooses a forced light or dark theme for the whole process. Window and screen size
 * checks drive orientation locking and phone or tablet branching. Two builders produce native ad
 * configurations with shared styling, and the larger one adds a border. The clipboard and
 * class-loading helpers return quietly when they fail.
 */
@file:JvmName("UiUtils")

package app.json.types

import ads3.AppConfig
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import com.norravo.common.ads.adapter.nativead.FailedNativeType as AdVisibility
import nativeads.NativeAdConfig
import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType
import com.norravo.common.settings.R
import fm.oPYB.ZUeMRdYcw
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import launcher.category.LauncherPrefs

/**
 * Both times are HH:mm strings; a value that fails to parse throws, is caught below, and leaves
 * the current night mode unchanged.
 */
fun applyThemeByTime() {
    val prefs = LauncherPrefs
    val timeFrom = prefs.getTimeFrom()
    val timeTo = prefs.getTimeTo()
    val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
    try {
        val now = Calendar.getInstance()
        val timeFromCalendar = Calendar.getInstance()
        val timeToCalendar = Calendar.getInstance()
        val from = sdf.parse(timeFrom)
        val to = sdf.parse(timeTo)

        if (from != null && to != null) {
            timeFromCalendar.time = from
            timeToCalendar.time = to

            // Set date to today to compare only time
            for (cal in listOf(timeFromCalendar, timeToCalendar)) {
                cal.set(Calendar.YEAR, now.get(Calendar.YEAR))
                cal.set(Calendar.MONTH, now.get(Calendar.MONTH))
                cal.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH))
            }

            // With from 07:00 and to 18:00, 12:30 is light and 20:00 is dark; with 18:00 and
            // 07:00, 20:00 is light and 12:30 is dark. Equal times take the second branch, which
            // is light at every instant except that one.
            val isLightMode = if (timeFromCalendar.before(timeToCalendar)) {
                // Example: from 07:00 to 18:00 → light between these times
                now.after(timeFromCalendar) && now.before(timeToCalendar)
            } else {
                // Example: from 18:00 to 07:00 → light outside of that range
                now.after(timeFromCalendar) || now.before(timeToCalendar)
            }

            Log.d("TAG111", ZUeMRdYcw.LrPuXylFcQhe + now.time)
            Log.d("TAG111","Light from: ${timeFromCalendar.time}, Dark from: ${timeToCalendar.time}")
            Log.d("TAG111","Is Light Mode: $isLightMode")

            // The mode applies process-wide to AppCompat activities, which are recreated to pick
            // it up.
            AppCompatDelegate.setDefaultNightMode(
                if (isLightMode) AppCompatDelegate.MODE_NIGHT_NO else AppCompatDelegate.MODE_NIGHT_YES
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Activity.isSmallWindow(): Boolean {
    // Measures the activity's current window rather than the whole display, so split-screen and
    // freeform windows are judged by their own size.
    val wm = androidx.window.layout.WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)

    val widthPx = wm.bounds.width()
    val heightPx = wm.bounds.height()

    val density = resources.displayMetrics.density
    // Pixels are converted to dp before classifying; for example, 1080 px at density 2.625 is
    // about 411 dp.
    val widthDp = widthPx / density
    val heightDp = heightPx / density

    val size = androidx.window.core.layout.WindowSizeClass.compute(widthDp, heightDp)

    // One compact dimension is enough, so a wide but short landscape window also counts as small.
    return size.windowWidthSizeClass == androidx.window.core.layout.WindowWidthSizeClass.COMPACT ||
            size.windowHeightSizeClass == androidx.window.core.layout.WindowHeightSizeClass.COMPACT
}


fun Context.copyToClipboard(data: String) {
    try {
        // A missing clipboard service is skipped and any exception is swallowed, so the copy can
        // fail without notice.
        val clipboard = getSystemService(ClipboardManager::class.java)
        val clip = ClipData.newPlainText("text", data)
        clipboard?.setPrimaryClip(clip)
    } catch (_: Exception) {

    }
}

fun isBannerAdsEnabled(): Boolean {
    return AppConfig.getInstance().getBooleanOrDefault("banner_ads_home_settings", false)
}

fun String.loadClassOrNull(): Class<*>? {
    // runCatching turns any Throwable from loading, including a missing class, into null.
    return runCatching { Class.forName(this) }.getOrNull()
}

fun Context.isPhone(): Boolean {
    // Anything not classified as a tablet, including an undefined screen size, counts as a phone.
    return !isTablet()
}

fun Context.isTablet(): Boolean {
    val layoutSize = (resources.configuration.screenLayout
            and Configuration.SCREENLAYOUT_SIZE_MASK)
    // The size buckets are ordered, so both LARGE and XLARGE count as tablets.
    return layoutSize >= Configuration.SCREENLAYOUT_SIZE_LARGE
}

/**
 * Uses the same settings as buildNativeAd plus a border and its colour; both builders pass
 * AdVisibility.GONE.
 */
fun buildLargeNativeAd(context: Context, adsID: String, nativeType: NativeAdType): NativeAdConfig {
   return NativeAdConfig.AdLaunchConfigBuilder()
       .adsId(adsID)
       .nativeType(nativeType)
       .showBackground(true)
       .backgroundColor(context.getColor(R.color.m))
       .roundCorners(true)
       .cornerRadius(context.resources.getDimensionPixelSize(R.dimen.p))
       .showBorder(true)
       .borderColor(context.getColor(R.color.s))
       .titleColor(context.getColor(R.color.h))
       .bodyColor(context.getColor(R.color.i))
       .visibility(AdVisibility.GONE)
       .build()
}

fun buildNativeAd(context: Context, adsID: String, nativeType: NativeAdType): NativeAdConfig {
   return NativeAdConfig.AdLaunchConfigBuilder()
       .adsId(adsID)
       .nativeType(nativeType)
       .showBackground(true)
       .backgroundColor(context.getColor(R.color.m))
       .roundCorners(true)
       .cornerRadius(context.resources.getDimensionPixelSize(R.dimen.p))
       .titleColor(context.getColor(R.color.h))
       .bodyColor(context.getColor(R.color.i))
       .visibility(AdVisibility.GONE)
       .build()
}

fun Activity.setAdaptiveOrientation() {
    if (isSmallWindow()) {
        // Small windows are locked to portrait; larger ones use FULL_USER, which allows any
        // rotation the user's settings permit.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    } else {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
    }
}
