/*
 * Extension helpers for the wallpaper screens: a rotating spinner animator, a per-day reward quota
 * kept in the "ads_log.xml" preferences, grid span counts, bulk refresh or teardown of visible
 * list holders, favorite-wallpaper storage, localized name lookup and a success dialog. Favorites
 * live in one string set in the launcher preferences as "<timestamp>_<id>" entries. Add and remove
 * rewrite the whole set on the IO dispatcher, and reads parse it and order the ids newest first.
 * Both flows emit the current value, then emit again when their key changes, and unregister their
 * listener when collection stops. updateRewardLeft zeroes the shown-reward counter on a new day,
 * which resets the count getRewardTimeLeft subtracts.
 */
package com.norravo.ralvetra.wallpaper_pack.common

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.viewlib.isTablet
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.view.BaseViewHolder
import com.norravo.ralvetra.databinding.SetWallpaperSuccessDialogBinding
import com.norravo.ralvetra.icon_studio.view.icon_list.LorveVexListAdapter
import com.elsanor.common.ai_lib.common.getLauncherPref
import com.norravo.ralvetra.wallpaper_pack.view.activity.CollectionListActivity
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperCollectionActivity
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperDetailActivity
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Locale

const val FAVORITE_WALLPAPERS = "favorite_wallpapers_pref"

fun Context.getProgressAnim(
    view: View,
): ObjectAnimator {
    // The inflated animator is cast to ObjectAnimator, and each animated value is copied into the
    // view's rotation, so the animator must produce Float values. The caller still has to start
    // it.
    return (AnimatorInflater.loadAnimator(
        this, com.norravo.common.viewlib.R.animator.ios_spinner_animator
    ) as ObjectAnimator).apply {
        addUpdateListener {
            view.rotation = it.animatedValue as Float
        }
    }
}

fun Context.getRewardTimeLeft(): Int {
    val sharedPref = getSharedPreferences("ads_log.xml", AppCompatActivity.MODE_PRIVATE)
    // The daily limit comes from remote config and falls back to 4.
    val maximum =
        AppConfig.getInstance().getNumber("icon_pack_limit_reward_per_day", 4L)
    val actual = sharedPref.getInt("show_reward_time_count", 0)
    // Nothing clamps the result, so a limit of 4 with a count of 5 returns -1.
    return (maximum - actual).toInt()
}

fun Context.getRewardTimeLeftFlow(): Flow<Int> {
    val pref = getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE)
    return callbackFlow {
        // Only changes to the counter key trigger an emission. trySend is used because the
        // listener does not run in a suspending context.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            when (key) {
                "show_reward_time_count" -> {
                    trySend(getRewardTimeLeft())
                }

                else -> {}
            }
        }
        // The current value is emitted first so a collector gets a value before any preference
        // change.
        trySend(getRewardTimeLeft())
        pref.registerOnSharedPreferenceChangeListener(listener)
        // Keeps the flow open until the collector cancels, then removes the listener.
        awaitClose {
            pref.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}

fun AppCompatActivity.getStartActivityResult(): ActivityResultLauncher<Intent> {
        // The four wallpaper activities return their own launcher property. Any other activity
        // registers a new launcher, so it must be called before that activity reaches STARTED. On
        // RESULT_OK with a data URI, that launcher passes the URI back as this activity's result
        // and finishes the activity.
        val result = when (this) {
            is WallpaperListActivity -> startForResult
            is WallpaperCollectionActivity -> startForResult
            is CollectionListActivity -> startForResult
            is WallpaperDetailActivity -> startForResult
            else -> registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val data: Intent? = result.data
                    val uri = data?.data
                    if (uri != null) {
                        val resultIntent = Intent()
                        resultIntent.data = uri
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()
                    }
                }
            }
        }
        return result
    }

fun Context.getWallpaperSpanCount(): Int {
    // Five columns on tablets or in landscape, otherwise three.
    return if (isTablet() || isLandscape()) 5 else 3
}

fun Context.getCollectionSpanCount(): Int {
    return if (isTablet() || isLandscape()) 5 else 3
}

fun Context.isLandscape(): Boolean {
    // Orientation is read from a resource boolean rather than from the current configuration.
    return resources.getBoolean(R.bool.is_landscape)
}

fun RecyclerView.destroyAllContents() {
    // Works only with LinearLayoutManager or a subclass such as GridLayoutManager. Other managers
    // make this a no-op.
    val layoutManager = layoutManager as? LinearLayoutManager ?: return
    val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
    val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
    // Only positions currently on screen are visited. Off-screen holders are not touched.
    for (i in firstVisiblePosition..lastVisiblePosition) {
        when (val viewHolder = findViewHolderForAdapterPosition(i)) {
            is BaseViewHolder<*> -> {
                viewHolder.onDestroy()
            }

            is LorveVexListAdapter.IconViewHolder -> {
                viewHolder.onDestroy()
            }
        }
    }
}

fun RecyclerView.reloadAllContents() {
    val layoutManager = layoutManager as? LinearLayoutManager ?: return
    val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
    val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
    for (i in firstVisiblePosition..lastVisiblePosition) {
        // BaseViewHolder items reload themselves. Every other holder, including a missing one, is
        // rebound through notifyItemChanged, and any exception from that call is ignored.
        when (val viewHolder = findViewHolderForAdapterPosition(i)) {
            is BaseViewHolder<*> -> {
                viewHolder.reloadContent()
            }

            else -> {
                try {
                    adapter?.notifyItemChanged(i)
                } catch (e: Exception) {
                }
            }
        }
    }
}

/**
 * Adding the same id twice stores two entries with different timestamps. Removal later drops both.
 */
suspend fun Context.addFavoriteWallpaper(id: Int) {
    withContext(Dispatchers.IO) {
        val pref = getLauncherPref()
        val editor = pref.edit()
        // plus builds a new set, so the set read from preferences is not modified in place.
        val favoriteWallpapers = getLauncherPref().getStringSet(
            "favorite_wallpapers_pref", emptySet<String>()
        ) ?: emptySet()
        // Entries are stored as "<timestamp>_<id>"
        editor.putStringSet(
            "favorite_wallpapers_pref",
            favoriteWallpapers.plus("${System.currentTimeMillis()}_$id")
        )
        // apply writes asynchronously, and preference listeners such as
        // getFavoriteWallpaperIdsFlow are notified of the key change.
        editor.apply()
    }
}

suspend fun Context.removeFavoriteWallpaper(id: Int) {
    withContext(Dispatchers.IO) {
        val pref = getLauncherPref()
        val editor = pref.edit()
        val favoriteWallpapers =
            getLauncherPref().getStringSet("favorite_wallpapers_pref", emptySet())
                ?: emptySet()
        // Keeps an entry only if the text after its first underscore parses to a different id.
        // Unparseable entries are dropped on any removal. For id 12, "1700_12" is removed; "bad"
        // throws on index 1 and is removed too.
        val updated = favoriteWallpapers.filter {
            try {
                it.split("_")[1].toInt() != id
            } catch (e: Exception) {
                false
            }
        }.toSet()
        editor.putStringSet("favorite_wallpapers_pref", updated)
        editor.apply()
    }
}

suspend fun Context.getFavoriteWallpaperIds(): List<Int> {
    return withContext(Dispatchers.IO) {
        val favoriteWallpapers =
            getLauncherPref().getStringSet("favorite_wallpapers_pref", emptySet()) ?: return@withContext emptyList<Int>()
        // Each entry becomes a (timestamp, id) pair, and malformed entries are skipped. Ordering
        // is newest first: {"100_7","300_2","200_7"} gives [2, 7, 7], with duplicates kept.
        favoriteWallpapers.toList().mapNotNull {
            try {
                val split = it.split("_")
                Pair(split[0].toLong(), split[1].toInt())
            } catch (e: Exception) {
                null
            }
        }.sortedByDescending { it.first }.map {
            it.second
        }
    }
}

fun Context.getFavoriteWallpaperIdsFlow(): Flow<Set<Int>> {
    return callbackFlow {
        // send suspends, so the initial read finishes before the listener is registered.
        send(getFavoriteWallpaperIds().toSet())
        val pref = getLauncherPref()
        val listener =
            SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                when (key) {
                    "favorite_wallpapers_pref" -> {
                        // The listener cannot suspend, so each change launches a child coroutine
                        // in the producer scope to re-read the set.
                        launch {
                            send(getFavoriteWallpaperIds().toSet())
                        }
                    }
                }
            }
        pref.registerOnSharedPreferenceChangeListener(listener)
        awaitClose {
            pref.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}

fun getJulianDay(timeMillis: Long): Int {
    val calendar = Calendar.getInstance().apply {
        timeInMillis = timeMillis
    }
    val year = calendar.get(Calendar.YEAR)
    val month = calendar.get(Calendar.MONTH)
    val day = calendar.get(Calendar.DAY_OF_MONTH)
    // Encodes the local calendar date as a day key with 31 slots per month. For 2024-03-15 (month
    // index 2): (2024*12+2)*31+15 = 753005. Equal keys mean the same date.
    val julianDay = (year * 12 + month) * 31 + day
    return julianDay
}

fun Map<String, String>?.getName(locale: Locale, defaultName: String? = ""): String {
    if (this == null) {
        return ""
    }

    val code = locale.language
    // Lookup order is the locale's language code, then "en", then defaultName, then "". Empty
    // values count as missing. With French locale and {"en":"Sky"} the result is "Sky". A null map
    // returns "" even if defaultName is set.
    var value = getOrDefault(code, "")
    if (value.isEmpty()) {
        value = getOrDefault("en", "")
    }
    if (value.isEmpty()) {
        return defaultName ?: ""
    }
    return value
}

fun Map<String, String>?.getName(context: Context, defaultName: String? = ""): String {
    // Uses the configuration's primary locale.
    val code = context.resources.configuration.locale
    return getName(code, defaultName)
}

fun shouldShowWallpaperApplyDialog(context: Context): Boolean {
    val config = AppConfig.getInstance()
    // The dialog needs the remote flag to be true and the app's package name to differ from the
    // listed one.
    val shouldShowDialog =
        config.getBoolean("new_wallpaper_show_apply_with_reward_dialog") &&
                context.packageName != "com.elsanor.dortanix.pro"
    return shouldShowDialog
}

fun Context.showSuccessSetDialog(nextAction: () -> Unit) {
    val binding = SetWallpaperSuccessDialogBinding.inflate(
        LayoutInflater.from(this),
        null,
        false
    )
    val dialog = AlertDialog.Builder(
        this,
        R.style.CustomDialogTheme
    )
        .setView(binding.root)
        .setOnDismissListener {
            // nextAction runs on every dismissal, including back press or an outside touch, not
            // only after Continue.
            nextAction()
        }.create()
    binding.btnContinue.setOnClickListener {
        dialog.dismiss()
    }
    dialog.show()
}


fun Context.updateRewardLeft() {
    val pref = getSharedPreferences("ads_log.xml", AppCompatActivity.MODE_PRIVATE)
    val lastClickTime = pref.getLong("last_show_reward_time", 0)
    // A reward time never stored defaults to 0, whose date differs from today, so the counter
    // resets. The counter also resets whenever the last reward fell on an earlier date.
    if (getJulianDay(lastClickTime) != getJulianDay(Calendar.getInstance().timeInMillis)) {
        pref.edit()?.putInt("show_reward_time_count", 0)?.apply()
    }
}
