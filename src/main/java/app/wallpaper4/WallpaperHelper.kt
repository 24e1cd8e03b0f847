/*
 * Keeps a downscaled copy of the current wallpaper, plus a processed copy of it, for the
 * launcher's blur effect, and pushes both to registered listeners. Wallpaper broadcasts, a local
 * broadcast, a lock screen broadcast, preference changes and device profile changes all lead to
 * applyOurWallpaper. That method loads the system wallpaper, or falls back to the stored lock
 * entry's home image, and hands the result to updateWallpaperBitmap, which starts the job that
 * builds blurredBitmap. register must run before any events are handled. unregister cancels the
 * shared scope, so coroutines launched on it afterwards never run.
 */
package app.wallpaper4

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
import androidx.core.graphics.scale
import androidx.core.net.toUri
import com.android.launcher3.DeviceProfile
import com.android.launcher3.Launcher
import com.android.launcher3.Utilities
import com.android.launcher3.util.safeRegisterReceiver
import com.android.launcher3.util.safeUnregisterReceiver
import com.android.launcher3.settings.wallpaper.database.LockScreenDao
import com.android.launcher3.settings.wallpaper.database.LockScreenDatabase
import com.android.launcher3.settings.wallpaper.model.getDefaultLockId
import com.norravo.common.viewlib.wallpaper.util.setDefaultWallpaper
import com.dortanix.blur.NativeBlur
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlin.math.abs

class WallpaperHelper(private val launcher: Launcher) :
    DeviceProfile.OnDeviceProfileChangeListener {
    /**
     * Unprocessed, downscaled wallpaper; null when the effect is off, a live wallpaper is set, or
     * nothing could be loaded. The blur job reads it from an IO thread.
     */
    private var wallpaperBitmap: Bitmap? = null
    private var blurredBitmap: Bitmap? = null
    /**
     * Work launched here starts on the main thread, so listener callbacks run there; fetches and
     * blurring switch to IO themselves.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private var blurJob: Job? = null
    private val listeners = mutableListOf<Listener>()
    /**
     * Time of the last wallpaper set by this app, restored from prefs in register;
     * systemWallpaperReceiver compares against it.
     */
    private var wallpaperSetTime = System.currentTimeMillis()
    /**
     * applyJob and defaultJob are each cancelled before being relaunched, so only the newest
     * request can finish.
     */
    private var applyJob: Job? = null
    private var defaultJob: Job? = null

    /**
     * Held in a field because SharedPreferences keeps registered listeners only weakly, and
     * unregister must pass the same instance.
     */
    private val prefsListener = SharedPreferences.OnSharedPreferenceChangeListener { p, s ->
        onPrefChanged(p, s)
    }

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent inside this process reach
     * it.
     */
    private val homePathReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "action_wallpaper_home_path_updated" -> {
                    onOurWallpaperSet()
                }
            }
        }
    }

    /**
     * Copies the lock screen provider's image into the default wallpaper whenever that broadcast
     * arrives.
     */
    private val lockScreenReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.norravo.lockscreen.wallpaper.action.WALLPAPER_CHANGED" -> {
                    updateDefaultWallpaper()
                }
            }
        }
    }

    /**
     * Stores the timestamp before the wallpaper change broadcast can arrive, so that broadcast
     * falls inside the 10-second window and is treated as ours.
     */
    private fun onOurWallpaperSet() {
        wallpaperSetTime = System.currentTimeMillis()
        Utilities.getPrefs(launcher).edit().putLong("SET_WALLPAPER_TIME", wallpaperSetTime).apply()
        Utilities.getPrefs(launcher).edit().putBoolean("IS_OUR_WALLPAPER", true).apply()
        applyOurWallpaper(true)
    }

    private val systemWallpaperReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_WALLPAPER_CHANGED -> {
                    // A change within 10 seconds of our own wallpaper update counts as ours
                    val isOurWallpaper =
                        abs((System.currentTimeMillis() - wallpaperSetTime).toDouble()) < 10000.0
                    Utilities.getPrefs(launcher)
                        .apply {
                            edit().putBoolean("IS_OUR_WALLPAPER", isOurWallpaper).apply()
                        }
                    applyOurWallpaper(isOurWallpaper)
                }
            }
        }
    }

    /**
     * Blur toggle and ownership-flag changes re-run the apply with the stored flag; lock screen
     * value changes count as a fresh wallpaper set by this app.
     */
    private fun onPrefChanged(prefs: SharedPreferences?, key: String?) {
        when (key) {
            "pref_blur_effect_enable" -> {
                refreshFromPrefs()
            }
            "lock_screen_value", "lock_screen_fold_value" -> {
                onOurWallpaperSet()
            }
            "IS_OUR_WALLPAPER" -> {
                refreshFromPrefs()
            }
        }
    }

    companion object

    /**
     * Although lazy, it is created during construction because hasLiveWallpaper reads it in an
     * initializer.
     */
    private val wallpaperManager by lazy { createWallpaperManager() }

    private val lockScreenDao by lazy { createLockScreenDao() }

    /**
     * Read once at construction; while true, every apply clears the bitmaps instead of loading
     * anything.
     */
    private val hasLiveWallpaper = wallpaperManager.wallpaperInfo != null

    /**
     * Implementers must supply the two change callbacks; onBlurBitmaps has an empty default.
     */
    interface Listener {
        fun onBlurredBitmapChanged(bitmap: Bitmap?)
        fun onWallpaperBitmapChanged(bitmap: Bitmap?)
        fun onBlurBitmaps(blurredBitmap: Bitmap?, wallpaperBitmap: Bitmap?) {}
    }

    /**
     * Stays -1 until applyOurWallpaper reads the default lock id; fetchLocalWallpaper queries only
     * for ids above zero.
     */
    private var lockScreenId: Long = -1L

    /**
     * Compares by reference. It is called from the IO thread in blurWallpaper, so the field is
     * written there while the notification is posted to the main thread.
     */
    private fun updateBlurredBitmap(bitmap: Bitmap?) {
        if (blurredBitmap != bitmap) {
            blurredBitmap = bitmap
            scope.launch {
                notifyBlurredListeners()
            }
        }
    }

    /**
     * Cancels any blur still running for the previous bitmap so its stale result cannot overwrite
     * the new one. Wallpaper listeners are told at once; blurred listeners only when the new job
     * publishes.
     */
    private fun updateWallpaperBitmap(bitmap: Bitmap?) {
        if (wallpaperBitmap != bitmap) {
            wallpaperBitmap = bitmap
            blurJob?.cancel()
            blurJob = scope.launch {
                blurWallpaper()
            }
            notifyWallpaperListeners()
        }
    }

    private fun createWallpaperManager(): WallpaperManager {
        return WallpaperManager.getInstance(launcher)
    }

    private fun createLockScreenDao(): LockScreenDao {
        return LockScreenDatabase.getDatabase(launcher.applicationContext).lockDao()
    }

    /**
     * Reads the field instead of taking a parameter, and works on a copy so the shared
     * wallpaperBitmap is left untouched. Each yield lets a newer update's cancellation drop this
     * result before it is published.
     */
    private suspend fun blurWallpaper() {
        withContext(Dispatchers.IO) {
            try {
                // Wallpaper was cleared: drop the old blurred bitmap too instead of leaving a
                // stale one.
                if (wallpaperBitmap == null && blurredBitmap != null) {
                    updateBlurredBitmap(null)
                    return@withContext
                }
                if (wallpaperBitmap == null) return@withContext
                val bitmap = wallpaperBitmap?.copy(Bitmap.Config.ARGB_8888, false)

                yield()
                if (bitmap != null) {
                    NativeBlur.f(bitmap, 10, bitmap.height)
                }

                yield()
                updateBlurredBitmap(bitmap)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e("WallpaperHelper", "blur: ", e)
                updateBlurredBitmap(null)
            }
        }
    }

    /**
     * Same steps as blurWallpaper, but returns the result instead of publishing it and leaves the
     * shared fields alone; failures are logged and become null.
     */
    private suspend fun blurCopy(bitmap: Bitmap): Bitmap? {
        return withContext(Dispatchers.IO) {
            try {
                val bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false)
                if (bitmap != null) {
                    NativeBlur.f(bitmap, 10, bitmap.height)
                }
                yield()
                bitmap
            } catch (e: Exception) {
                Log.e("WallpaperHelper", "blur: ", e)
                null
            }
        }
    }

    /**
     * Runs on the main scope but does its IO inside fetchLockscreenWallpaper; when that returns
     * null, the default wallpaper is left unchanged.
     */
    private fun updateDefaultWallpaper() {
        defaultJob?.cancel()
        defaultJob = scope.launch {
            val wallpaper = fetchLockscreenWallpaper()
            yield()

            wallpaper?.apply {
                setDefaultWallpaper(launcher, this, false)
            }
        }
    }

    private fun notifyBlurredListeners() {
        listeners.forEach {
            it.onBlurredBitmapChanged(blurredBitmap)
        }
    }

    private fun notifyWallpaperListeners() {
        listeners.forEach {
            it.onWallpaperBitmapChanged(wallpaperBitmap)
        }
    }

    /**
     * Opens the provider URI read-only; use closes the descriptor after decoding. Null comes back
     * when the provider gives no descriptor, the data does not decode, or opening throws.
     */
    private suspend fun fetchLockscreenWallpaper(): Bitmap? {
        return withContext(Dispatchers.IO) {
            try {
                val cursor = launcher.contentResolver.openFileDescriptor(
                    "content://com.norravo.lockscreen.wallpaper.provider".toUri(),
                    "r"
                )
                return@withContext cursor?.use {
                    return@use BitmapFactory.decodeFileDescriptor(it.fileDescriptor)
                }
            } catch (e: Exception) {
                Log.e("WallpaperHelper", "fetchLockscreenWallpaper: ", e)
                return@withContext null
            }
        }
    }

    /**
     * Needs read-wallpaper permission and a BitmapDrawable; any other drawable gives null. The
     * image is first stretched to the screen size, then shrunk to 12%: 1080x2400 becomes 129x288
     * (1080 × 0.12 = 129.6, truncated).
     */
    private suspend fun fetchSystemWallpaper(): Bitmap? {
        return withContext(Dispatchers.IO) {
            try {
                if (Utilities.hasReadWallpaperPermission(launcher)) {
                    var drawable = wallpaperManager.drawable
                    if (drawable is BitmapDrawable) {
                        drawable.bitmap?.let {
                            val bitmap = it.scale(
                                launcher.deviceProfile.widthPx,
                                launcher.deviceProfile.heightPx,
                                false
                            )

                            bitmap.scale(
                                (bitmap.width * 0.12f).toInt(),
                                (bitmap.height * 0.12f).toInt(),
                                false
                            )
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                Log.e("WallpaperHelper", "fetchSystemWallpaper: ", e)
                null
            }
        }
    }

    /**
     * Fallback source: the home image path stored in the default lock entry, scaled the same
     * two-step way as the system wallpaper. The DAO call blocks, so it stays on IO.
     */
    private suspend fun fetchLocalWallpaper(): Bitmap? {
        return withContext(Dispatchers.IO) {
            try {
                if (lockScreenId > 0L) {
                    var lockData = lockScreenDao.getLockByIdBlocking(lockScreenId)
                    lockData?.let { data ->
                        BitmapFactory.decodeFile(data.wallpaperHome)?.let {
                            val bitmap = it.scale(
                                launcher.deviceProfile.widthPx,
                                launcher.deviceProfile.heightPx,
                                false
                            )

                            bitmap.scale(
                                (bitmap.width * 0.12f).toInt(),
                                (bitmap.height * 0.12f).toInt(),
                                false
                            )
                        }
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                Log.e("WallpaperHelper", "fetchLocalWallpaper: ", e)
                null
            }
        }
    }

    fun refreshFromPrefs() {
        // A missing flag counts as our wallpaper, so no warning is scheduled by default.
        applyOurWallpaper(Utilities.getPrefs(launcher).getBoolean("IS_OUR_WALLPAPER", true))
    }

    /**
     * With a live wallpaper or the effect disabled, both bitmaps are cleared at once (the blur job
     * clears the blurred one). Otherwise the lock id is refreshed before loading, so the fallback
     * uses the current entry.
     */
    fun applyOurWallpaper(isOurWallpaper: Boolean) {
        if (hasLiveWallpaper || !Utilities.isBlurEffectEnable(launcher)) {
            updateWallpaperBitmap(null)
            return
        }

        applyJob?.cancel()
        applyJob = scope.launch {
            lockScreenId = launcher.getDefaultLockId()
            var image = fetchSystemWallpaper()
            yield()
            if (image == null) {
                image = fetchLocalWallpaper()
            }
            yield()

            // Any pending warning is cancelled first; one is scheduled again only for a foreign
            // wallpaper or a failed load.
            launcher.cancelShowBlurWarningDialog()
            if (image != null) {
                updateWallpaperBitmap(image)

                if (!isOurWallpaper) {
                    launcher.pendingShowBlurWarningDialog()
                }
            } else {
                if (getWallpaperBitmap() != null) {
                    updateWallpaperBitmap(null)
                }
                launcher.pendingShowBlurWarningDialog()
            }
        }
    }

    fun getBlurredBitmap() = blurredBitmap

    fun getLauncher(): Launcher {
        return launcher
    }

    fun getLockScreenId(): Long = lockScreenId

    fun getWallpaperBitmap(): Bitmap? {
        return wallpaperBitmap
    }

    fun register(isOurWallpaper: Boolean) {
        // Restored before the first apply so a broadcast soon after a restart still falls inside
        // the 10-second window.
        wallpaperSetTime = Utilities.getPrefs(launcher).getLong("SET_WALLPAPER_TIME", System.currentTimeMillis())

        applyOurWallpaper(isOurWallpaper)
        Utilities.getPrefs(launcher).registerOnSharedPreferenceChangeListener(prefsListener)
        launcher.safeRegisterReceiver(
            systemWallpaperReceiver,
            IntentFilter(Intent.ACTION_WALLPAPER_CHANGED)
        )
        launcher.safeRegisterReceiver(
            lockScreenReceiver,
            IntentFilter(
                "com.norravo.lockscreen.wallpaper.action.WALLPAPER_CHANGED"
            ),
            2
        )

        launcher.addOnDeviceProfileChangeListener(this)
        LocalBroadcastManager.getInstance(launcher).registerReceiver(
            homePathReceiver,
            IntentFilter(
                "action_wallpaper_home_path_updated"
            )
        )
    }

    fun unregister() {
        Utilities.getPrefs(launcher).unregisterOnSharedPreferenceChangeListener(prefsListener)
        launcher.safeUnregisterReceiver(systemWallpaperReceiver)
        launcher.safeUnregisterReceiver(lockScreenReceiver)
        // Cancels every running job and the scope itself.
        scope.coroutineContext.cancel()
        launcher.removeOnDeviceProfileChangeListener(this)
        LocalBroadcastManager.getInstance(launcher).unregisterReceiver(homePathReceiver)
    }

    /**
     * Screen size may have changed, and both fetches scale to it, so the bitmaps are rebuilt.
     */
    override fun onDeviceProfileChanged(dp: DeviceProfile?) {
        refreshFromPrefs()
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun addListener(listener: Listener) {
        // Duplicates are ignored. Current bitmaps are not delivered on add; callers can read them
        // through the getters.
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    /**
     * Uses only the local lock entry and leaves the shared fields alone. The callback runs on the
     * main thread, and never runs if the job is cancelled before the final yield.
     */
    fun loadBlurredWallpaper(callback: (Bitmap?) -> Unit) {
        scope.launch {
            val wallpaperBitmap = fetchLocalWallpaper()
            val blurredBitmap = if (wallpaperBitmap == null) null else blurCopy(wallpaperBitmap)

            yield()
            callback(blurredBitmap)
        }
    }
}
