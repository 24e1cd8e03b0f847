/*
 * Backs a screen that previews one wallpaper and applies it. Creating the view model starts two
 * coroutines: one loads the wallpaper record and one loads the user's owned wallpaper ids. apply()
 * first makes sure the wallpaper is owned, which may mean an update call to the repository. It
 * then forwards the returned credit and inserts the wallpaper url into a theme content provider,
 * and the provider's reply sets uiState. Separately, cellInfos reads home-screen cell layout rows
 * from a launcher SQLite database chosen by screen shape and orientation, and recomputes them
 * whenever isLandscape changes.
 */
package com.norravo.ralvetra.wallpaper_pack.viewmodel

import android.content.Context
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.dto.UserData
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.base.model.ThemUpdateType
import com.norravo.ralvetra.theme_pack.common.getWindowBounds
import com.norravo.ralvetra.util.ThemeConfig
import com.norravo.ralvetra.wallpaper_pack.common.WallpaperListUiState
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto
import com.norravo.ralvetra.wallpaper_pack.model.repository.NewWallpaperApi
import com.norravo.ralvetra.wallpaper_pack.model.repository.WallpaperRepository
import com.norravo.ralvetra.wallpaper_pack.view.view.HomeScreenView
import com.quaravex.eventlog.lib.data.EventFactory

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

class WallpaperPreviewViewModel(
    private val appContext: Context,
    val wallpaperId: Int,
    private val wallpaperApi: NewWallpaperApi = NewWallpaperApi.api,
    private val repository: WallpaperRepository = WallpaperRepository(
        appContext,
        wallpaperApi
    ),
) : ViewModel() {

    private val _uiState = MutableStateFlow(WallpaperListUiState.IDLE)
    val uiState: StateFlow<WallpaperListUiState> = _uiState.asStateFlow()

    private val _wallpaper = MutableStateFlow<WallpaperDto?>(null)
    val wallpaper: StateFlow<WallpaperDto?> = _wallpaper.asStateFlow()

    /**
     * Starts empty, so checkOwnedWallpaper returns false until the init load finishes;
     * ownWallpaper adds ids after each successful update.
     */
    private var _ownedIds: MutableStateFlow<Set<Int>> = MutableStateFlow(emptySet())

    /**
     * Initial value comes from the resource; setting a new value makes cellInfos pick a different
     * database and query again.
     */
    val isLandscape = MutableStateFlow(appContext.resources.getBoolean(R.bool.is_landscape))

    /**
     * Cold flow: each collector, and each isLandscape emission, reruns the file choice and the
     * database query on the IO dispatcher.
     */
    val cellInfos = isLandscape.map {
        val screenSize = getWindowBounds(appContext)
        val shortEdge = minOf(screenSize.width(), screenSize.height())
        val longEdge = maxOf(screenSize.width(), screenSize.height())
        // Example: 1812x2176 gives 1812/2176 ≈ 0.83 with short edge 1812, so a fold database is
        // used; 1080x2400 gives 0.45 and falls to launcher.db.
        val shortSizePrecent = shortEdge.toFloat() / longEdge
        // Near-square large screens (foldables) use their own launcher database
        val fileName = if (shortSizePrecent >= 0.8f && shortEdge >= 1600) {
            if (it) "launcher_fold_landscape.db" else "launcher_fold.db"
        } else {
            if (it) "launcher_landscape.db" else "launcher.db"
        }
        val file = appContext.getDatabasePath(fileName)
        val dbPath = file.absolutePath
        getCellInfos(dbPath)
    }

    init {
        viewModelScope.launch {
            // Asks for page 1 and keeps only the first item; if data is null or empty the
            // wallpaper stays null, and apply() then fails at once.
            val wallpaper = repository.getWallpaperById(
                1,
                wallpaperId
            ).data?.firstOrNull()
            _wallpaper.value = wallpaper
        }
        viewModelScope.launch {
            val ids = repository.getUserWallpaperIds(CollectionType.MINE)
            // Merges instead of replacing, so an id added by ownWallpaper before this load
            // completes is kept.
            _ownedIds.value = _ownedIds.value + ids
        }
    }

    /**
     * Returns user data when the id is already owned or becomes owned; returns null for a
     * non-positive id or an unsuccessful update. An owned id skips the repository call and only
     * fetches user data.
     */
    private suspend fun ownWallpaper(id: Int): UserData? {
        if (id <= 0) return null
        val isOwned = _ownedIds.value.contains(id)
        if (isOwned) return RemoteClient.getUserData()

        val res = repository.updateWallpaperWithResponse(
            ThemUpdateType.OWN,
            id,
            true
        )
        // Only a successful update records the id locally, so a later apply on the same id skips
        // the update call.
        if (res.isSuccess) {
            _ownedIds.value = _ownedIds.value + id
            return res.data
        }
        return null
    }

    /**
     * Requires the wallpaper to be loaded first; calling before the init fetch completes reports
     * FAILED.
     */
    fun apply() {
        val w = this._wallpaper.value
        if (w == null) {
            _uiState.value = WallpaperListUiState.FAILED
            return
        }

        // Turns uncaught exceptions from the launched work into FAILED, but ignores cancellation
        // so that clearing the view model does not show a failure.
        val errorHandler = CoroutineExceptionHandler { _, throwable ->
            if (throwable !is CancellationException) {
                _uiState.value = WallpaperListUiState.FAILED
            }
        }
        viewModelScope.launch(errorHandler) {
            _uiState.value = WallpaperListUiState.LOADING

            // A missing id becomes -1, which ownWallpaper rejects, so the flow ends in FAILED.
            val wid = w.id ?: -1
            val userData = ownWallpaper(wid) ?: run {
                _uiState.value = WallpaperListUiState.FAILED
                return@launch
            }

            // Credit is forwarded before the provider insert, so it is updated even if applying
            // the wallpaper later fails.
            RemoteClient.updateCredit(userData.credit)
            val result = withContext(Dispatchers.IO) {
                val cr = appContext.contentResolver
                // The provider authority is built from the configured prefix; the only value sent
                // is the wallpaper url under "path".
                val path = "content://${ThemeConfig.providerAuthPrefix}.theme.provider/wallpaper_pack"
                val uri = Uri.parse(path)
                val values = ContentValues()
                values.put("path", w.url)
                cr.insert(uri, values)
            }
            val lastPathSegment = result?.lastPathSegment
            // The provider reports its outcome through the returned uri; a null uri or any last
            // segment other than "success" counts as failure.
            if (lastPathSegment == "success") {
                EventFactory.newImpressionEvent().screen("set_wallpaper_success").push(appContext)
                _uiState.value = WallpaperListUiState.SUCCESS
            } else {
                _uiState.value = WallpaperListUiState.FAILED
            }
        }
    }

    /**
     * Checks the constructor id, not the id of the loaded wallpaper record.
     */
    fun checkOwnedWallpaper(): Boolean {
        return _ownedIds.value.contains(this.wallpaperId)
    }

    /**
     * LOADING is left unchanged so that an apply still in progress keeps showing as loading.
     */
    fun resetUiState() {
        if (_uiState.value == WallpaperListUiState.SUCCESS ||
            _uiState.value == WallpaperListUiState.FAILED
        ) {
            _uiState.value = WallpaperListUiState.IDLE
        }
    }

    /**
     * Maps -100 to workspace and -101 to hotseat; any other code gives null.
     */
    private fun parseContainer(container: Int): HomeScreenView.ContainerType? {
        return when (container) {
            -100 -> HomeScreenView.ContainerType.WORKSPACE
            -101 -> HomeScreenView.ContainerType.HOTSEAT
            else -> null
        }
    }

    /**
     * Any exception, such as a missing database file, is logged and ends the read, returning the
     * rows collected so far.
     */
    private suspend fun getCellInfos(
        dbPath: String,
    ): List<HomeScreenView.CellInfo> = withContext(Dispatchers.IO) {
        val list = mutableListOf<HomeScreenView.CellInfo>()
        try {

            val db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY)
            db.use { _db ->
                val sql = "favorites"
                // In SQL, AND binds tighter than OR, so this selects hotseat rows from every
                // screen plus workspace rows on screen 0 only.
                val selection = "container = -101 OR container = -100 AND screen = 0"
                val projection = arrayOf(
                    "cellX", "cellY", " spanX", "spanY", "screen", "container"
                )
                val cursor = _db.query(
                    sql,
                    projection,
                    selection,
                    null,
                    null,
                    null,
                    null
                )
                cursor?.use {
                    while (it.moveToNext()) {
                        // Columns are read by index, so they must stay in projection order.
                        val cellX = it.getInt(0)
                        val cellY = it.getInt(1)
                        val widthSpan = it.getInt(2)
                        val heightSpan = it.getInt(3)
                        val screen = it.getInt(4)
                        val container = it.getInt(5)
                        val containerType = parseContainer(container)
                            ?: HomeScreenView.ContainerType.WORKSPACE
                        list.add(
                            HomeScreenView.CellInfo(
                                cellX, cellY, widthSpan, heightSpan,
                                screen, containerType
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "getCellInfos: ", e)
        }
        list
    }

    companion object {
        private const val TAG = "WallpaperPreviewViewModel"
    }
}
