/*
 * Helpers for an icon-pack screen: dp conversion, a Flow over one int in the "icon-pack"
 * preferences, three icon loaders (unzipped local folder, zip at a URL, bundled drawables), a
 * per-day reward-show count in "ads_log.xml", subscription-screen launching, private file writing
 * and the apply-with-wallpaper choice dialog. Both zip-based loaders shrink each icon to 75% on a
 * same-size transparent canvas, while bundled drawables keep their full size. Reward gating uses
 * day keys from getJulianDay: updateRewardShowTime clears the count once the last show falls on
 * another day, and reachMaxShowTime compares that count with a config limit.
 */
package com.norravo.ralvetra.util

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
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.norravo.common.ads.adapter.base.NextActionListener
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.inter.InterLoadManager
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.view.dialog.OptionDialogFragment
import com.norravo.common.viewlib.safeShow
import com.quaravex.eventlog.lib.data.EventFactory
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStreamWriter
import java.net.URL
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withContext

const val KEY_BOTTOM_SHEET_OPTION_PREFERENCE = "bottom_sheet_option_preference"
/**
 * Tag under which showAskForApplyWithWallpaperDialog looks up and reuses an existing dialog
 * instance.
 */
const val ASK_FOR_WALLPAPER = "ask_for_wallpaper_dialog"
const val LAUNCHER_SHARED_PREFERENCES_KEY = "com.android.launcher3.prefs"

/**
 * Order matters: with a limit, loadDefaultIcon takes icons from the top, so limit 3 gives
 * facetime, photos and camera.
 */
private val DEFAULT_ICONS = listOf(
    R.drawable.facetime_icon,
    R.drawable.photos_icon,
    R.drawable.camera_icon,
    R.drawable.mail_icon,
    R.drawable.calculator_icon,
    R.drawable.calendar_icon,
    R.drawable.weather_icon,
    R.drawable.call_icon,
    R.drawable.contact_icon,
    R.drawable.health_icon,
    R.drawable.home_icon,
    R.drawable.message_icon,
    R.drawable.music_icon,
    R.drawable.myfile_icon,
    R.drawable.notes_icon,
    R.drawable.radio_icon,
    R.drawable.settings_icon,
    R.drawable.store_icon,
    R.drawable.suggestion_widget_icon,
    R.drawable.ic_wallpaper_settings
)

/**
 * applyDimension returns a float and toInt truncates it, so 10 dp at density 2.625 gives 26.25,
 * which becomes 26.
 */
fun Int.dpToPx(context: Context): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(), context.resources.displayMetrics).toInt()

fun Float.dpToPx(context: Context): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
    this, context.resources.displayMetrics).toInt()

fun Context.getIconPreference(): SharedPreferences = getSharedPreferences("icon-pack", Context.MODE_PRIVATE)

fun Context.getIntPreferenceFlow(
    key: String,
    defaultInt: Int = -1
): Flow<Int> = callbackFlow<Int> {
    val iconPreference = getIconPreference()
    // Sends the current value first, so a collector gets a value at once rather than waiting for
    // the first change.
    trySend(iconPreference.getInt(key, defaultInt))
    // The listener fires for every key in the file, so only matching keys send a new value; a null
    // key from clear() never matches.
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, updatedKey ->
        if (key == updatedKey) {
            trySend(iconPreference.getInt(key, defaultInt))
        }
    }
    // SharedPreferences holds listeners weakly; the awaitClose lambda captures this one, which
    // keeps it alive while the flow is collected.
    iconPreference
        .registerOnSharedPreferenceChangeListener(listener)

    // awaitClose keeps the flow open until the collector cancels, then unregisters the listener;
    // callbackFlow throws if the block returns without it.
    awaitClose {
        iconPreference.unregisterOnSharedPreferenceChangeListener(listener)
    }
}

/**
 * True means the pack must be unlocked by reward: false for the one listed package name, or when
 * the disable_reward_icon_pack flag is on.
 */
fun Context.applyByReward(): Boolean {
    return this.packageName != "com.elsanor.dortanix.pro"
            && AppConfig.getInstance().getBoolean("disable_reward_icon_pack").not()
}

/**
 * Layout is filesDir/icon_packs/<iconZipName>; the loader reads the "icons" folder inside it.
 */
fun Context.getInternalIconPackPath(iconZipName: String): String {
    return filesDir.path + "/" + "icon_packs" + "/" + iconZipName
}

/**
 * A limit of 0 or below means no cap; any failure returns the icons gathered so far.
 */
fun Context.loadManualDesignIconFromInternal(iconZipName: String, limit: Int = 0): List<Bitmap> {
    val icons = mutableListOf<Bitmap>()
    try {
        val file = File(getInternalIconPackPath(iconZipName) + "/icons")
        if (file.exists() && file.isDirectory) {
            // listFiles returns null on an I/O error, and the ?. then yields an empty list; its
            // order is not guaranteed, so a capped result may differ between runs.
            val listFiles = file.listFiles()
            listFiles?.forEach { file ->
            try {
                // decodeFile returns null for files that are not images; these are skipped and do
                // not count toward the limit.
                val bitmap = BitmapFactory.decodeFile(file.path)
                if (bitmap != null) {
                    // Shrink the icon to 75% and center it on a canvas of the original size
                    val width = (bitmap.width * 0.75f).toInt()
                    val height = (bitmap.height * 0.75f).toInt()
                    // For a 200x200 icon this gives 150x150 at offset 25, so rect (25,25,175,175);
                    // for a 101-pixel side, 75.75 truncates to 75 and the offset is 13.
                    val left = (bitmap.width - width) / 2
                    val top = (bitmap.height - height) / 2
                    val right = left + width
                    val bottom = top + height
                    val rect = Rect(left, top, right, bottom)
                    val scaledBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(scaledBitmap)
                    canvas.drawBitmap(bitmap, null, rect, null)
                    // The source is freed right after drawing; only the scaled copy is kept.
                    bitmap.recycle()
                    icons.add(scaledBitmap)
                }
            } catch (e: Exception) {
                Log.e("IconPackExtensions", "loadManualDesignIconFromInternal: ", e)
            }

            // Checked after each file, including failed ones; equality works because the size
            // grows by at most one per file, and the return leaves the whole function from inside
            // the inline forEach.
            if (limit > 0 && limit == icons.size) {
                return icons
            }
        }
        }
    } catch (e: Exception) {
        Log.e("IconPackExtensions", "loadManualDesignIconFromInternal: ", e)
    }
    return icons
}

fun Context.loadManualDesignIconFromUrl(zipName: String, url: String, limit: Int = 0): List<Bitmap> {
    val icons = mutableListOf<Bitmap>()
    try {
        // Network I/O runs on the calling thread; on the main thread Android throws
        // NetworkOnMainThreadException, which the outer catch turns into an empty list.
        val imageStream: InputStream = URL(url).openStream()
        // The lambda decodes the current entry from zin and returns true once limit icons are
        // collected.
        iterateZip(
            imageStream,
            "$zipName/icons",
            skipFolder = true
        ) { zin, _ ->
            try {
                val bitmap = BitmapFactory.decodeStream(zin)
                if (bitmap != null) {
                    // Shrink the icon to 75% and center it on a canvas of the original size
                    val width = (bitmap.width * 0.75f).toInt()
                    val height = (bitmap.height * 0.75f).toInt()
                    val left = (bitmap.width - width) / 2
                    val top = (bitmap.height - height) / 2
                    val right = left + width
                    val bottom = top + height
                    val rect = Rect(left, top, right, bottom)
                    val scaledBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(scaledBitmap)
                    canvas.drawBitmap(bitmap, null, rect, null)
                    bitmap.recycle()
                    icons.add(scaledBitmap)
                }
            } catch (e: Exception) {
                Log.e("IconPackExtensions", "loadManualDesignIconFromUrl: ", e)
            }

            (limit > 0 && limit == icons.size)
        }
    } catch (e: Exception) {
        Log.e("IconPackExtensions", "loadManualDesignIconFromUrl: ", e)
    }
    return icons
}

/**
 * Bundled drawables are decoded at resource size with no 75% shrink.
 */
fun Context.loadDefaultIcon(limit: Int = 0): List<Bitmap> {
    val list = mutableListOf<Bitmap>()
    for (icon in DEFAULT_ICONS) {
        list.add(BitmapFactory.decodeResource(resources, icon))
        if (limit > 0 && limit == list.size) {
            break
        }
    }
    return list
}

val Context.launcherPref: SharedPreferences
    get() = getSharedPreferences(LAUNCHER_SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)

/**
 * A missing timestamp defaults to 0, the epoch, whose day key is never today, so a pack that was
 * never shown counts as not shown today.
 */
fun Context.lastShowNotToday(): Boolean = getJulianDay(getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE)
    .getLong("last_show_reward_time", 0)) != getJulianDay(Calendar.getInstance().timeInMillis)

/**
 * The default of 4 goes to getNumber; a count of 4 against a limit of 4 already counts as reached.
 */
fun Context.reachMaxShowTime(): Boolean = getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE)
    .getInt("show_reward_time_count", 0) >= AppConfig.getInstance().getNumber(
        "icon_pack_limit_reward_per_day", 4
    )

/**
 * Only resets the count; it does not change last_show_reward_time, so calling it again on the same
 * new day clears the count again.
 */
fun Context.updateRewardShowTime() {
    if (lastShowNotToday()) {
        val pref = getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE)
        pref?.edit()?.remove("show_reward_time_count")?.apply()
    }
}

/**
 * AndroidX requires registration during fragment initialization, for example as a property
 * initializer or in onCreate; registering once the fragment is STARTED throws
 * IllegalStateException.
 */
fun Fragment.getSubscLauncher(onSubscribeResult: (ActivityResult) -> Unit): ActivityResultLauncher<Intent> {
    return registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { res -> onSubscribeResult.invoke(res) }
}

fun Fragment.showSubscActivity(screen: String, subLauncher: ActivityResultLauncher<Intent>) {
    // The screen name travels to SubscActivity as the extra_subsc_entry string.
    val subIntent = Intent(context, SubscActivity::class.java).apply {
        putExtra("extra_subsc_entry", screen)
    }
    subLauncher.launch(subIntent)
}

/**
 * Must be called before the activity reaches STARTED, for the same registerForActivityResult rule.
 */
fun AppCompatActivity.getSubscLauncher(onSubscribeResult: (ActivityResult) -> Unit): ActivityResultLauncher<Intent> {
    return registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { res -> onSubscribeResult.invoke(res) }
}

fun AppCompatActivity.showSubscActivity(screen: String, subLauncher: ActivityResultLauncher<Intent>) {
    val subIntent = Intent(this, SubscActivity::class.java).apply {
        putExtra("extra_subsc_entry", screen)
    }
    subLauncher.launch(subIntent)
}

/**
 * Runs on the IO dispatcher; MODE_PRIVATE replaces any existing file, only IOException is caught
 * and logged, and a fileName containing a path separator makes openFileOutput throw.
 */
suspend fun writeToFile(context: Context, fileName: String, content: String) {
    withContext(Dispatchers.IO) {
        try {
            OutputStreamWriter(context.openFileOutput(fileName, Context.MODE_PRIVATE)).use { outputStreamWriter ->
                outputStreamWriter.write(content)
            }
        } catch (e: IOException) {
            Log.e("Exception", "File write failed: $e")
        }
    }
}

fun AppCompatActivity.showAskForApplyWithWallpaperDialog(
    withApply: Boolean = true,
    screen: String,
    iconModel: IconModel?,
    callback: (Boolean) -> Unit
) {
    // A null model or an empty wallpaper skips the dialog, as does withApply false, and reports
    // false at once.
    if (iconModel?.wallpaper.isNullOrEmpty().not() && withApply) {
        val oldDialog = supportFragmentManager
            .findFragmentByTag(ASK_FOR_WALLPAPER) as? OptionDialogFragment
        // Reusing the tagged dialog avoids stacking a second copy; clearItems stops items from an
        // earlier call from piling up.
        val askForWallpaperDialog = oldDialog ?: OptionDialogFragment()
        askForWallpaperDialog.clearItems()
        askForWallpaperDialog.addItem(
            getString(R.string.apply_with_wallpaper),
            getColor(R.color.icon_pack_button_color)
        ) {
            // Each choice logs its click event first and then reports to the caller: true for
            // applying with wallpaper, false for icons only.
            pushActionEvent(screen, "click", "apply_with_wallpaper")
            callback.invoke(true)
        }
        askForWallpaperDialog.addItem(
            getString(R.string.apply_icon_only),
            getColor(R.color.icon_pack_button_color)
        ) {
            pushActionEvent(screen, "click", "apply_icon_only")
            callback.invoke(false)
        }
        askForWallpaperDialog.applyItemsIfNeed()
        askForWallpaperDialog.safeShow(supportFragmentManager, ASK_FOR_WALLPAPER)
    } else {
        callback.invoke(false)
    }
}

/**
 * Not a true Julian day: each calendar date gets a unique increasing key, since day 1..31 fits the
 * 31 slots per month; month 2, day 15 of year Y gives (12Y+2)*31+15.
 */
fun getJulianDay(timeMillis: Long): Int {
    // Uses the default time zone, so the day boundary follows local time.
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timeMillis
    val day = calendar[Calendar.DAY_OF_MONTH]
    val month = calendar[Calendar.MONTH]
    val year = calendar[Calendar.YEAR]
    return (year * 12 + month) * 31 + day
}

/**
 * Sends one action event tagged with screen, type and name, pushed through this context.
 */
fun Context.pushActionEvent(screen: String, type: String?, action: String?) {
    EventFactory.newActionEvent()
        .screen(screen)
        .type(type)
        .name(action)
        .push(this)
}
