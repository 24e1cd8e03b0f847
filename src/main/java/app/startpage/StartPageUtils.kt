/*
 * Groups helpers for the start-page screens: device and permission checks, launches of system
 * settings and the policy page, and native ad configurations built from remote config. The helpers
 * hold no state, and activities call them directly. Each ad-config helper returns an unbuilt
 * builder, so the caller finishes it with build(). The ad manager is looked up by its "start-page"
 * key on every call rather than being kept here.
 */
package app.startpage

import ads3.AdManagerProvider
import ads3.AppConfig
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
import com.norravo.common.startpage.R
import com.norravo.common.startpage.guideline.GuideLineActivity
import ads.nativead.AdView2
import com.norravo.common.ads.adapter.nativead.FailedNativeType as AdVisibility
import nativeads.NativeAdConfig
import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType

object StartPageUtils {
    /**
     * Each call asks the provider again for the "start-page" manager, so separate callers work on
     * whatever that key returns at the time.
     */
    fun getStartPageAdManager(adManagerProvider: AdManagerProvider): AdView2 =
        adManagerProvider.getQueueCacheNativeAdManager("start-page")

    fun applyTabletOrientation(activity: Activity) {
        // Phones are locked to portrait, while tablets follow the sensor and the user's rotation
        // setting.
        activity.requestedOrientation = if (isTablet(activity)) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    fun isTablet(activity: Activity): Boolean {
        // Reads the system resources rather than the activity's and scales the smallest width by
        // the current density over the stable density. For example, 525dp at 480dpi over a stable
        // 420 gives 525*480/420 = 600, which counts as a tablet. The integer math multiplies
        // before it divides, so nothing is truncated early.
        val resources = Resources.getSystem()
        val dp = resources.configuration.smallestScreenWidthDp * resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEVICE_STABLE
        return dp >= 600
    }

    /**
     * Truncates rather than rounds, so 1dp at density 2.75 gives 2px, not 3.
     */
    fun dpToPx(dp: Int, context: Context): Int =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
            context.resources.displayMetrics
        ).toInt()

    /**
     * True only when config does not disable it, the device runs Android 11 or newer, and
     * all-files access is not yet granted.
     */
    fun needsAllFilesAccess(): Boolean =
        !AppConfig.getInstance().getBoolean("disable_start_page_manage_all_file") &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
            !Environment.isExternalStorageManager()

    fun hasUsageStatsPermission(context: Context): Boolean {
        val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode: Int = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            appOpsManager.unsafeCheckOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.packageName
            )
        } else {
            appOpsManager.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.packageName
            )
        }
        // Only MODE_ALLOWED counts as granted, so MODE_DEFAULT or MODE_IGNORED both read as no
        // permission.
        val hasPermission = mode == AppOpsManager.MODE_ALLOWED
        return hasPermission
    }

    fun openAllFilesAccessSettings(context: Context) {
        // Any failure to start the settings screen is swallowed by runCatching, and nothing is
        // shown.
        runCatching {
            Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                data = Uri.parse("package:${context.packageName}")
                context.startActivity(this@apply)
            }
        }
    }

    fun openUsageAccessSettings(context: Context) {
        try {
            Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                .apply {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        data = Uri.parse("package:" + context.packageName)
                    }
                }
                .also {
                    context.startActivity(it)
                }
            // The guide is launched right after settings unless config hides it; because both
            // launches sit in one try, a failed settings launch also skips the guide.
            if (!AppConfig.getInstance().getBoolean("hide_guide_line_permission")) {
                Intent(context, GuideLineActivity::class.java).apply {
                    putExtra("guide_permission", 1)
                }.let {
                    context.startActivity(it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openPolicyPage(context: Context) {
        try {
            // The policy address comes from a string resource; a missing browser or a bad URI only
            // prints the stack trace.
            val resource = context.resources.getString(R.string.policy_start_page)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(resource))
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the native ad config for the start language screen.
     */
    fun buildLanguageNativeAdConfig(activity: Activity): NativeAdConfig.AdLaunchConfigBuilder {
        // The config value picks the share of screen height: 1, the fallback, gives 0.4, 2 gives
        // 0.42 and any other value gives 0.48. On a 2400px screen these come to 960, 1008 or
        // 1152px.
        val reduceType = AppConfig.getInstance().getLongOrDefault("native_start_language_smaller_size", 1L).toInt()
        val height = when (reduceType) {
            1 -> 0.4f
            2 -> 0.42f
            else -> 0.48f
        }
        return NativeAdConfig.AdLaunchConfigBuilder()
            .setFixedHeight(true)
            .setHeight((activity.resources.displayMetrics.heightPixels * height).toInt())
            .setAnimateButton(!AppConfig.getInstance().getBoolean("disable_anim_button_ads"))
            .setShowBackground(true)
            .setBackgroundColor(activity.getColor(R.color.a))
            .setAccentColor(activity.getColor(R.color.d))
            .setUseAccentColor(true)
            .setTitleColor(activity.getColor(R.color.g))
            .setBodyColor(activity.getColor(R.color.g))
            .setAdType(
                if (AppConfig.getInstance().getBoolean("native_start_language_hide_icon"))
                    NativeAdType.START_PAGE_2
                else
                    NativeAdType.START_PAGE
            )
            .setAdVisibility(AdVisibility.GONE)
            .setBackgroundRadius(0)
    }

    /**
     * Builds the native ad config for the start page.
     */
    fun buildStartPageNativeAdConfig(activity: Activity): NativeAdConfig.AdLaunchConfigBuilder {
        // The smaller-size flag picks 0.4 of the screen height over 0.43; on a 2000px screen that
        // is 800px against 860px.
        val heightFraction = if (AppConfig.getInstance().getBoolean("native_start_page_smaller_size"))
            0.4f else 0.43f
        return NativeAdConfig.AdLaunchConfigBuilder()
            .setHeight((activity.resources.displayMetrics.heightPixels * heightFraction).toInt())
            .setFixedHeight(true)
            .setAnimateButton(!AppConfig.getInstance().getBoolean("disable_anim_button_ads"))
            .setShowBackground(true)
            .setBackgroundColor(activity.getColor(R.color.a))
            .setBodyColor(activity.getColor(R.color.g))
            .setTitleColor(activity.getColor(R.color.g))
            .setAdType(NativeAdType.START_PAGE_2)
            .setAdVisibility(AdVisibility.GONE)
            .setBackgroundRadius(0)
    }

    /**
     * Fades out [view], swaps its image to [resId], and fades back in.
     */
    fun crossfadeImage(view: ImageView, resId: Int, duration: Long = 200L) {
        view.animate()
            .alpha(0f)
            .setDuration(duration)
            .withEndAction {
                // Runs only after the fade-out finishes, so the image swap happens while the view
                // is invisible and the fade-in starts from alpha 0.
                view.setImageResource(resId)
                view.animate().alpha(1f).setDuration(duration).start()
            }
            .start()
    }
}
