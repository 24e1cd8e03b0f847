/*
 * Holds the state of a wallpaper picker screen in LiveData and fills it from coroutines on
 * viewModelScope. Full color, emoji and image loads reset wallpaperConfig to an empty
 * WallpaperData, raise loading, render bitmaps through WallpaperLoader, publish a new
 * WallpaperData, and clear loading in a completion handler. Small edits to an existing color or
 * emoji config copy the current value and replace it, cancelling the previous job in currentJob so
 * the newest render wins. Saving goes through WallpaperModel, which writes the selected bitmap of
 * wallpaperConfig into a LockScreenItem; the completion handlers then set actionState and reload
 * the item list through loadWallpapers, which the pending flag guards against overlap.
 */
package wallpaper.viewmodel

import ads3.AppConfig
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.wallpaper2.AdResult
import app.wallpaper2.WallpaperData
import app.wallpaper2.WallpaperGroup
import app.wallpaper2.WallpaperLoader
import app.wallpaper2.WallpaperModel
import com.norravo.common.settings.R
import com.android.launcher3.settings.wallpaper.model.HomeWallpaperType
import com.android.launcher3.settings.wallpaper.model.LockScreenItem
import com.android.launcher3.settings.wallpaper.model.WallpaperType
import com.android.launcher3.settings.wallpaper.model.WallpaperTypeKt.getWallpaperType
import com.android.launcher3.settings.wallpaper.model.WallpaperTypeKt.setWallpaperType
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import launcher.category.LauncherConfig
import wallpaper.WallpaperRepository
import kotlin.math.abs

/**
 * Takes the group source (repository), the persistence and apply layer (model) and the bitmap
 * renderer (imageLoader); instances are normally obtained through create so they are scoped to an
 * activity.
 */
class WallpaperViewModel(
    private val repository: WallpaperRepository,
    private val model: WallpaperModel,
    private val imageLoader: WallpaperLoader,
) : ViewModel() {

    /**
     * Only stored and returned through setCurrentPath and getCurrentPath; no logic in this class
     * reads it.
     */
    private var currentPath: String? = null

    /**
     * Job of the latest in-place edit (alpha, color, added emoji, preview); each of those calls
     * cancels it before launching its own, so two quick slider moves cannot both publish.
     */
    private var currentJob: Job? = null

    /**
     * Plain flag set by setRunning and read by getRunning; nothing here branches on it.
     */
    private var running: Boolean = false

    /**
     * True from the start of loadWallpapers until its completion handler runs; calls made in
     * between return at once, so overlapping reloads collapse into one.
     */
    private var pending: Boolean = false

    /**
     * Set to the lockId given to loadWallpapers just before the new list is published, so an
     * observer of wallpapers already sees the matching id.
     */
    private var lastLockId: Long = 0

    private val selectedItem: MutableLiveData<LockScreenItem?> = MutableLiveData()

    private val wallpapers: MutableLiveData<List<LockScreenItem>> = MutableLiveData()

    private val categories = MutableLiveData<List<WallpaperGroup>>()

    /**
     * Starts as a default AdResult; each save completion replaces it with AdResult(true,
     * interAdEnabled).
     */
    private val actionState: MutableLiveData<AdResult> = MutableLiveData(AdResult())

    /**
     * A change from false to true in setApplyRequested triggers a list reload.
     */
    private val applyRequested: MutableLiveData<Boolean> = MutableLiveData(false)

    private val loading: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Carries a string resource id for a failure message, with 0 meaning none; resetProgress puts
     * it back to 0.
     */
    private val progress: MutableLiveData<Int> = MutableLiveData(0)

    /**
     * Preview being edited; full loads first set it to an empty WallpaperData, so observers see
     * the old preview cleared while loading is true.
     */
    private val wallpaperConfig: MutableLiveData<WallpaperData?> = MutableLiveData()

    private val selectedType: MutableLiveData<WallpaperType?> = MutableLiveData()

    /**
     * Computed once, on first read after a save completes; later changes to
     * LauncherConfig.hasLaunched or AppConfig are not picked up for this instance.
     */
    private val interAdEnabled: Boolean by lazy { computeInterAdEnabled() }

    /**
     * Returns false whenever LauncherConfig.hasLaunched is set; otherwise it uses the
     * show_inter_apply_wallpaper flag from AppConfig.
     */
    private fun computeInterAdEnabled(): Boolean {
        return if (LauncherConfig.hasLaunched) {
            false
        } else {
            AppConfig.getInstance()
                .getBoolean("show_inter_apply_wallpaper")
        }
    }


    fun getSelectedItem(): LiveData<LockScreenItem?> = selectedItem

    fun getWallpapers(): LiveData<List<LockScreenItem>> = wallpapers

    fun getCategories(): LiveData<List<WallpaperGroup>> = categories

    fun getActionState(): LiveData<AdResult> = actionState

    fun getApplyRequested(): LiveData<Boolean> = applyRequested

    fun getLoading(): LiveData<Boolean> = loading

    fun getProgress(): LiveData<Int> = progress

    fun getWallpaperConfig(): LiveData<WallpaperData?> = wallpaperConfig

    fun getSelectedType(): LiveData<WallpaperType?> = selectedType

    fun getCurrentPath(): String? = currentPath

    fun getLastLockId(): Long = lastLockId

    fun getRunning(): Boolean = running


    /**
     * Renders a fresh emoji preview; the requested selection is kept only if it indexes a rendered
     * bitmap, so with 3 bitmaps a selection of 5 becomes 0. The launched job is not stored in
     * currentJob.
     */
    fun selectEmojis(emojis: List<String>, color: String, alpha: Int, selection: Int) {
        currentJob?.cancel()
        wallpaperConfig.value = WallpaperData()
        loading.value = true
        viewModelScope.launch {
            val bitmaps = imageLoader.loadVariantBitmaps(emojis, color, alpha)
            val position = if (bitmaps.size > selection) selection else 0
            val data = WallpaperData(
                bitmaps = bitmaps,
                position = position,
                type = WallpaperType.EMOJI,
                emojis = emojis,
                color = color,
                alpha = alpha
            )
            wallpaperConfig.value = data
        }.invokeOnCompletion(::onEmojisError)
    }

    /**
     * Re-renders the current emoji config with a new alpha, accepted only in 1..254 and only when
     * it differs; color, emojis and position are carried over by copy.
     */
    fun updateEmojiAlpha(alpha: Int) {
        val config = wallpaperConfig.value ?: return
        if (config.type == WallpaperType.EMOJI && alpha in 1..254) {
            if (config.alpha == alpha) {
                return
            }
            currentJob?.cancel()
            currentJob = viewModelScope.launch {
                val bitmaps = imageLoader.loadVariantBitmaps(config.emojis, config.color, alpha)
                // yield throws if a newer edit cancelled this job during rendering, so a stale set
                // of bitmaps never overwrites wallpaperConfig.
                yield()
                val update = config.copy(bitmaps = bitmaps, alpha = alpha)
                wallpaperConfig.value = update
            }
        }
    }


    /**
     * Returns early only when both color and alpha already match; changing either one re-renders.
     */
    fun updateEmojiColor(color: String, alpha: Int) {
        val config = wallpaperConfig.value ?: return
        if (config.type == WallpaperType.EMOJI && alpha in 1..254) {
            if (config.color == color && config.alpha == alpha) {
                return
            }
            currentJob?.cancel()
            currentJob = viewModelScope.launch {
                val bitmaps = imageLoader.loadVariantBitmaps(config.emojis, color, alpha)
                yield()
                val update = config.copy(bitmaps = bitmaps, color = color, alpha = alpha)
                wallpaperConfig.value = update

            }
        }
    }

    /**
     * Appends the emoji to the current list, so repeats are allowed, and re-renders with the
     * existing color and alpha; an empty string or a non-emoji config is ignored.
     */
    fun selectEmoji(emoji: String) {
        val config = wallpaperConfig.value
        if (emoji.isNotEmpty() && config?.type == WallpaperType.EMOJI) {
            val emojis = config.emojis
            currentJob?.cancel()
            currentJob = viewModelScope.launch {
                val updatedEmojis = emojis + emoji
                val bitmaps = imageLoader.loadVariantBitmaps(updatedEmojis, config.color, config.alpha)
                yield()
                wallpaperConfig.value = config.copy(bitmaps = bitmaps, emojis = updatedEmojis)
            }
        }
    }

    /**
     * Loads only when nothing is selected yet, unless force is set. For itemId <= 0 the item is
     * published but no preview is built; otherwise its stored fields are passed to applyWallpaper,
     * with a null normal path turned into an empty string.
     */
    fun loadItem(itemId: Long, force: Boolean = false) {
        if (selectedItem.value != null && !force) {
            return
        }
        viewModelScope.launch {
            val item = model.getLockItem(itemId)
            selectedItem.value = item
            if (itemId <= 0) {
                return@launch
            }
            val path = item.pathWallpaperNormal ?: ""
            val type = getWallpaperType(item)
            val color = item.wallpaperColor
            val alpha = item.alpha
            val emojis = item.emojis
            val selectedPosition = item.position
            val home = item.wallpaperHome
            applyWallpaper(path, type, emojis, color, alpha, selectedPosition, home)
        }
    }

    /**
     * Keeps the current result but clears interstitial; if no value is present, publishes
     * AdResult(true, true).
     */
    fun refreshActionState() {
        val value = actionState.value
        actionState.value = value?.copy(interstitial = false) ?: AdResult(true, true)
    }

    /**
     * Uses the first entry of loadColorBitmaps(1) as the default color; if that list is empty,
     * first() throws, the coroutine ends and the completion handler still clears loading.
     */
    fun loadDefaultWallpaper() {
        wallpaperConfig.value = WallpaperData()
        loading.value = true
        viewModelScope.launch {
            val defaultColor = imageLoader.loadColorBitmaps(1).first()

            val bitmaps = imageLoader.loadTintedBitmaps(defaultColor.color, defaultColor.alpha)
            yield()
            val position = if (bitmaps.size > defaultColor.position) defaultColor.position else 0
            val data = WallpaperData(
                bitmaps = bitmaps,
                position = position,
                type = WallpaperType.COLOR,
                color = defaultColor.color,
                alpha = defaultColor.alpha
            )
            wallpaperConfig.value = data
        }.invokeOnCompletion(::onDefaultError)
    }

    /**
     * Reads all lock items; when none exist, it creates a default lock wallpaper and reads again,
     * so the list is seeded on first use.
     */
    fun loadWallpapers(lockId: Long = 0) {
        if (pending) {
            return
        }
        pending = true
        loading.value = true
        viewModelScope.launch {
            val data = model.getAllLockItems()
            if (data.isNotEmpty()) {
                setLastLockId(lockId)
                wallpapers.value = data
                return@launch
            }
            model.createDefaultLockWallpaper()
            val data2 = model.getAllLockItems()
            setLastLockId(lockId)
            wallpapers.value = data2
        }.invokeOnCompletion(::onLoadFailed)
    }

    /**
     * Ignored while loading is true, and when the same color and alpha are already shown as a
     * COLOR config, which avoids a needless reload.
     */
    fun selectColor(color: String, alpha: Int, selection: Int) {
        if (loading.value == true) {
            return
        }
        val current = wallpaperConfig.value
        if (current != null && color == current.color && alpha == current.alpha && current.type == WallpaperType.COLOR) {
            return
        }
        wallpaperConfig.value = WallpaperData()
        loading.value = true
        currentJob?.cancel()
        viewModelScope.launch {
            val bitmaps = imageLoader.loadTintedBitmaps(color, alpha)
            yield()
            val position = if (bitmaps.size > selection) selection else 0
            val data = WallpaperData(
                bitmaps = bitmaps,
                position = position,
                type = WallpaperType.COLOR,
                color = color,
                alpha = alpha
            )
            wallpaperConfig.value = data
        }.invokeOnCompletion(::onColorError)
    }

    /**
     * Changes under 2 are ignored to limit re-renders from a slider: with a current alpha of 100,
     * 101 is skipped while 102 renders.
     */
    fun updateColorAlpha(alpha: Int) {
        val config = wallpaperConfig.value ?: return
        if (config.type == WallpaperType.COLOR && alpha in 1..254) {
            if (abs(config.alpha - alpha) < 2) {
                return
            }
            currentJob?.cancel()
            currentJob = viewModelScope.launch {
                val bitmaps = imageLoader.loadTintedBitmaps(config.color, alpha)
                yield()
                val update =
                    config.copy(bitmaps = bitmaps, color = config.color, alpha = alpha)
                wallpaperConfig.value = update
            }
        }
    }

    /**
     * Takes the first entry of loadEmojis(1) as the default emoji set; an empty result throws in
     * first() and the handler clears loading.
     */
    fun loadDefaultEmojis() {
        wallpaperConfig.value = WallpaperData()
        loading.value = true
        viewModelScope.launch {
            val defaultEmoji = imageLoader.loadEmojis(1).first()

            val bitmaps =
                imageLoader.loadVariantBitmaps(defaultEmoji.emojis, defaultEmoji.color, defaultEmoji.alpha)
            val position = if (bitmaps.size > defaultEmoji.position) defaultEmoji.position else 0
            val data = WallpaperData(
                bitmaps = bitmaps,
                position = position,
                type = WallpaperType.EMOJI,
                emojis = defaultEmoji.emojis,
                color = defaultEmoji.color,
                alpha = defaultEmoji.alpha
            )
            wallpaperConfig.value = data
        }.invokeOnCompletion(::onEmojiListError)
    }

    /**
     * Re-renders the current emoji config unchanged, for example after bitmaps were dropped; it
     * does nothing when the config is not EMOJI or has no emojis.
     */
    fun loadEmojiPreview() {
        val config = wallpaperConfig.value
        if (config?.type == WallpaperType.EMOJI) {
            val emojis = config.emojis
            if (emojis.isNotEmpty()) {
                currentJob?.cancel()
                currentJob = viewModelScope.launch {
                    val bitmaps = imageLoader.loadVariantBitmaps(emojis, config.color, config.alpha)
                    yield()
                    wallpaperConfig.value = config.copy(bitmaps = bitmaps)
                }
            }
        }
    }

    /**
     * On a null bitmap it publishes the failure string id through progress and leaves
     * wallpaperConfig empty; the completion handler still clears loading.
     */
    fun loadImageFromUri(path: Uri) {
        wallpaperConfig.value = WallpaperData()
        loading.value = true
        viewModelScope.launch {
            val bitmap = imageLoader.loadWallpaperFromUri(path)
            if (bitmap == null) {
                progress.value = R.string.load_image_failed
                return@launch
            }
            val data = WallpaperData(
                bitmaps = listOf(bitmap),
                type = WallpaperType.IMAGE,
                path = path.toString()
            )
            wallpaperConfig.value = data
        }.invokeOnCompletion(::onUriError)
    }

    /**
     * Same flow as loadImageFromUri, but the string is handed to loadWallpaperFromUrl and stored
     * as the path.
     */
    fun loadImageFromPath(path: String) {
        wallpaperConfig.value = WallpaperData()
        loading.value = true
        viewModelScope.launch {
            val bitmap = imageLoader.loadWallpaperFromUrl(path)
            if (bitmap == null) {
                progress.value = R.string.load_image_failed
                return@launch
            }
            val data = WallpaperData(
                bitmaps = listOf(bitmap),
                type = WallpaperType.IMAGE,
                path = path
            )
            wallpaperConfig.value = data
        }.invokeOnCompletion(::onPathError)
    }

    /**
     * Builds a preview from stored settings without saving anything; type picks the branch, and
     * every type other than COLOR or EMOJI is loaded as an image from url.
     */
    fun applyWallpaper(
        url: String,
        type: WallpaperType = WallpaperType.IMAGE,
        emojis: List<String> = emptyList(),
        color: String = "#079ecb",
        alpha: Int = 177,
        position: Int = 0,
        homePath: String = ""
    ) {
        wallpaperConfig.value = WallpaperData()
        loading.value = true
        viewModelScope.launch {
            when (type) {
                WallpaperType.COLOR -> {
                    val bitmaps = imageLoader.loadTintedBitmaps(color, alpha)
                    yield()
                    wallpaperConfig.value = WallpaperData(
                        bitmaps = bitmaps,
                        position = if (bitmaps.size > position) position else 0,
                        type = WallpaperType.COLOR,
                        color = color,
                        alpha = alpha
                    )
                }
                WallpaperType.EMOJI -> {
                    val bitmaps = imageLoader.loadVariantBitmaps(emojis, color, alpha)
                    wallpaperConfig.value = WallpaperData(
                        bitmaps = bitmaps,
                        position = if (bitmaps.size > position) position else 0,
                        type = WallpaperType.EMOJI,
                        emojis = emojis,
                        color = color,
                        alpha = alpha
                    )
                }
                else -> {
                    val bitmap = imageLoader.loadWallpaperFromUrl(url)
                    if (bitmap == null) {
                        progress.value = R.string.load_image_failed
                        return@launch
                    }
                    wallpaperConfig.value = WallpaperData(
                        bitmaps = listOf(bitmap),
                        type = WallpaperType.IMAGE,
                        path = url
                    )
                }
            }
        }.invokeOnCompletion(::onSaveError)
    }

    /**
     * Fetches the item and applies it to the lock screen; onSetDone runs from the completion
     * handler whether the call succeeded, failed or was cancelled.
     */
    fun applyLockItem(itemId: Long, onSetDone: () -> Unit) {
        loading.value = true
        viewModelScope.launch {
            val item = model.getLockItem(itemId)
            model.applyLockScreenWallpaper(item)
        }.invokeOnCompletion { onSetFailed(onSetDone, it) }
    }

    /**
     * Accepts only indexes of rendered bitmaps: with 4 bitmaps, 0..3 are accepted and anything
     * else is ignored.
     */
    fun selectItemPosition(selection: Int) {
        val config = wallpaperConfig.value ?: return
        if (config.bitmaps.size <= selection || selection < 0) {
            return
        }
        val update = config.copy(position = selection)
        wallpaperConfig.value = update
    }

    fun clearSelectedType() {
        selectedType.value = null
    }

    fun resetActionState() {
        actionState.value = AdResult()
    }

    fun resetSelectedItem() {
        // postValue applies the blank item later on the main thread, and since a blank item is not
        // null, loadItem without force still returns early afterwards.
        selectedItem.postValue(LockScreenItem())
    }

    fun setApplyRequested(applyRequested: Boolean) {
        // Only a change from false to true reloads the list; setting true twice reloads once.
        val wasRequested = this.applyRequested.value ?: false
        this.applyRequested.value = applyRequested
        if (!wasRequested && this.applyRequested.value == true) {
            loadWallpapers()
        }
    }

    fun setRunning(running: Boolean) {
        this.running = running
    }

    fun setCurrentPath(path: String?) {
        currentPath = path
    }

    fun setLastLockId(lockId: Long = 0) {
        lastLockId = lockId
    }

    fun setSelectedType(type: WallpaperType) {
        selectedType.value = type
    }

    fun resetProgress() {
        progress.value = 0
    }


    /**
     * Saves the previewed bitmap as a lock item and may also set the home wallpaper. When there is
     * no config or no selected bitmap, the coroutine returns quietly, but the completion handler
     * still sets actionState and reloads the list.
     */
    fun applyHomeWallpaper(
        bitmap: Bitmap? = null,
        homeWallpaperType: HomeWallpaperType = HomeWallpaperType.PAIR,
        primaryBitmap: Bitmap? = null,
        color: String = "#079ecb",
        overlayAlpha: Int = 255,
        applyAsLiveWallpaper: Boolean = false
    ) {
        loading.value = true
        viewModelScope.launch {
            val config = wallpaperConfig.value ?: return@launch
            val configBitmap = config.selectedBitmap ?: return@launch
            // Falls back to a new LockScreenItem when nothing is selected; that item is saved but
            // not applied, because the apply step below re-reads selectedItem.
            val item = selectedItem.value ?: LockScreenItem()
            item.setWallpaperType(config.type)
            // Image configs keep only the type; color and emoji settings are copied into the item
            // for the other types, so they can be rebuilt by loadItem.
            if (config.type != WallpaperType.IMAGE) {
                item.emojis = config.emojis
                item.alpha = config.alpha
                item.wallpaperColor = config.color
                item.position = config.position
            }
            val lockId = model.saveWallpaper(item, configBitmap)
            // Without a home bitmap the home step is skipped and homeApplied is false, which sends
            // the item to the lock-screen apply path below.
            val homeApplied = if (bitmap == null) {
                false
            } else {
                // Normalize to an opaque #RRGGBB string; an unparsable color is passed on as given
                val colorHex = try {
                    val parsedColor = Color.parseColor(color)
                    val opaqueOverlayColor =
                        Color.rgb(Color.red(parsedColor), Color.green(parsedColor), Color.blue(parsedColor))

                    // For example, #80FF0000 parses to 0x80FF0000, Color.rgb forces the alpha to
                    // FF, masking with 0xFFFFFF leaves 0xFF0000, and the string becomes #FF0000.
                    String.format("#%06X", opaqueOverlayColor and 0xFFFFFF)
                } catch (ex: Exception) {
                    color
                }

                model.updateHomeWallpaper(
                    bitmap,
                    homeWallpaperType,
                    colorHex,
                    overlayAlpha,
                    applyAsLiveWallpaper,
                    primaryBitmap,
                    lockId,
                    true
                )
            }
            // Stores the id returned by saveWallpaper on the item, so the apply calls below work
            // with the saved record.
            item.lockId = lockId
            val updatedItem = selectedItem.value
            if (updatedItem != null) {
                // When the home wallpaper was set, the item is applied from its saved path;
                // otherwise only the lock screen wallpaper is applied.
                if (homeApplied) {
                    model.applyWallpaperFromPath(updatedItem)
                } else {
                    model.applyLockScreenWallpaper(updatedItem)
                }
            }
        }.invokeOnCompletion(::onHomeWallpaperError)
    }

    /**
     * Loads groups only when the list is empty or has no group whose category is featured. Groups
     * load concurrently and awaitAll keeps their order; if any load throws, categories keep their
     * old value and the completion handler clears loading.
     */
    fun ensureFeatured() {
        val list = categories.value
        if (list.isNullOrEmpty() || list.none { it.category == "featured" }) {
            loading.value = true
            viewModelScope.launch {
                val groups = repository.loadGroups()
                val deferred = groups.map {
                    async {
                        repository.loadGroup(it)
                    }
                }
                val existing = deferred.awaitAll()
                categories.value = existing
                loading.value = false
            }.invokeOnCompletion(::onDefaultError)
        }
    }

    /**
     * The item is captured at call time, but the config and its selected bitmap are read when the
     * coroutine runs; with no selected item nothing is launched.
     */
    fun applySelectedItem() {
        val item = selectedItem.value ?: return
        loading.value = true
        viewModelScope.launch {
            val config = wallpaperConfig.value ?: return@launch
            val bitmap = config.selectedBitmap ?: return@launch
            item.setWallpaperType(config.type)
            if (config.type != WallpaperType.IMAGE) {
                item.emojis = config.emojis
                item.alpha = config.alpha
                item.wallpaperColor = config.color
                item.position = config.position
            }
            model.saveWallpaper(item, bitmap)
        }.invokeOnCompletion { onSetItemError(item, it) }
    }

    /**
     * Runs on every completion, success included, and clearing pending is what lets the next
     * loadWallpapers call through.
     */
    private fun onLoadFailed(throwable: Throwable?) {
        loading.value = false
        pending = false
    }

    /**
     * Runs after every applySelectedItem completion, not only on failure, and reloads the list
     * with the saved item's lockId.
     */
    private fun onSetItemError(item: LockScreenItem, throwable: Throwable?) {
        loading.value = false
        actionState.value = AdResult(true, interAdEnabled)
        loadWallpapers(item.lockId)
    }

    /**
     * This and the handlers below it run on every completion, including success and cancellation,
     * so loading always drops back to false.
     */
    private fun onColorError(throwable: Throwable?) {
        loading.value = false
    }

    private fun onEmojisError(throwable: Throwable?) {
        loading.value = false
    }

    private fun onDefaultError(throwable: Throwable?) {
        loading.value = false
    }

    private fun onEmojiListError(throwable: Throwable?) {
        loading.value = false
    }

    private fun onUriError(throwable: Throwable?) {
        loading.value = false
    }

    private fun onPathError(throwable: Throwable?) {
        loading.value = false
    }

    private fun onSaveError(throwable: Throwable?) {
        loading.value = false
    }

    /**
     * Clears loading first, then hands control back to the caller on any outcome.
     */
    private fun onSetFailed(onSetDone: () -> Unit, throwable: Throwable?) {
        loading.value = false
        onSetDone()
    }

    /**
     * Runs after every applyHomeWallpaper completion and reloads the list with lockId 0.
     */
    private fun onHomeWallpaperError(throwable: Throwable?) {
        loading.value = false
        actionState.value = AdResult(true, interAdEnabled)
        loadWallpapers()
    }

    companion object {
        /**
         * Builds the dependencies from the application context, but ViewModelProvider returns the
         * existing instance for this activity when there is one, in which case the factory is not
         * called and these new objects go unused.
         */
        fun create(activity: FragmentActivity): WallpaperViewModel {
            val context = activity.applicationContext
            val repo = WallpaperRepository(context)
            val model = WallpaperModel(context)
            val imageLoader = WallpaperLoader(context)
            val factory = ViewModelFactory(repo, model, imageLoader)
            return ViewModelProvider(activity, factory).get(WallpaperViewModel::class.java)
        }
    }

    class ViewModelFactory(
        private val repository: WallpaperRepository,
        private val model: WallpaperModel,
        private val wallpaperImageLoader: WallpaperLoader,
    ) : ViewModelProvider.Factory {

        /**
         * Builds a WallpaperViewModel whatever modelClass is asked for, so this factory serves
         * only that class.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return WallpaperViewModel(repository, model, wallpaperImageLoader) as T
        }
    }
}
