/*
 * Keeps a downscaled copy of the current wallpaper and a blurred copy of it for the launcher, and
 * tells registered listeners when either bitmap changes. A fetch first asks the wallpaper manager
 * for a bitmap drawable and, when allowed, falls back to the home image of the default lock screen
 * entry in the local database; both sources are scaled to the device size and then to 12 percent.
 * Setting a new wallpaper restarts the blur job, which copies the bitmap, blurs the copy natively
 * and publishes it. Preference changes, wallpaper-changed broadcasts and device profile changes
 * all trigger a refetch once onCreate has registered them, and onDestroy removes them and cancels
 * pending work.
 */
package com.android.launcher3.blur

import android.app.WallpaperManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import com.android.launcher3.DeviceProfile
import com.android.launcher3.Launcher
import com.android.launcher3.Utilities
import com.android.launcher3.util.safeRegisterReceiver
import com.android.launcher3.util.safeUnregisterReceiver
import com.android.launcher3.settings.wallpaper.database.LockScreenDatabase
import com.android.launcher3.settings.wallpaper.model.getDefaultLockId
import com.dortanix.blur.NativeBlur
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlin.math.abs

class WallpaperHelper(val launcher: Launcher) :
    DeviceProfile.OnDeviceProfileChangeListener {
    companion object {
        private const val TAG = "WallpaperHelper"

        /**
         * Preference key recording whether the last wallpaper change came from the lock screen
         * settings; it decides whether the local fallback may be used.
         */
        const val IS_OUR_WALLPAPER = "IS_OUR_WALLPAPER"
        /**
         * Preference key holding the time in milliseconds of the last lock screen update, reloaded
         * in onCreate so the 10 second window below survives a restart.
         */
        const val SET_WALLPAPER_TIME = "SET_WALLPAPER_TIME"
        /**
         * Applied after scaling to screen size: for a 1080 by 2400 profile the kept bitmap is 129
         * by 288, since toInt truncates 129.6 and 288.0.
         */
        const val SCALE_DOWN = 0.12f
    }

    var wallpaper: Bitmap? = null
        private set
    var blurWallpaper: Bitmap? = null
        private set
    /**
     * Main-dispatcher scope shared by the fetch and blur jobs; listener dispatch runs here, while
     * decoding and blurring switch to IO.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    private var blurJob: Job? = null
    private var fetchjob: Job? = null
    private val listeners = mutableListOf<WallpaperChangedListener>()
    private var lastWallpaperChange: Long = System.currentTimeMillis()
    private val lockscreenDao by lazy {
        LockScreenDatabase.getDatabase(launcher.applicationContext).lockDao()
    }
    private val wallpaperManager by lazy {
        WallpaperManager.getInstance(launcher)
    }
    /**
     * Read once at construction, which forces the lazy wallpaper manager immediately; when true
     * every fetch clears the wallpaper instead of loading one.
     */
    private val isLiveWallpaper: Boolean = wallpaperManager.wallpaperInfo != null

    private val preferenceChangedListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "pref_blur_effect_enable") {
                fetchWallpaper()
            } else if (key == "lock_screen_value" || key == "lock_screen_fold_value") {
                // Stamping the time and marking the wallpaper as ours before fetching lets the
                // ACTION_WALLPAPER_CHANGED broadcast that follows within 10 seconds also count as
                // ours.
                lastWallpaperChange = System.currentTimeMillis()
                Utilities.getPrefs(launcher).edit()
                    .putLong(SET_WALLPAPER_TIME, lastWallpaperChange)
                    .apply()
                Utilities.getPrefs(launcher).edit()
                    .putBoolean(IS_OUR_WALLPAPER, true)
                    .apply()
                fetchWallpaper(true)
            } else if (key == IS_OUR_WALLPAPER) {
                fetchWallpaper()
            }
        }

    private val wallpaperChangedListener = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Intent.ACTION_WALLPAPER_CHANGED) {
                // A change within 10 seconds of our own lock screen update counts as ours
                val isOurWallpaper =
                    abs((System.currentTimeMillis() - lastWallpaperChange).toDouble()) < 10000
                Utilities.getPrefs(launcher).edit()
                    .putBoolean(IS_OUR_WALLPAPER, isOurWallpaper)
                    .apply()
                fetchWallpaper(isOurWallpaper)
            }
        }
    }

    interface WallpaperChangedListener {
        fun onWallpaperChanged(wallpaper: Bitmap?)
        fun onBlurWallpaperChanged(blurWallpaper: Bitmap?)
    }

    fun addWallpaperChangedListener(listener: WallpaperChangedListener) {
        listeners.add(listener)
    }

    fun removeWallpaperChangedListener(listener: WallpaperChangedListener) {
        listeners.remove(listener)
    }

    /**
     * Runs on IO; when the source wallpaper was cleared, the blurred copy is cleared too. The copy
     * keeps the blur off the bitmap listeners already received, and each yield lets a newer
     * setWallpaper cancel this job before it publishes an outdated result.
     */
    private suspend fun blur() = withContext(Dispatchers.IO) {
        try {
            if (wallpaper == null && blurWallpaper != null) {
                setBlurWallpaper(null)
                return@withContext
            }
            if (wallpaper == null) return@withContext

            val blurred = wallpaper?.copy(Bitmap.Config.ARGB_8888, false)
            yield()
            blurred?.let { NativeBlur.nativeStackBlur(it, 10, it.height) }
            yield()
            setBlurWallpaper(blurred)
        } catch (e: Exception) {
            Log.e(TAG, "blur: ", e)
            setBlurWallpaper(null)
        }
    }

    private fun dispatchBlurWallpaperChanged() {
        listeners.forEach {
            it.onBlurWallpaperChanged(blurWallpaper)
        }
    }

    private fun dispatchWallpaperChanged() {
        listeners.forEach {
            it.onWallpaperChanged(wallpaper)
        }

    }

    private suspend fun fetchLocalWallpaper(): Bitmap? = withContext(Dispatchers.IO) {
        try {
            val lockId = launcher.getDefaultLockId()
            // A non-positive id means there is no default lock screen entry, so the fallback
            // yields null.
            if (lockId <= 0) return@withContext null
            val defLock = lockscreenDao.getLockByIdBlocking(lockId) ?: return@withContext null
            val bitmap = BitmapFactory.decodeFile(defLock.wallpaperHome) ?: return@withContext null
            // Two-step scaling: first stretched to the full device profile size without keeping
            // aspect ratio, then shrunk by SCALE_DOWN; filter false picks pixels without
            // smoothing.
            val bitmapScaled = Bitmap.createScaledBitmap(
                bitmap,
                launcher.deviceProfile.widthPx,
                launcher.deviceProfile.heightPx,
                false
            )
            return@withContext Bitmap.createScaledBitmap(
                bitmapScaled,
                (bitmapScaled.width * SCALE_DOWN).toInt(),
                (bitmapScaled.height * SCALE_DOWN).toInt(),
                false
            )
        } catch (e: Exception) {
            Log.e(TAG, "fetchLocalWallpaper: ", e)
            return@withContext null
        }
    }

    private suspend fun fetchSystemWallpaper(): Bitmap? = withContext(Dispatchers.IO) {
        try {
            if (!Utilities.hasReadWallpaperPermission(launcher)) return@withContext null
            val drawable = wallpaperManager.drawable
            // Only bitmap-backed drawables are usable; any other drawable type yields null, which
            // lets the caller try the local source.
            val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: return@withContext null
            val bitmapScaled = Bitmap.createScaledBitmap(
                bitmap,
                launcher.deviceProfile.widthPx,
                launcher.deviceProfile.heightPx,
                false
            )
            return@withContext Bitmap.createScaledBitmap(
                bitmapScaled,
                (bitmapScaled.width * SCALE_DOWN).toInt(),
                (bitmapScaled.height * SCALE_DOWN).toInt(),
                false
            )
        } catch (e: Exception) {
            Log.e(TAG, "fetchSystemWallpaper: ", e)
            return@withContext null
        }
    }

    /**
     * Compares by reference; dispatch is posted to the main scope because this is called from the
     * IO context inside blur.
     */
    private fun setBlurWallpaper(value: Bitmap?) {
        if (blurWallpaper != value) {
            blurWallpaper = value
            scope.launch {
                dispatchBlurWallpaperChanged()
            }
        }
    }

    /**
     * Called on main from the fetch job; cancelling the running blur means only the newest
     * wallpaper's blur is published, while listeners hear about the wallpaper itself
     * synchronously.
     */
    private fun setWallpaper(value: Bitmap?) {
        if (wallpaper != value) {
            wallpaper = value
            blurJob?.cancel()
            blurJob = scope.launch {
                blur()
            }
            dispatchWallpaperChanged()
        }
    }

    fun onCreate(useLocal: Boolean) {
        // Defaults to now when nothing is stored, so a broadcast within 10 seconds of a first
        // start counts as ours.
        lastWallpaperChange =
            Utilities.getPrefs(launcher).getLong(SET_WALLPAPER_TIME, System.currentTimeMillis())
        fetchWallpaper(useLocal)
        Utilities.getPrefs(launcher)
            .registerOnSharedPreferenceChangeListener(preferenceChangedListener)
        launcher.safeRegisterReceiver(
            wallpaperChangedListener,
            IntentFilter(Intent.ACTION_WALLPAPER_CHANGED)
        )
        launcher.addOnDeviceProfileChangeListener(this)
    }

    fun onDestroy() {
        Utilities.getPrefs(launcher)
            .unregisterOnSharedPreferenceChangeListener(preferenceChangedListener)
        launcher.safeUnregisterReceiver(wallpaperChangedListener)
        // Cancels only the children, so the scope stays usable if onCreate runs again.
        scope.coroutineContext.cancelChildren()
        launcher.removeOnDeviceProfileChangeListener(this)

    }

    fun fetchWallpaper() {
        // Defaults to true, so with no stored flag the local fallback is allowed.
        val isOurWallpaper = Utilities.getPrefs(launcher).getBoolean(IS_OUR_WALLPAPER, true)
        fetchWallpaper(isOurWallpaper)
    }

    fun fetchWallpaper(fetchLocal: Boolean) {
        if (isLiveWallpaper || !Utilities.isBlurEffectEnable(launcher)) {
            setWallpaper(null)
            return
        }
        fetchjob?.cancel()
        fetchjob = scope.launch {
            // The system wallpaper wins; the lock screen image is tried only when fetchLocal is
            // set and the system one is unavailable.
            var bitmap = fetchSystemWallpaper()
            yield()
            if (fetchLocal && bitmap == null) {
                bitmap = fetchLocalWallpaper()
            }
            yield()
            if (bitmap != null) {
                setWallpaper(bitmap)
                launcher.cancelShowBlurWarningDialog()
            } else {
                // The null check avoids restarting blur and notifying listeners when there was
                // already no wallpaper.
                if (wallpaper != null) {
                    setWallpaper(null)
                }
                // With no bitmap from either source the launcher is asked to show the blur
                // warning, and a later success cancels it.
                launcher.pendingShowBlurWarningDialog()
            }
        }

    }

    /**
     * A new profile can carry a different widthPx and heightPx, so both bitmaps are rebuilt at the
     * new size.
     */
    override fun onDeviceProfileChanged(dp: DeviceProfile?) {
        fetchWallpaper()
    }
}
