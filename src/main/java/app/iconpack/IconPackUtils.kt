/*
 * Extension helpers for the icon-pack screens: preference access and a Flow that re-emits one int
 * key, a daily reward-ad counter kept in the ads_log.xml preferences, ad and payment launch
 * helpers, a wallpaper prompt dialog, and loaders that turn drawables, unpacked pack folders or
 * remote zip entries into icon bitmaps. shouldShowRewardAd and dayKey decide whether the stored
 * reward time is from an earlier day, which gates clearRewardLog's reset of the count that
 * hasReachedDailyRewardLimit reads. Both manual-icon loaders share one shrink-and-center step and
 * the same offset and maxCount paging.
 */
@file:JvmName("IconPackUtils")

package app.iconpack

import ads.callbacks.AdCallback
import com.norravo.common.ads.adapter.base.NextActionListener
import ads3.AppConfig
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.Log
import android.util.TypedValue
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.view.dialog.OptionDialogFragment as AskForWallpaperDialog
import com.norravo.common.viewlib.safeShow
import com.norravo.common.ads.adapter.billing.them_pack.PaymentRalveTraActivity
import com.norravo.ralvetra.R
import com.norravo.ralvetra.view.AnalyticsTracker
import com.quaravex.eventlog.lib.data.EventFactory
import com.dortanix.blur.NativeBlur
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.io.File
import java.net.URL
import java.util.Calendar

fun Context.getIconPackPrefs(): SharedPreferences =
    this.getSharedPreferences("icon-pack", Context.MODE_PRIVATE)

fun Context.getLauncherPrefs(): SharedPreferences =
    this.getSharedPreferences("com.android.launcher3.prefs", Context.MODE_PRIVATE)

fun Context.observePreferenceInt(
    key: String,
    default: Int = -1
): Flow<Int> = callbackFlow {

    val prefs = getIconPackPrefs()
    // The current value is sent first, so a collector need not wait for a change.
    trySend(prefs.getInt(key, default))
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
        if (key == changedKey) {
            trySend(prefs.getInt(key, default))
        }
    }

    prefs.registerOnSharedPreferenceChangeListener(listener)

    // Runs when the collector cancels; until then the listener stays referenced here, which
    // matters because SharedPreferences holds its listeners weakly.
    awaitClose {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }
}

fun Context.clearRewardLog() {
    // The count is cleared only when the last reward was on an earlier day, which makes it a
    // per-day counter.
    if (this.shouldShowRewardAd()) {
        val prefs = getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE)

        prefs?.edit()?.remove("show_reward_time_count")?.apply()
    }
}

fun Context.isRewardIconPackEnabled(): Boolean {
    // Always disabled for this package name; otherwise disabled whenever the remote flag is true.
    return packageName != "com.elsanor.dortanix.pro" &&
        !AppConfig.getInstance().getBoolean("disable_reward_icon_pack")
}

// Maps a timestamp to a number that is equal for all times on the same calendar day.
fun dayKey(timeMillis: Long): Int {
    val c = Calendar.getInstance()
    c.timeInMillis = timeMillis
    // MONTH is zero-based (0..11) and DAY_OF_MONTH is 1..31, so month*31+day spans 1..371, below
    // the 372 step per year, and no two days share a key; the default time zone is used.
    return c.get(Calendar.YEAR) * 12 * 31 + c.get(Calendar.MONTH) * 31 + c.get(Calendar.DAY_OF_MONTH)
}

fun Context.shouldShowRewardAd(): Boolean {
    val prefs = getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE)
    // With no stored time the default 0 maps to a long-past day, so the result is true.
    val last = prefs.getLong("last_show_reward_time", 0L)
    return dayKey(last) != dayKey(Calendar.getInstance().timeInMillis)
}

fun Context.hasReachedDailyRewardLimit(): Boolean {
    val prefs = getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE)
    val count = prefs.getInt("show_reward_time_count", 0)
    // The limit comes from remote config, 3 when absent; e.g. a count of 3 with limit 3 returns
    // true.
    val limit = AppConfig.getInstance().getLongOrDefault("daily_show_reward_time_count", 3)
    return count >= limit
}

fun AdCallback.runWithPurchaseCheck(
    activity: Activity?,
    nextActionListener: NextActionListener
) {
    // Without an activity the ad is skipped and the next action runs at once; with one, the next
    // action is passed as the lambda given to show.
    if (activity != null) {
        this.show(activity) { nextActionListener.onNextAction() }
    } else {
        nextActionListener.onNextAction()
    }
}

fun Context.getIconPackDir(iconZipName: String): String {
    // Only builds the path filesDir/icon_packs/<name>; nothing is created or checked.
    val iconsPath = this.filesDir.path + File.separator + "icon_packs"
    return iconsPath + File.separator + iconZipName
}

fun Fragment.registerSubscribeResult(
    onSubscribeResult: (Int?) -> Unit
): ActivityResultLauncher<Intent> {
    // Like any registerForActivityResult call this must happen before the fragment is started;
    // only the result code is forwarded and the returned Intent data is dropped.
    return registerForActivityResult(StartActivityForResult()) { result ->
        onSubscribeResult(result.resultCode)
    }
}

fun Context.logEvent(screen: String, eventName: String?, state: String?){
    EventFactory
        .newActionEvent()
        .screen(screen)
        .type(eventName)
        .name(state)
        .push(this)
}

fun Fragment.launchPaymentActivity(
    screen: String,
    subLauncher: ActivityResultLauncher<Intent>
) {
    // The screen name goes in the extra_subsc_entry extra, and the outcome comes back through the
    // given launcher, such as one from registerSubscribeResult.
    val intent = Intent(context, PaymentRalveTraActivity::class.java)
    intent.putExtra("extra_subsc_entry", screen)
    subLauncher.launch(intent)
}

fun AppCompatActivity.showWallpaperPrompt(
    shouldShowDialog: Boolean,
    screen: String,
    iconModel: IconModel?,
    callback: (Boolean) -> Unit
) {
    // A null model, a model without wallpaper, or a false flag reports false at once and shows no
    // dialog.
    if (iconModel?.wallpaper.isNullOrEmpty() || !shouldShowDialog) {
        callback(false)
        return
    }

    // Reusing a dialog already added under this tag avoids a second copy; clearing its items keeps
    // the two options from being added twice.
    val dialog = (supportFragmentManager
        .findFragmentByTag("ask_for_wallpaper_dialog") as? AskForWallpaperDialog)
        ?: AskForWallpaperDialog()

    dialog.clearItems()

    // Each option logs its click and then reports the choice; true means apply with wallpaper.
    dialog.addItem(
        getString(R.string.apply_with_wallpaper),
        getColor(R.color.k)
    ) {
        logEvent(screen, "click", "apply_with_wallpaper")
        callback(true)
    }

    dialog.addItem(
        getString(R.string.apply_icon_only),
        getColor(R.color.k)
    ) {
        logEvent(screen, "click", "apply_icon_only")
        callback(false)
    }

    dialog.applyItemsIfNeed()
    dialog.safeShow(
        supportFragmentManager,
        "ask_for_wallpaper_dialog"
    )
}

/**
 * Twenty drawables, decoded in this order by loadSampleBitmaps.
 */
private val sampleIconResIds = listOf(
    R.drawable.D,
    R.drawable.o1,
    R.drawable.o,
    R.drawable.S0,
    R.drawable.l,
    R.drawable.m,
    R.drawable.i2,
    R.drawable.n,
    R.drawable.v,
    R.drawable.M,
    R.drawable.O,
    R.drawable.T0,
    R.drawable.W0,
    R.drawable.Y0,
    R.drawable.h1,
    R.drawable.x1,
    R.drawable.C1,
    R.drawable.I1,
    R.drawable.K1,
    R.drawable.q0
)

fun Context.loadSampleBitmaps(
    maxCount: Int
): List<Bitmap> {

    val result = mutableListOf<Bitmap>()

    for (resId in sampleIconResIds) {

        result.add(
            BitmapFactory.decodeResource(resources, resId)
        )

        // A maxCount of zero or less returns all 20; e.g. maxCount 5 stops after the fifth decode.
        if (maxCount > 0 && result.size == maxCount) break
    }

    return result
}

/**
 * The float result is truncated by toInt, e.g. 10 dp at density 2.625 gives 26.25 and returns 26.
 */
fun dpToPx(dp: Float, context: Context): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        context.resources.displayMetrics
    ).toInt()
}

fun dpToPx(dp: Int, context: Context): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        context.resources.displayMetrics
    ).toInt()
}

// Subtracts the key's characters, repeated cyclically, from this string's characters.
private fun String.decodeWithKey(key: String): String {
    val out = StringBuilder()
    val inp = this
    for (i in inp.indices) {
        // Char minus Char yields an Int, and toChar keeps its low 16 bits, so a negative
        // difference wraps around.
        val c = (inp[i] - key[i % key.length]).toChar()
        out.append(c)
    }
    return out.toString()
}

fun Context.loadManualIconsFromInternal(
    iconZipName: String,
    maxCount: Int,
    offset: Int
): List<Bitmap> {

    val result = mutableListOf<Bitmap>()

    try {

        val dir = File("${getIconPackDir(iconZipName)}/icons")

        if (!dir.exists() || !dir.isDirectory) return result

        var fileIndex = 0

        // listFiles is not sorted here, so offset skips the first entries in whatever order the
        // file system returns, whether they are images or not.
        dir.listFiles()?.forEach { file ->

            if (fileIndex < offset) {
                fileIndex++
                return@forEach
            }

            try {

                // Files that fail to decode are skipped and add nothing toward maxCount.
                val orginalBitmap = BitmapFactory.decodeFile(file.path) ?: return@forEach

                // The icon is drawn at 75% size, centered on a transparent canvas of the original
                // size; e.g. 100x100 gives a 75x75 image at (12,12)-(87,87), leaving a margin.
                val scaleFactor = 0.75f // 75%
                val newWidth = (orginalBitmap.width * scaleFactor).toInt()
                val newHeight = (orginalBitmap.height * scaleFactor).toInt()

                val left = (orginalBitmap.width - newWidth) / 2
                val top = (orginalBitmap.height - newHeight) / 2

                val destRect = Rect(left, top, left + newWidth, top + newHeight)

                val result1 = Bitmap.createBitmap(
                    orginalBitmap.width,
                    orginalBitmap.height,
                    Bitmap.Config.ARGB_8888
                )

                val canvas = Canvas(result1)
                canvas.drawBitmap(orginalBitmap, null, destRect, null)

                orginalBitmap.recycle()

                result.add(result1)

                fileIndex++

            } catch (e: Exception) {
                // A failure on one file is logged and the loop moves on to the next file.
                Log.e("IconPackExtensions", "loadManualDesignIconFromInternal: ", e)
            }

            // This return leaves the whole function from inside the inline forEach once maxCount
            // bitmaps are held; zero or less means no limit.
            if (maxCount > 0 && result.size == maxCount) return result

        }

    } catch (e: Exception) {
        Log.e("IconPackExtensions", "loadManualDesignIconFromInternal: ", e)
    }

    return result
}

fun Context.loadManualIconsFromUrl(
    zipName: String,
    url: String,
    maxCount: Int,
    offset: Int
): List<Bitmap> {

    val result = mutableListOf<Bitmap>()

    try {

        // The string passed to unzip is NativeBlur.d() run through decodeWithKey with
        // NativeBlur.e(); a null from either throws on !! and the outer catch returns an empty
        // list.
        val key = NativeBlur.e()
        val encStr = NativeBlur.d()

        var fileIndex = 0

        // openStream does blocking network I/O, so this function belongs off the main thread.
        val u = URL(url)

        // Entries are read from the $zipName/icons path in the archive; offset, scaling and
        // maxCount follow the same rules as loadManualIconsFromInternal.
        unzip(
            u.openStream(),
            encStr!!.decodeWithKey(key!!),
            zipInternalPath = "$zipName/icons",
            true
        ) { zin, ze ->

            if (fileIndex < offset) {
                fileIndex++
                return@unzip false
            }

            try {
                val orginalBitmap = BitmapFactory.decodeStream(zin) ?: return@unzip false

                val scaleFactor = 0.75f // 75%
                val newWidth = (orginalBitmap.width * scaleFactor).toInt()
                val newHeight = (orginalBitmap.height * scaleFactor).toInt()

                val left = (orginalBitmap.width - newWidth) / 2
                val top = (orginalBitmap.height - newHeight) / 2

                val destRect = Rect(left, top, left + newWidth, top + newHeight)

                val result1 = Bitmap.createBitmap(
                    orginalBitmap.width,
                    orginalBitmap.height,
                    Bitmap.Config.ARGB_8888
                )

                val canvas = Canvas(result1)
                canvas.drawBitmap(orginalBitmap, null, destRect, null)

                orginalBitmap.recycle()

                result.add(result1)

                fileIndex++

            } catch (e: Exception) {
                Log.e("IconPackExtensions", "loadManualDesignIconFromUrl: ", e)
            }

            // True only when maxCount is above zero and that many bitmaps are held; skipped and
            // undecodable entries yield false.
            maxCount > 0 && result.size == maxCount
        }

    } catch (e: Exception) {
        Log.e("IconPackExtensions", "loadManualDesignIconFromUrl: ", e)
    }

    return result
}
