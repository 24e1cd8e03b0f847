/*
 * Holds the device's media list and its deleted files as state flows, and derives from them each
 * list the gallery screens render: a filtered and row-padded grid, year, month and day groupings,
 * an album page, favourites and a plain feature list. The init block starts loadGallery and
 * loadTrash. Each derived flow recomputes when one of its inputs changes: the two lists, the
 * repository's favourite and custom-album flows, the grid filter, or the tablet and landscape
 * flags. The heavier derivations run on Dispatchers.IO and are shared through stateIn in
 * viewModelScope. Setter methods let the UI push tab, filter, permission and pending-album state
 * back in.
 */
package com.elsanor.iosgallery.lib.list.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.norravo.common.ads.adapter.config.AppConfig
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.common.loadTrash
import com.elsanor.iosgallery.lib.data.model.AlbumModel
import com.elsanor.iosgallery.lib.data.model.GalleryModel
import com.elsanor.iosgallery.lib.data.model.GalleryType
import com.elsanor.iosgallery.lib.data.model.toAlbums
import com.elsanor.iosgallery.lib.data.repository.GalleryRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The repository supplies the media list, the favourite-id and custom-album flows, and the context
 * used to read layout resources.
 */
class GalleryViewModel(
    private val repository: GalleryRepository
) : ViewModel() {

    private val _galleryList = MutableStateFlow<List<GalleryModel>>(emptyList())
    val galleryList: StateFlow<List<GalleryModel>> = _galleryList

    private val _trashList = MutableStateFlow<List<File>>(emptyList())
    val trashList: StateFlow<List<File>> = _trashList

    private val _gridFilter = MutableStateFlow<GalleryFilter>(GalleryFilter.All)
    val gridFilter: StateFlow<GalleryFilter> = _gridFilter
    private val _showTimeTab = MutableStateFlow(false)
    val showTimeTab: StateFlow<Boolean> = _showTimeTab
    private val _timeTabChange = MutableSharedFlow<Int>()
    val timeTabChange: SharedFlow<Int> = _timeTabChange

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    private val _isTablet = MutableStateFlow(false)
    val isTablet: StateFlow<Boolean> = _isTablet
    private var loadGalleryJob: Job? = null
    private var _hasPermission = MutableStateFlow(false)
    val hasPermission: StateFlow<Boolean> = _hasPermission

    /**
     * These four flags are read from AppConfig once, when the view model is built, so later config
     * changes are not picked up here.
     */
    val enableNativeYear =
        AppConfig.getInstance().getBoolean("enable_gallery_native_year")
    val enableNativeMonth =
        AppConfig.getInstance().getBoolean("enable_gallery_native_month")
    val enableNativeDay =
        AppConfig.getInstance().getBoolean("enable_gallery_native_day")
    val enableNativeAll =
        AppConfig.getInstance().getBoolean("enable_gallery_native_all_photos")

    /**
     * galleryGrid sets updatingGalleryGrid to true when its inner combine starts and back to false
     * once the padded list is emitted.
     */
    val updatingGalleryGrid = MutableStateFlow(false)
    val updatingGalleryYear = MutableStateFlow(false)
    val updatingGalleryMonth = MutableStateFlow(false)
    val updatingGalleryDay = MutableStateFlow(false)


    /**
     * Seeded once from a resource. The UI may overwrite it, and galleryGrid ignores its value; a
     * change only forces the padding step to run again.
     */
    val isLandscape = MutableStateFlow(
        repository.context.resources.getBoolean(
            R.bool.is_landscape
        )
    )

    /**
     * Two stages. The inner combine picks the models for the current filter and tags favourites.
     * The outer combine pads and reorders them into rows of the span count for phone or tablet.
     */
    val galleryGrid: Flow<List<GalleryItem>> = combine(
        combine(
            galleryList,
            repository.getFavoriteIdsFlow(),
            gridFilter,
            trashList
        ) { list, favoriteIds, filter, trash ->
            updatingGalleryGrid.value = true

            // 👉 Xử lý riêng với Trash
            val filtered = if (filter is GalleryFilter.Trash) {
                // Trash entries are files, not repository models, so each becomes a GalleryModel
                // with isTrash set and lastModified used for both timestamps.
                trash.map { file ->
                    GalleryModel(
                        name = file.name ?: "",
                        album = file.parent ?: "",
                        uri = file.path,
                        modifiedTime = file.lastModified(),
                        createdTime = file.lastModified(),
                        isTrash = true
                    )
                }
            } else {
                // Filters other than Album, Favorite and Download, such as All, fall through and
                // show the whole list.
                when (filter) {
                    is GalleryFilter.Album -> {
                        // Explicit items take priority; "Recents" means every item; any other name
                        // matches on the model's album field.
                        if (filter.items.isNotEmpty()) filter.items
                        else if (filter.name == "Recents") list
                        else list.filter { it.album == filter.name }
                    }

                    GalleryFilter.Favorite -> list.filter {
                        favoriteIds.contains(it.id)
                    }

                    GalleryFilter.Download -> list.filter { it.isDownload }

                    else -> list
                }
            }

            // Favourite ids are applied to every item, so the heart state stays right under any
            // filter, trash included.
            filtered.map {
                val model = it.copy(isFavorite = favoriteIds.contains(it.id))
                if (it.type == GalleryType.PHOTO) GalleryItem.Photo(model)
                else GalleryItem.Video(model)
            }
        },
        isTablet,
        isLandscape
    ) { items, isTablet, _ ->
        val spanCount =
            if (isTablet) repository.context.resources.getInteger(R.integer.span_count_image_tablet) else repository.context.resources.getInteger(
                R.integer.span_count_image_phone
            )
        // 👉 Pad rows
        val remainder = items.size % spanCount
        // Example with 10 items and a span of 4: remainder 2, so 2 Empty cells are prepended,
        // giving 12. Each row of 4 is reversed, so the first row [E, E, i0, i1] becomes [i1, i0,
        // E, E].
        val paddedItems = if (remainder != 0) {
            val missing = spanCount - remainder

            List(missing) { GalleryItem.Empty } + items

        } else {
            items

        }

        // 👉 Chunk by spanCount
        paddedItems.chunked(spanCount).map { row -> row.toMutableList().apply { reverse() } }
            .flatten()
    }
        .map { items ->
            updatingGalleryGrid.value = false
            items
        }
        .flowOn(Dispatchers.IO)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5 * 60 * 1000L),
            initialValue = emptyList()
        )

    /**
     * RowPadder is the transform of the combine, so the year rows are rebuilt whenever the grouped
     * years or the tablet flag change.
     */
    val yearGallery: Flow<List<GalleryItem>> = galleryList
        .mapYears()
        .combine(isTablet, RowPadder())
        .mapYearCollections()
        .flowOn(Dispatchers.IO)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5 * 60 * 1000L),
            initialValue = emptyList()
        )

    /**
     * Same shape as yearGallery, with months grouped and MonthRowPadder as the combine transform.
     */
    val monthGallery: Flow<List<GalleryItem>> = galleryList
        .mapMonths()
        .combine(isTablet, MonthRowPadder())
        .mapMonthsCollections()
        .flowOn(Dispatchers.IO)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5 * 60 * 1000L),
            initialValue = emptyList()
        )

    /**
     * The span count here is fixed at 5 on tablets and 3 on phones, not read from resources. Each
     * day's models become a block from processDayModels, and the blocks are concatenated in map
     * order.
     */
    val dayGallery: Flow<List<GalleryItem>> = galleryList
        .mapDays()
        .combine(isTablet) { grouped, isTablet ->
            val spanCount = if (isTablet) 5 else 3

            grouped.entries.flatMap { (_, modelsInDay) ->
                processDayModels(modelsInDay, isTablet, spanCount)
            }
        }
        .mapDayCollections()
        .flowOn(Dispatchers.IO)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5 * 60 * 1000L),
            initialValue = emptyList()
        )

    /**
     * Models are sorted oldest first, so sortedModels[0] is the oldest and is always emitted last
     * as a DayBig with true and 0.
     */
    private fun processDayModels(
        modelsInDay: List<GalleryModel>,
        isTablet: Boolean,
        spanCount: Int
    ): List<GalleryItem> = modelsInDay
        .sortedBy { it.modifiedTime }
        .let { sortedModels ->
            when {
                // On tablets, 2 to spanCount+1 models (2 to 6 at span 5) give two DayBig cells.
                // The trailing count on the first one is how many models lie beyond the two shown;
                // for example, 4 models pass 2.
                isTablet -> when (sortedModels.size) {
                    1 -> listOf(
                        GalleryItem.DayBig(sortedModels[0], true, 0),
                    )

                    in 2..spanCount + 1 -> listOf(
                        GalleryItem.DayBig(
                            sortedModels[1],
                            false,
                            sortedModels.size - 2
                        ),
                        GalleryItem.DayBig(sortedModels[0], true, 0),
                    )


                    else -> sortedModels.takeLast(sortedModels.size - 1).take(spanCount).let { subList ->
                        subList.mapIndexed { index, model ->
                            val extra = if (index == spanCount - 1) {
                                // Example on a tablet, span 5, with 9 models: models 1 to 5 become
                                // DaySmall cells, and the fifth carries 9 - 5 - 1 = 3 extra.
                                val takeCount = spanCount
                                val remaining = sortedModels.size - takeCount - 1
                                if (remaining > 0) remaining else 0
                            } else 0
                            GalleryItem.DaySmall(model, extra)
                        }
                    } + GalleryItem.DayBig(sortedModels[0], true, 0)
                }

                else -> when (sortedModels.size) {

                    // On phones, one, two and three models each get a fixed layout. Four or more
                    // fall to the DaySmall branch below.
                    1 -> listOf(
                        GalleryItem.DayBig(sortedModels[0], true, 0),
                    )

                    2 -> listOf(
                        GalleryItem.DayBig(sortedModels[1], false, 0),
                        GalleryItem.DayBig(sortedModels[0], true, 0),
                    )

                    3 -> listOf(
                        GalleryItem.DayMedium(sortedModels[2], false),
                        GalleryItem.DayMedium(sortedModels[1], true),
                        GalleryItem.DayBig(sortedModels[0], true, 0),
                    )

                    else -> sortedModels.takeLast(sortedModels.size - 1).take(spanCount).let { subList ->
                        subList.mapIndexed { index, model ->
                            val extra = if (index == spanCount - 1) {
                                // Example on a phone, span 3, with 6 models: models 1 to 3 become
                                // DaySmall cells, and the third carries 6 - 3 - 1 = 2. With 4
                                // models it carries 0.
                                val takeCount = spanCount
                                val remaining = sortedModels.size - takeCount - 1
                                if (remaining > 0) remaining else 0
                            } else 0
                            GalleryItem.DaySmall(model, extra)
                        }
                    } + GalleryItem.DayBig(sortedModels[0], true, 0)
                }
            }
        }

    /**
     * Also recomputes when the trash list changes, because the trash group at the bottom of the
     * page shows those files.
     */
    val albumGallery: Flow<List<GalleryItem>> = combine(
        _galleryList,
        repository.getCustomAlbumFlows(),
        trashList
    ) { list, customAlbums, trash ->
        val albums = list.toAlbums()
            .let { systemAlbums ->
                val existingNames = systemAlbums.map { it.name }.toSet()
                // Custom album names already present among the system albums are dropped, so no
                // album appears twice. New ones start as empty AlbumModels.
                val customOnly = customAlbums.filterNot { existingNames.contains(it) }
                systemAlbums + customOnly.map { name ->
                    AlbumModel(name = name)
                }
            }
            .map {
                // The "Recents" album is given the full media list before sorting, so it usually
                // sorts first by photo count.
                if (it.name == "Recents") it.copy(photos = list) else it
            }.sortedByDescending { it.photos.size }

        val photos = list.filter { it.type == GalleryType.PHOTO }
        val videos = list.filter { it.type == GalleryType.VIDEO }
        // Screenshots are matched case-insensitively on name or URI, so a screenshot also stays in
        // the photos group.
        val screenshots = list.filter { it.name.contains("screenshot", true) || it.uri.contains("screenshot", true) }

        generateAlbumList(
            albums = albums,
            photos = photos,
            videos = videos,
            screenshots = screenshots,
            trash = trash
        )
    }
        .flowOn(Dispatchers.IO)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5 * 60 * 1000L),
            initialValue = emptyList()
        )

    /**
     * Builds the fixed page layout: the albums header, then my albums, then the media-type groups
     * (photos, videos, screenshots) and finally the recently-deleted trash group.
     */
    private fun generateAlbumList(
        albums: List<AlbumModel> = emptyList(),
        photos: List<GalleryModel> = emptyList(),
        videos: List<GalleryModel> = emptyList(),
        screenshots: List<GalleryModel> = emptyList(),
        hiddens: List<GalleryModel> = emptyList(),
        trash: List<File> = emptyList(),
    ): List<GalleryItem> = listOf<GalleryItem>(
        GalleryItem.TitleHeader(
            R.string.albums,
            showSeeAll = false,
        ),
        GalleryItem.Divider(marginStart = true),
        GalleryItem.TitleHeader(R.string.my_albums, showSeeAll = false),
        GalleryItem.Albums(
            albums = albums
        ),

        GalleryItem.Divider(marginStart = true),
        GalleryItem.TitleHeader(R.string.media_types, showSeeAll = false),
        GalleryItem.GalleryGroup(R.string.photos, R.drawable.group_photos, items = photos),
        GalleryItem.GalleryGroup(R.string.videos, R.drawable.group_videos, items = videos),
        GalleryItem.GalleryGroup(
            R.string.screenshots,
            R.drawable.group_screenshots,
            items = screenshots,
        ),
        GalleryItem.TrashGroup(R.string.recently_deleted, R.drawable.ic_delete, items = trash, showDivider = false),
    )

    /**
     * Cancelling the previous job stops an older, slower load from overwriting a newer result. The
     * spinner only shows when nothing is loaded yet, so a refresh keeps the current list on
     * screen.
     */
    fun loadGallery() {
        loadGalleryJob?.cancel()
        _loading.value = _galleryList.value.isEmpty()
        loadGalleryJob = viewModelScope.launch {
            _galleryList.value = repository.loadGallery()
            _loading.value = false
        }
    }

    /**
     * No job is kept here, so each call runs and writes its result on its own.
     */
    fun loadTrash() {
        viewModelScope.launch {
            _trashList.value = loadTrash(repository.context)
        }
    }

    /**
     * timeTabChange has no replay, so a page emitted while nothing collects it is not delivered
     * later. The launch keeps the caller from suspending.
     */
    fun notifyTimeTabChange(page: Int) {
        viewModelScope.launch {
            _timeTabChange.emit(page)
        }
    }

    /**
     * Unlike the grid flows, this one and featureGallery are cold, without stateIn, so every
     * collector runs its own combine.
     */
    val favoriteGallery: Flow<List<GalleryItem>> = galleryList.combine(repository.getFavoriteIdsFlow()) { list, favoriteIds ->
        // Cards for GalleryFavoriteAdapter, or its fixed message when nothing is a favourite.
        list.filter { favoriteIds.contains(it.id) }.map<GalleryModel, GalleryItem> { GalleryItem.Favorite(it) }
            .ifEmpty { listOf(GalleryItem.EmptyFavorite) }
    }

    /**
     * Wraps every model as Photo or Video with no filtering, favourite tagging or padding.
     */
    val featureGallery: Flow<List<GalleryItem>> = (_galleryList.map {
        it.map {
            if (it.type == GalleryType.PHOTO) GalleryItem.Photo(it)
            else GalleryItem.Video(it)
        }
    })

    /**
     * Starts at -1 and is only stored here for the UI to read and write.
     */
    var currentAllPhotoPosition = -1

    private val _currentTab = MutableStateFlow(0)
    val currentTab: StateFlow<Int> = _currentTab

    private val _currentTimeTab = MutableStateFlow(3)
    val currentTimeTab: StateFlow<Int> = _currentTimeTab

    /**
     * Runs after the properties declared above it, so every derived flow exists before the first
     * load writes to the lists.
     */
    init {
        loadGallery()
        loadTrash()
    }

    var pendingAlbumName = ""

    var pendingSelectedItems: List<GalleryModel> = emptyList()
    fun setIsTablet(isTablet: Boolean) {
        _isTablet.value = isTablet
    }

    fun setHasPermission(hasPermission: Boolean) {
        this._hasPermission.value = hasPermission
    }

    fun setCurrentTab(position: Int) {
        _currentTab.value = position
    }

    fun setCurrentTimeTab(position: Int) {
        _currentTimeTab.value = position
    }

    fun setShowTimeTab(showTimeTab: Boolean) {
        _showTimeTab.value = showTimeTab
    }

    fun setGridFilter(filter: GalleryFilter) {
        _gridFilter.value = filter
    }

    /**
     * Rewrites the album of the moved ids in memory, so album filters reflect the move before a
     * reload. update applies the change atomically against concurrent writes.
     */
    fun preUpdateMovedAlbum(items: List<GalleryModel>, album: String) {
        val movedIds = items.map { it.id }.toSet()
        _galleryList.update { list ->
            list.map { item ->
                if (item.id in movedIds) {
                    item.copy(album = album)
                } else item
            }
        }
    }

    /**
     * Only modifiable album filters are reset. Clearing items makes the grid fall back to matching
     * by album name, so it rereads the list, for example after preUpdateMovedAlbum.
     */
    fun resetCachedAlbumFilter() {
        val currentFilter = _gridFilter.value
        if (currentFilter is GalleryFilter.Album && currentFilter.canModify) {
            // Gán lại bộ lọc với câu lệnh mới để gán canModify = true từ ngữ cảnh
            _gridFilter.value = GalleryFilter.Album(
                name = currentFilter.name,
                items = emptyList(),
                canModify = true,
            )
        }
    }

    fun resetPendingAlbumName() {
        pendingAlbumName = ""
    }

    fun resetPendingSelectedItems() {
        pendingSelectedItems = emptyList()
    }

    class Factory(
        private val repository: GalleryRepository
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is ignored, and a GalleryViewModel is always returned, cast to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return GalleryViewModel(repository) as T
        }
    }

    // Grouping stages of yearGallery, monthGallery and dayGallery (flows beside this file).
    private fun Flow<List<GalleryModel>>.mapYears() = YearGroupFlow(this, this@GalleryViewModel)
    /**
     * Built with the flow builder: each collection of the result collects the upstream rows into a
     * NativeYearCollector wrapping the downstream collector.
     */
    private fun Flow<List<GalleryItem>>.mapYearCollections(): Flow<List<GalleryItem>> =
        flow { collect(NativeYearCollector(this, this@GalleryViewModel)) }
    private fun Flow<List<GalleryModel>>.mapMonths() = GalleryViewModelMap4(this, this@GalleryViewModel)
    private fun Flow<List<GalleryItem>>.mapMonthsCollections() = GalleryViewModelMap5(this, this@GalleryViewModel)
    private fun Flow<List<GalleryModel>>.mapDays() = GalleryViewModelMap6(this, this@GalleryViewModel)
    private fun Flow<List<GalleryItem>>.mapDayCollections() = GalleryViewModelMap7(this, this@GalleryViewModel)

    companion object {
        private const val TAG = "GalleryViewModel"
    }
}
