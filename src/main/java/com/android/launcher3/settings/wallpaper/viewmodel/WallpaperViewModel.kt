package com.android.launcher3.settings.wallpaper.viewmodel

import android.graphics.Bitmap
import android.net.Uri

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.android.launcher3.settings.wallpaper.dto.WallpaperRepository
import com.android.launcher3.settings.wallpaper.model.WallpaperData
import com.android.launcher3.settings.wallpaper.model.WallpaperGroup
import com.android.launcher3.settings.wallpaper.model.WallpaperImageLoader
import com.android.launcher3.settings.wallpaper.model.WallpaperModel
import com.android.launcher3.settings.wallpaper.model.WallpaperUpdateData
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

import kotlin.math.abs

/**
 * ViewModel for managing wallpaper-related data and operations in the launcher settings.
 *
 * This class handles wallpaper data loading, preview management, wallpaper updates,
 * and UI state management for the wallpaper selection interface.
 *
 * Key responsibilities:
 * - Loading and managing wallpaper groups and individual wallpapers
 * - Handling different wallpaper types (images, colors, emojis)
 * - Tracking the permission state, loading states and messages
 * - Managing lock screen wallpaper items and widgets
 *
 * The ViewModel uses LiveData for reactive UI updates and coroutines for async operations.
 *
 * @property repository Repository for wallpaper data operations
 * @property model Data model for wallpaper management
 * @property imageLoader Service for loading and processing wallpaper bitmaps
 */
class WallpaperViewModel(
    private val repository: WallpaperRepository,
    private val model: WallpaperModel,
    internal val imageLoader: WallpaperImageLoader
) : ViewModel() {
    /**
     * LiveData holding the current wallpaper type selection dialog state.
     *
     * When not null, indicates that a wallpaper selection dialog should be shown
     * for the specified type.
     */
    val dialogType: LiveData<WallpaperType?> get() = _dialogType
    private val _dialogType = MutableLiveData<WallpaperType?>()

    /**
     * LiveData indicating the current permission status.
     */
    val hasPermission: LiveData<Boolean> get() = _hasPermission
    private val _hasPermission = MutableLiveData(false)

    /**
     * LiveData holding the currently selected lock screen wallpaper item.
     *
     * Contains the current wallpaper selection and its associated metadata.
     */
    val lockScreenItem: LiveData<LockScreenItem> get() = _lockScreenItem
    private val _lockScreenItem = MutableLiveData<LockScreenItem>()

    /**
     * LiveData for one-time messages to be displayed to the user.
     *
     * Contains the string resource ID of the message, or 0 when there is none.
     * The message should be cleared after being displayed.
     */
    val message: LiveData<Int> get() = _message
    /**
     * Internal rather than private, so code outside this class in the module can set messages.
     */
    internal val _message = MutableLiveData(0)

    /**
     * LiveData containing the list of lock screen wallpaper items for preview.
     *
     * Used to display thumbnails of available wallpapers in the selection interface.
     */
    val previewItems: LiveData<List<LockScreenItem>> get() = _previewItems
    private val _previewItems = MutableLiveData<List<LockScreenItem>>()

    private var _tempPositionId: Long = 0L
    val tempPositionId: Long get() = _tempPositionId

    /**
     * True while updateWallpaper runs; see the guard there.
     */
    private var isUpdatingWallpaper: Boolean = false

    /**
     * LiveData holding the current wallpaper data being edited or previewed.
     *
     * Contains the bitmaps, type, alpha, and other wallpaper properties.
     */
    val wallpaperData: LiveData<WallpaperData> get() = _wallpaperData
    /**
     * Internal rather than private, so code outside this class in the module can publish wallpaper
     * data.
     */
    internal val _wallpaperData = MutableLiveData<WallpaperData>()

    /**
     * LiveData containing the list of available wallpaper groups.
     */
    val wallpaperGroups: LiveData<List<WallpaperGroup>> get() = _wallpaperGroups
    private val _wallpaperGroups = MutableLiveData<List<WallpaperGroup>>()

    /**
     * LiveData indicating whether a wallpaper was recently updated
     * and whether an ad should be shown.
     */
    val wallpaperUpdated: LiveData<WallpaperUpdateData> get() = _wallpaperUpdated
    private val _wallpaperUpdated = MutableLiveData(WallpaperUpdateData())

    /**
     * LiveData indicating if wallpaper operations are in progress.
     *
     * True during loading or processing operations.
     */
    val isLoading: LiveData<Boolean> get() = _isLoading
    private val _isLoading = MutableLiveData(false)

    /**
     * Shared by the emoji, alpha and color edits, so starting one of them cancels whichever is
     * still running.
     */
    private var updateWallpaperJob: Job? = null

    fun addEmoji(emoji: String) {
        val old = _wallpaperData.value
        // Empty emoji strings are ignored, as is any call made when the current wallpaper is not
        // an emoji wallpaper.
        if (emoji.isEmpty() || old == null || old.type != WallpaperType.EMOJI) return
        val emojis = old.emojis
        // Cancelling the previous edit before starting a new one means only the latest emoji,
        // alpha or color change can publish its bitmaps. An older, slower job is stopped instead
        // of overwriting a newer result.
        updateWallpaperJob?.cancel()
        updateWallpaperJob = viewModelScope.launch {
            updateEmojiWallpaper(emojis, emoji, old)
        }
    }

    /**
     * Adds a widget to the current lock screen wallpaper layout.
     *
     * Updates the lock screen item to include the specified widget and triggers a UI refresh.
     * Shows a message instead when the widget row has no room left.
     *
     * @param type Widget type
     * @param span Number of columns the widget takes
     */
    fun addWidget(type: Int, span: Int) {
        val item = lockScreenItem.value ?: LockScreenItem()
        val widgets: MutableList<String> =
            item.widgets?.toMutableList() ?: mutableListOf()
        // Example: with "1|2" and "5|1" already placed, the row uses 3 of 4 columns. A span of 1
        // fits and a span of 2 is refused.
        if (!widgets.canAddWidget(span)) {
            _message.value = com.alretra.dortanix.R.string.toast_widget_item_full
            return
        }
        // Stored in the same "type|span" form that canAddWidget parses; removeWidget matches this
        // exact string.
        widgets.add("$type|$span")
        item.widgets = widgets
        _lockScreenItem.postValue(item)
    }

    // Widgets are stored as "type|span"; the spans of one row may add up to at most 4.
    private fun List<String>.canAddWidget(span: Int): Boolean {
        // An entry without a numeric part after "|" counts as 0 columns.
        val currentSpan = this.sumOf { widget ->
            widget.split("|").getOrNull(1)?.toIntOrNull() ?: 0
        }
        return currentSpan + span <= 4
    }

    fun loadWallpaperGroups() {
        val old = _wallpaperGroups.value
        // Reloading is skipped only when the loaded groups already contain a "featured" group. An
        // empty list, or one without it, triggers a full reload.
        if (!old.isNullOrEmpty() && old.count { it.category == "featured" } > 0) return
        _isLoading.value = true
        viewModelScope.launch {
            val result = repository.getWallpaperGroups()
            // Each group's bitmaps load concurrently. The groups are published together, in
            // repository order, once all of them have finished.
            val groups = result.map { group ->
                async {
                    loadGroupBitmaps(group)
                }
            }
            val loadedGroups = groups.awaitAll()
            _wallpaperGroups.value = loadedGroups
            _isLoading.value = false
        }
    }

    /**
     * Creates a new empty lock screen wallpaper item.
     *
     * Initializes or resets the lock screen item to default values.
     */
    fun newLockItem() {
        _lockScreenItem.postValue(LockScreenItem())
    }

    fun onInterShown() {
        val changed = _wallpaperUpdated.value
        _wallpaperUpdated.value =
            changed?.copy(shouldShowInter = false) ?: WallpaperUpdateData(
                true,
                true
            )
    }

    /**
     * Removes an emoji from the current emoji wallpaper.
     *
     * Does nothing when the current wallpaper is not an emoji wallpaper or has no emojis.
     */
    fun removeEmoji() {
        val old = _wallpaperData.value
        if (old == null || old.type != WallpaperType.EMOJI) return
        val emojis = old.emojis
        if (emojis.isEmpty()) return
        updateWallpaperJob?.cancel()
        updateWallpaperJob = viewModelScope.launch {
            removeEmojiTask(emojis, old)
        }
    }

    /**
     * Removes a widget from the current lock screen wallpaper layout by its identifier.
     *
     * Updates the lock screen item to remove the specified widget and triggers a UI refresh.
     *
     * @param widget Widget identifier or configuration to remove
     */
    fun removeWidget(widget: String) {
        val item = lockScreenItem.value ?: LockScreenItem()
        val widgets: MutableList<String> =
            item.widgets?.toMutableList() ?: mutableListOf()
        // Only the first equal entry is removed, so two identical widgets need two calls.
        val index = widgets.indexOf(widget)
        if (index >= 0) {
            widgets.removeAt(index)
            item.widgets = widgets
            _lockScreenItem.postValue(item)
        }
    }

    /**
     * Clears the current one-time message.
     */
    fun resetMessage() {
        _message.value = 0
    }

    /**
     * Closes the current wallpaper selection dialog.
     *
     * Sets the dialog type to null to indicate no dialog should be shown.
     */
    fun resetSelectionDialog() {
        _dialogType.value = null
    }

    /**
     * Resets the wallpaper updated status.
     *
     * Clears the updated wallpaper and ad visibility flags.
     */
    fun resetWallpaperUpdated() {
        _wallpaperUpdated.value = WallpaperUpdateData()
    }

    /**
     * Saves the current wallpaper and updates preview items.
     *
     * Applies the current wallpaper settings to the lock screen item, saves it,
     * and then refreshes the preview items.
     */
    fun saveWallpaper() {
        val item = _lockScreenItem.value ?: return
        _isLoading.value = true
        var saved = false
        viewModelScope.launch {
            val wallpaperData = _wallpaperData.value ?: return@launch
            val bitmap = wallpaperData.currentBitmap ?: return@launch
            setWallpaperType(item, wallpaperData.type)
            // An image wallpaper keeps whatever emojis, alpha, color and position the item already
            // had. Only the other types copy their style settings onto the item.
            if (wallpaperData.type != WallpaperType.IMAGE) {
                item.emojis = wallpaperData.emojis.toMutableList()
                item.alpha = wallpaperData.alpha
                item.wallpaperColor = wallpaperData.color
                item.position = wallpaperData.position
            }
            // 0L means the files or the row were not saved.
            saved = model.saveWallpaper(item, bitmap) != 0L
        }.invokeOnCompletion {
            _isLoading.value = false
            if (saved) _wallpaperUpdated.value =
                WallpaperUpdateData(
                    isUpdated = true,
                    shouldShowInter = showApplyWallpaperInter
                )
            // The saved item's lockId is passed as the position ID the previews remember.
            updateWallpaper(item.lockId)
        }
    }

    /**
     * Selects a solid color wallpaper item.
     *
     * Updates the current wallpaper to use the specified solid color with the given alpha value.
     * Does nothing while loading or when the same color wallpaper is already selected.
     *
     * @param color Hex color string (e.g., "#FF0000")
     * @param alpha Alpha value (0-255) for color transparency
     * @param position Index of the bitmap to select, if it exists
     */
    fun selectColorWallpaperItem(
        color: String,
        alpha: Int,
        position: Int = 0
    ) {
        // Selections are ignored while a load runs, as is reselecting the color wallpaper already
        // shown with the same alpha.
        if (_isLoading.value == true) return
        if (color == _wallpaperData.value?.color
            && alpha == _wallpaperData.value?.alpha
            && _wallpaperData.value?.type == WallpaperType.COLOR
        ) {
            return
        }
        updateWallpaperJob?.cancel()
        // The data is cleared first, so observers drop the old preview while the new bitmaps load.
        _wallpaperData.value = WallpaperData()
        _isLoading.value = true
        viewModelScope.launch {
            val bitmaps = imageLoader.loadColorWallpapers(color, alpha)
            yield()
            // An out-of-range position falls back to 0. With 3 bitmaps, position 5 selects index
            // 0.
            val pos = if (bitmaps.size > position) position else 0
            _wallpaperData.value = WallpaperData(
                bitmaps = bitmaps,
                position = pos,
                type = WallpaperType.COLOR,
                color = color,
                alpha = alpha,
            )
        }.invokeOnCompletion {
            _isLoading.value = false
        }
    }

    fun selectEmojiBackgroundAlpha(alpha: Int) {
        val old = _wallpaperData.value ?: return
        // Only alphas from 1 to 254 are accepted; 0, 255 and anything outside that range are
        // ignored.
        if (old.type != WallpaperType.EMOJI || alpha <= 0 || alpha >= 255) return
        if (old.alpha == alpha) return
        updateWallpaperJob?.cancel()
        updateWallpaperJob = viewModelScope.launch {
            val bitmaps =
                imageLoader.loadEmojiWallpaper(
                    emojis = old.emojis,
                    colorHex = old.color,
                    alpha = alpha,
                )
            // yield() is a cancellation point after the bitmaps are built. If a newer edit
            // cancelled this job meanwhile, it stops here and never writes the stale bitmaps.
            yield()
            _wallpaperData.value =
                old.copy(
                    bitmaps = bitmaps,
                    alpha = alpha
                )
        }
    }

    fun selectEmojiBackgroundColor(color: String, alpha: Int) {
        val old = _wallpaperData.value ?: return
        if (old.type != WallpaperType.EMOJI || alpha <= 0 || alpha >= 255) return
        // Nothing is reloaded when both color and alpha are unchanged.
        if (old.color == color && old.alpha == alpha) return
        updateWallpaperJob?.cancel()
        updateWallpaperJob = viewModelScope.launch {
            val bitmaps =
                imageLoader.loadEmojiWallpaper(
                    emojis = old.emojis,
                    colorHex = color,
                    alpha = alpha,
                )
            yield()
            _wallpaperData.value =
                old.copy(
                    bitmaps = bitmaps,
                    color = color,
                    alpha = alpha
                )
        }
    }

    /**
     * Selects an emoji-based wallpaper.
     *
     * Creates a wallpaper with the specified emoji characters and background style.
     *
     * @param emojis List of emoji characters to display on the wallpaper
     * @param color Background color for the emoji wallpaper
     * @param alpha Alpha value of the wallpaper
     * @param position Index of the bitmap to select, if it exists
     */
    fun selectEmojiWallpaper(
        emojis: List<String>,
        color: String,
        alpha: Int,
        position: Int
    ) {
        updateWallpaperJob?.cancel()
        _wallpaperData.value = WallpaperData()
        _isLoading.value = true
        viewModelScope.launch {
            val bitmaps = imageLoader.loadEmojiWallpaper(emojis, color, alpha)
            val pos = if (bitmaps.size > position) position else 0
            _wallpaperData.value = WallpaperData(
                bitmaps = bitmaps,
                position = pos,
                type = WallpaperType.EMOJI,
                emojis = emojis,
                color = color,
                alpha = alpha,
            )
        }.invokeOnCompletion {
            _isLoading.value = false
        }
    }

    /**
     * Selects a random color wallpaper.
     *
     * Generates and applies a random solid color to the wallpaper.
     */
    fun selectRandomColorWallpaper() {
        _wallpaperData.value = WallpaperData()
        _isLoading.value = true
        viewModelScope.launch {
            // first() throws NoSuchElementException if the loader returns an empty list.
            val randomData =
                imageLoader.generateColorWallpapers(1).first()
            val bitmaps =
                imageLoader.loadColorWallpapers(randomData.color, randomData.alpha)
            yield()
            val pos = if (bitmaps.size > randomData.position) randomData.position else 0
            _wallpaperData.value = WallpaperData(
                bitmaps = bitmaps,
                position = pos,
                type = WallpaperType.COLOR,
                color = randomData.color,
                alpha = randomData.alpha,
            )
        }.invokeOnCompletion {
            _isLoading.value = false
        }
    }

    /**
     * Selects a random emoji wallpaper.
     *
     * Generates a wallpaper with random emoji characters and applies it.
     */
    fun selectRandomEmojiWallpaper() {
        _wallpaperData.value = WallpaperData()
        _isLoading.value = true
        viewModelScope.launch {
            val emojiData =
                imageLoader.generateEmojiWallpapers(1).first()
            val bitmaps =
                imageLoader.loadEmojiWallpaper(
                    emojis = emojiData.emojis,
                    colorHex = emojiData.color,
                    alpha = emojiData.alpha,
                )
            val pos = if (bitmaps.size > emojiData.position) emojiData.position else 0
            _wallpaperData.value = WallpaperData(
                bitmaps = bitmaps,
                position = pos,
                type = WallpaperType.EMOJI,
                emojis = emojiData.emojis,
                color = emojiData.color,
                alpha = emojiData.alpha,
            )
        }.invokeOnCompletion {
            _isLoading.value = false
        }
    }

    /**
     * Selects a wallpaper from a URI.
     *
     * Loads an image from the specified URI and sets it as the current wallpaper.
     * Shows an error message when the image cannot be loaded.
     *
     * @param path URI of the wallpaper file
     */
    fun selectWallpaperFromPath(path: Uri) {
        _wallpaperData.value = WallpaperData()
        _isLoading.value = true
        viewModelScope.launch {
            val bitmap = imageLoader.loadWallpaper(path)
            // On failure the message is set and the data stays empty; the completion handler still
            // clears the loading flag.
            if (bitmap == null) {
                _message.value = com.yalantis.ucrop.R.string.failed_to_load_image
                return@launch
            }
            _wallpaperData.value = WallpaperData(
                bitmaps = listOf(bitmap),
                position = 0,
                type = WallpaperType.IMAGE,
                path = path.toString(),
            )
        }.invokeOnCompletion {
            _isLoading.value = false
        }
    }

    fun selectWallpaperFromPhysicalPath(path: String) {
        _wallpaperData.value = WallpaperData()
        _isLoading.value = true
        viewModelScope.launch {
            val bitmap = imageLoader.loadWallpaper(path)
            if (bitmap == null) {
                _message.value = com.yalantis.ucrop.R.string.failed_to_load_image
                return@launch
            }
            _wallpaperData.value = WallpaperData(
                bitmaps = listOf(bitmap),
                position = 0,
                type = WallpaperType.IMAGE,
                path = path,
            )
        }.invokeOnCompletion {
            _isLoading.value = false
        }
    }

    fun selectWallpaperItemHome(
        url: String,
        type: WallpaperType = WallpaperType.IMAGE,
        emojis: List<String> = emptyList(),
        color: String = "#079ecb",
        alpha: Int = 0xb1,
        position: Int = 0,
        homePath: String = ""
    ) {
        _wallpaperData.value = WallpaperData()
        _isLoading.value = true
        viewModelScope.launch {
            selectWallpaperItemHomeTask(
                type = type,
                url = url,
                emojis = emojis,
                color = color,
                alpha = alpha,
                homePath = homePath,
                position = position
            )
        }.invokeOnCompletion {
            _isLoading.value = false
        }
    }

    /**
     * Sets the wallpaper as default for the lock screen and, when a home bitmap is given,
     * for the launcher background.
     *
     * Saves the current wallpaper data to the lock screen item, updates the home wallpaper
     * and then refreshes the preview items.
     */
    fun setDefaultWallpaper(
        homeBitmap: Bitmap? = null,
        homeWallpaperType: HomeWallpaperType = HomeWallpaperType.PAIR,
        lockBitmap: Bitmap? = null,
        color: String = "#079ecb",
        useLockScreen: Boolean = false
    ) {
        _isLoading.value = true
        var saved = false
        viewModelScope.launch {
            val wallpaperData = _wallpaperData.value ?: return@launch
            val bitmap = wallpaperData.currentBitmap ?: return@launch
            val item = lockScreenItem.value ?: LockScreenItem()
            setWallpaperType(item, wallpaperData.type)
            if (wallpaperData.type != WallpaperType.IMAGE) {
                item.emojis = wallpaperData.emojis.toMutableList()
                item.alpha = wallpaperData.alpha
                item.wallpaperColor = wallpaperData.color
                item.position = wallpaperData.position
            }
            // The saved ID is passed to the home update and stored as the item's lockId.
            val savedId = model.saveWallpaper(item, bitmap)
            // False when no home bitmap was given, which sends the item to setDefaultWallpaper
            // below instead of setDefaultWallpaperLockOnly.
            val setHomeDone =
                homeBitmap?.let {
                    model.updatePathHome(
                        it,
                        homeWallpaperType,
                        color,
                        useLockScreen,
                        lockBitmap,
                        savedId,
                        true
                    )
                } ?: false
            item.lockId = savedId
            // This uses the local item, which is either the loaded item or the fresh one saved
            // above, so it already carries the new lockId.
            if (setHomeDone) {
                model.setDefaultWallpaperLockOnly(item)
            } else { model.setDefaultWallpaper(item) }
            saved = savedId != 0L
        }.invokeOnCompletion {
            _isLoading.value = false
            if (saved) _wallpaperUpdated.value =
                WallpaperUpdateData(
                    isUpdated = true,
                    shouldShowInter = showApplyWallpaperInter
                )
            // Refreshes the previews with position ID 0.
            updateWallpaper()
        }
    }

    fun showSelectionDialog(type: WallpaperType) {
        _dialogType.value = type
    }

    /**
     * Changes the alpha of the current color wallpaper.
     *
     * Reloads the color wallpaper bitmaps with the new alpha. Changes smaller than 2
     * are ignored.
     *
     * @param alpha New alpha value, between 1 and 254
     */
    fun updateAlphaColorWallpaper(alpha: Int) {
        val old = _wallpaperData.value ?: return
        if (old.type != WallpaperType.COLOR || alpha <= 0 || alpha >= 255) return
        // Steps smaller than 2 do not reload. Starting from 100, an alpha of 101 is ignored and
        // 102 reloads.
        if (abs(old.alpha - alpha) < 2) return
        updateWallpaperJob?.cancel()
        updateWallpaperJob = viewModelScope.launch {
            val bitmaps =
                imageLoader.loadColorWallpapers(old.color, alpha)
            yield()
            _wallpaperData.value =
                old.copy(
                    bitmaps = bitmaps,
                    color = old.color,
                    alpha = alpha
                )
        }
    }

    fun updateColor(color: Int) {
        val item = lockScreenItem.value ?: LockScreenItem()
        // The mask drops the alpha byte and the rest is printed as six hex digits. For example,
        // 0xFF112233 gives "#112233" and 0x80FF0000 gives "#FF0000".
        val colorString = String.format("#%06X", color and 0xFFFFFF)
        item.color = colorString
        _lockScreenItem.postValue(item)
    }

    fun updateDateFormat(format: Int) {
        val item = lockScreenItem.value ?: LockScreenItem()
        item.formatDate = format
        _lockScreenItem.postValue(item)
    }

    fun updateFont(type: Int) {
        val currentItem = lockScreenItem.value ?: LockScreenItem()
        currentItem.font = type
        _lockScreenItem.postValue(currentItem)
    }

    fun updateHasPermission(newHasPermission: Boolean) {
        val prev = hasPermission.value ?: false
        _hasPermission.value = newHasPermission
        // Previews reload only when permission goes from false to true, not on repeated true
        // updates.
        if (!prev && hasPermission.value == true) {
            updateWallpaper()
        }
    }

    /**
     * Loads the lock screen item with the given ID.
     *
     * Does nothing when an item is already loaded, unless forced. For a saved item
     * (ID greater than 0) its wallpaper is selected as well.
     *
     * @param lockId ID of the lock screen item
     * @param isForce Reload even when an item is already loaded
     */
    fun updateLockItem(lockId: Long, isForce: Boolean = false) {
        // An already loaded item is kept unless isForce is set.
        if (_lockScreenItem.value != null && !isForce) return
        viewModelScope.launch {
            val item = model.getLockItem(lockId)
            _lockScreenItem.value = item
            // Only saved items (ID above 0) have a wallpaper to select; a null normal path is
            // passed as "".
            if (lockId > 0) selectWallpaperItemHome(
                url = item.pathWallpaperNormal ?: "",
                type = getWallpaperType(item),
                emojis = item.emojis,
                color = item.wallpaperColor,
                alpha = item.alpha,
                position = item.position,
                homePath = item.wallpaperHome
            )
        }
    }

    private var path: Uri? = null
    var pathData: String? = null

    private var _isUpdate = false
    val isUpdate: Boolean get() = _isUpdate

    fun setIsUpdate(isUpdate: Boolean) {
        _isUpdate = isUpdate
    }

    fun setTempPositionId(id: Long = 0L) {
        _tempPositionId = id
    }

    fun updatePath(path: Uri) {
        this.path = path
    }

    /**
     * Reloads the preview items.
     *
     * Inserts the default items first when there are none. Ignored while an update
     * is already running.
     *
     * @param positionId Position ID to remember for the preview
     */
    fun updateWallpaper(positionId: Long = 0) {
        // A call made while a refresh is running is dropped, not queued. The flag is cleared in
        // the completion handler, so a failed refresh does not block later ones.
        if (isUpdatingWallpaper) return
        isUpdatingWallpaper = true
        _isLoading.value = true
        viewModelScope.launch {
            var previewItemList = model.getAllItems()
            // On an empty store the defaults are inserted and the list is read again, so the first
            // refresh shows the default items rather than nothing.
            if (previewItemList.isEmpty()) {
                model.insertDefault()
                previewItemList = model.getAllItems()
            }
            // Set before the previews are published, so an observer reacting to the new list
            // already reads the matching tempPositionId.
            _tempPositionId = positionId
            _previewItems.value = previewItemList
        }.invokeOnCompletion {
            _isLoading.value = false
            isUpdatingWallpaper = false
        }
    }

    fun updateWallpaperPosition(selectedPosition: Int) {
        val oldData = _wallpaperData.value ?: return
        // Positions outside 0 until the bitmap count are ignored, so this call never points past
        // the bitmap list.
        if (oldData.bitmaps.size <= selectedPosition || selectedPosition < 0) return
        _wallpaperData.value = oldData.copy(position = selectedPosition)
    }

    /**
     * Companion object for creating activity-scoped instances of the ViewModel.
     */
    companion object {
        /**
         * Creates or retrieves an activity-scoped instance of WallpaperViewModel.
         *
         * @param activity Parent activity for ViewModel scoping
         * @return Retrieved or newly created WallpaperViewModel instance
         */
        fun createFromActivity(activity: FragmentActivity): WallpaperViewModel {
            val context = activity.applicationContext
            val repository = WallpaperRepository(context)
            val model = WallpaperModel(context)
            val imageLoader = WallpaperImageLoader(context)
            val factory = Factory(repository, model, imageLoader)

            // Scoped to the activity, so every caller in it gets the same instance. The factory,
            // and the repository, model and loader built above, are only used when no instance
            // exists yet.
            return ViewModelProvider(
                owner = activity,
                factory = factory
            )[WallpaperViewModel::class.java]
        }
    }

    class Factory(
        private val repository: WallpaperRepository,
        private val model: WallpaperModel,
        private val wallpaperImageLoader: WallpaperImageLoader
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The factory ignores modelClass and always builds a WallpaperViewModel.
            @Suppress("UNCHECKED_CAST")
            return WallpaperViewModel(repository, model, wallpaperImageLoader) as T
        }
    }

    fun setDefaultWallpaper(lockId: Long, onSetDone: () -> Unit) {
        _isLoading.value = true
        viewModelScope.launch {
            val item = model.getLockItem(lockId)
            model.setDefaultWallpaper(item)
        }.invokeOnCompletion {
            _isLoading.value = false
            // onSetDone is called once the coroutine ends, whether or not setting the default
            // succeeded.
            onSetDone()
        }
    }

    /**
     * Evaluated once, on first use in an apply completion handler, and reused for the rest of this
     * ViewModel's life.
     */
    private val showApplyWallpaperInter: Boolean by lazy(ShowInterAdCondition)
    fun selectWallpaperItemHome() {
        // Nothing happens until updatePath has supplied a URI.
        if (path == null) return
        _wallpaperData.value = WallpaperData()
        _isLoading.value = true
        viewModelScope.launch {
            val uri = path!!
            val bitmap = imageLoader.loadWallpaper(uri)
            if (bitmap == null) {
                _message.value = com.yalantis.ucrop.R.string.failed_to_load_image
                return@launch
            }
            _wallpaperData.value = WallpaperData(
                bitmaps = listOf(bitmap),
                position = 0,
                type = WallpaperType.IMAGE,
                path = uri.toString(),
            )
        }.invokeOnCompletion {
            _isLoading.value = false
        }
    }
}
