/*
 * Keeps the gallery screen's state in StateFlows: loaded media, hidden media, loose files and an
 * Outcome filter. Several derived flows combine these with the repository's favorite ids, its
 * album names and the orientation flag, and turn them into ListItem lists for the photo grid and
 * for the year, month, day and album views. Creating the ViewModel starts loadItems and loadFiles.
 * Each derived flow then recomputes on Dispatchers.IO whenever an input changes, and stays shared
 * in viewModelScope for five minutes after its last collector leaves. Edit methods rewrite the
 * item list or the Success filter, and that change flows on to every view that depends on it.
 */
package app.gallery.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.gallery2.MediaLoader
import app.analytics.flow.AppSettings
import com.elsanor.iosgallery.lib.R
import ads3.AppConfig
import model.Album
import model.MediaItem
import model.MediaType
import model.toAlbums
import repository.FavoriteRepository
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The repository supplies media, hidden items, favorite ids and album names, plus the Context used
 * to read resources.
 */
class GalleryViewModel(
    private val repository: FavoriteRepository
) : ViewModel() {

    /**
     * loadItems cancels this job before it starts a new one, so an older load cannot finish later
     * and overwrite newer items.
     */
    private var loadJob: Job? = null

    private val mutableItems = MutableStateFlow<List<MediaItem>>(emptyList())
    val items: StateFlow<List<MediaItem>> = mutableItems

    private val mutableFiles = MutableStateFlow<List<File>>(emptyList())
    /**
     * Read only by filteredItems when the filter is Outcome.Failure, and by albumItems.
     */
    val files: StateFlow<List<File>> get() = mutableFiles

    private val mutableHiddenItems = MutableStateFlow<List<MediaItem>>(emptyList())
    val hiddenItems: StateFlow<List<MediaItem>> get() = mutableHiddenItems

    /**
     * Idle falls to the last branch of filteredItems, so at first the grid shows every non-hidden
     * entry from items plus hiddenItems.
     */
    private val mutableFilter = MutableStateFlow<Outcome>(Outcome.Idle)
    val filter: StateFlow<Outcome> = mutableFilter

    private val mutableSelectionActive = MutableStateFlow(false)
    private val mutableReady = MutableStateFlow(true)

    /**
     * With no replay or buffer, a position emitted while nothing collects is dropped.
     */
    private val mutableEvents = MutableSharedFlow<Int>()
    val events: SharedFlow<Int> get() = mutableEvents

    private val mutableLoading = MutableStateFlow(false)
    private val mutableLandscape = MutableStateFlow(false)
    private var mutableEmpty = MutableStateFlow(false)

    /**
     * The four ad flags are read once, at construction. Each is true when its remote config key is
     * on or the force-show setting is on.
     */
    private val showYearNativeAd = AppConfig.getInstance().getBoolean("enable_gallery_native_year") || AppSettings.getInstance().isForceShowAds()
    private val showMonthNativeAd = AppConfig.getInstance().getBoolean("enable_gallery_native_month") || AppSettings.getInstance().isForceShowAds()
    private val showDayNativeAd = AppConfig.getInstance().getBoolean("enable_gallery_native_day") || AppSettings.getInstance().isForceShowAds()
    private val showAllPhotosNativeAd = AppConfig.getInstance().getBoolean("enable_gallery_native_all_photos") || AppSettings.getInstance().isForceShowAds()

    private val mutableShowMove = MutableStateFlow(false)
    private val mutableShowAlbumDialog = MutableStateFlow(false)
    private val mutableShowDelete = MutableStateFlow(false)
    private val mutableShowRename = MutableStateFlow(false)
    /**
     * Read from a boolean resource at construction. It is a combine input of filteredItems, so
     * writing it recomputes the grid, but its value is not used there.
     */
    private val mutableIsTablet = MutableStateFlow(repository.context.resources.getBoolean(com.elsanor.iosgallery.lib.R.bool.a))

    /**
     * isTablet and the show* dialog flags are exposed as MutableStateFlow, so callers can write
     * them directly.
     */
    val isTablet: MutableStateFlow<Boolean> get() = mutableIsTablet
    val loading: StateFlow<Boolean>              get() = mutableLoading
    val ready: StateFlow<Boolean>                get() = mutableReady
    val empty: StateFlow<Boolean>                get() = mutableEmpty
    val landscape: StateFlow<Boolean>            get() = mutableLandscape
    val showMove: MutableStateFlow<Boolean>      get() = mutableShowMove
    val showAlbumDialog: MutableStateFlow<Boolean> get() = mutableShowAlbumDialog
    val showDelete: MutableStateFlow<Boolean>    get() = mutableShowDelete
    val showRename: MutableStateFlow<Boolean>    get() = mutableShowRename

    /**
     * The inner combine picks the item subset for the current filter and wraps each item as Photo
     * or Video. The outer combine pads and reorders that list into grid rows, with the column
     * count taken from resources by orientation.
     */
    val filteredItems: Flow<List<ListItem>> = combine(
        combine(
            items,
            hiddenItems,
            repository.favoriteIds,
            filter,
            files
        ) { all, hidden, favoriteIds, filterState, fileList ->
            val filtered: List<MediaItem> = when (filterState) {
                is Outcome.Failure -> fileList.map { file ->
                    MediaItem(
                        name = file.name ?: "",
                        album = file.parent ?: "",
                        path = file.path,
                        dateTaken = file.lastModified(),
                        dateModified = file.lastModified(),
                        isFile = true
                    )
                }
                is Outcome.Success -> {
                    // A Success filter with items keeps only those whose id is still in items. For
                    // example, filter ids {1,2,9} against items {1,2,3} gives 1 and 2. It keeps
                    // the filter's own copies, so album changes made by moveItemsToAlbum are
                    // visible.
                    if (filterState.items.isNotEmpty()) {
                        val ids = all.map { item -> item.id }.toSet()
                        filterState.items.filter { item -> item.id in ids }
                    } else if (filterState.name != "Recents") {
                        all.filter { item -> item.album == filterState.name }
                    } else {
                        all
                    }
                }
                else -> {
                    // Cancelled returns the hidden list as it is. Every other state filters the
                    // union of items and hidden: Transient keeps favorite ids, Loading keeps
                    // trashed items, and anything else keeps non-hidden items.
                    if (filterState != Outcome.Cancelled) {
                        (all + hidden).filter { item ->
                            when (filterState) {
                                Outcome.Transient -> item.id in favoriteIds
                                Outcome.Loading -> item.isTrashed
                                Outcome.Cancelled -> item.isHidden
                                else -> !item.isHidden
                            }
                        }
                    } else {
                        hidden
                    }
                }
            }
            // The selected flag is set from favorite membership, not from selection mode.
            filtered.map { item ->
                if (item.type == MediaType.PHOTO) ListItem.Photo(item.copy(selected = item.id in favoriteIds))
                else ListItem.Video(item.copy(selected = item.id in favoriteIds))
            }
        },
        landscape,
        isTablet
    ) { rows, isLandscape, _ ->
        val columns = if (isLandscape) {
            // Landscape and portrait each take their column count from a separate integer
            // resource.
            repository.context.resources.getInteger(com.elsanor.iosgallery.lib.R.integer.e)
        } else {
            repository.context.resources.getInteger(com.elsanor.iosgallery.lib.R.integer.c)
        }
        var padded: List<ListItem> = rows
        // Example: 10 rows with 4 columns gives remainder 2. Two Spacers go in front to make 12
        // cells. Then each chunk is reversed, so [S,S,a,b] becomes [b,a,S,S].
        val remainder = rows.size % columns
        // Pad the front so that every grid row is full
        if (remainder != 0) {
            padded = (1..columns - remainder).map { ListItem.Spacer } + rows
        }
        // Each row is laid out in reverse order
        padded.chunked(columns).map { row -> row.toMutableList().apply { reverse() } }.flatten()
    }.map { rows ->
        withNativeAd(rows, showAllPhotosNativeAd)
    }.flowOn(Dispatchers.IO).stateIn(viewModelScope, SharingStarted.WhileSubscribed(300_000), emptyList())

    /**
     * landscape is combined in only to trigger a recompute; the sections pass through unchanged.
     */
    val yearSections: Flow<List<ListItem>> = combine(
        items.map { all -> groupByYear(all) },
        landscape
    ) { sections, _ ->
        sections
    }.map { sections ->
        withNativeAd(sections, showYearNativeAd)
    }.flowOn(Dispatchers.IO).stateIn(viewModelScope, SharingStarted.WhileSubscribed(300_000), emptyList())

    val monthSections: Flow<List<ListItem>> = combine(
        items.map { all -> groupByMonth(all) },
        landscape
    ) { sections, _ ->
        sections
    }.map { sections ->
        withNativeAd(sections, showMonthNativeAd)
    }.flowOn(Dispatchers.IO).stateIn(viewModelScope, SharingStarted.WhileSubscribed(300_000), emptyList())

    /**
     * Columns are fixed at 5 in landscape and 3 in portrait. groupByDay already orders the groups
     * newest day first, so appending them in loop order keeps that order.
     */
    val daySections: Flow<List<ListItem>> = combine(
        items.map { all -> groupByDay(all) },
        landscape
    ) { groups, isLandscape ->
        val columns = if (isLandscape) 5 else 3
        val result = ArrayList<ListItem>()
        for ((_, group) in groups) {
            result.addAll(layoutDayItems(group, isLandscape, columns))
        }
        result
    }.map { sections ->
        withNativeAd(sections, showDayNativeAd)
    }.flowOn(Dispatchers.IO).stateIn(viewModelScope, SharingStarted.WhileSubscribed(300_000), emptyList())

    /**
     * Media albums are sorted by name. Repository album names that match no media album are then
     * appended as empty Album entries. "Recents" receives every item and moves to the front,
     * because sorting descending on a Boolean puts true first and the stable sort keeps the order
     * of the rest.
     */
    val albumItems: Flow<List<ListItem>> = combine(
        items,
        repository.albumNames,
        files,
        repository.favoriteIds
    ) { all, albumNames, fileList, favoriteIds ->
        val albums = ArrayList<Album>()
        val mediaAlbums = all.toAlbums().sortedBy { it.name }
        val mediaAlbumNames = mediaAlbums.map { it.name }.toSet()
        albums.addAll(mediaAlbums)
        albums.addAll(albumNames.filter { it !in mediaAlbumNames }.map { Album(name = it) })
        val favorites = all.filter { it.id in favoriteIds }
            .map { ListItem.FavoriteItem(it) }
            .ifEmpty { arrayListOf() }
        val albumList = albums.map { album ->
            if (album.name == "Recents") album.copy(items = all) else album
        }.sortedByDescending { it.name == "Recents" }
        val photos = all.filter { it.type == MediaType.PHOTO }
        val videos = all.filter { it.type == MediaType.VIDEO }
        // An item counts as a screenshot when its name or path contains "screenshot" in any letter
        // case.
        val screenshots = all.filter {
            it.name.contains("screenshot", ignoreCase = true) || it.path.contains("screenshot", ignoreCase = true)
        }
        buildSections(albumList, photos, videos, screenshots, files = fileList, favorites = favorites)
    }.flowOn(Dispatchers.IO).stateIn(viewModelScope, SharingStarted.WhileSubscribed(300_000), emptyList())

    /**
     * Recomputed whenever items or the favorite id set changes.
     */
    private val favoriteItems: Flow<List<MediaItem>> = combine(items, repository.favoriteIds) { all, favoriteIds ->
        all.filter { it.id in favoriteIds }
    }

    private val itemCount: Flow<Int> = items.map { it.size }

    /**
     * Both start at -1. selectByItemId leaves selectedOrigin unchanged when the id is not found.
     */
    private var selectedOrigin = -1
    private var selectedId = -1L

    private val mutableGridColumns = MutableStateFlow(0)
    private val mutableSpanCount = MutableStateFlow(2)
    private val mutableThumbnailSize = MutableStateFlow(0)

    val gridColumns: StateFlow<Int> get() = mutableGridColumns
    val spanCount: StateFlow<Int> get() = mutableSpanCount
    val thumbnailSize: StateFlow<Int> get() = mutableThumbnailSize

    /**
     * Because items is empty here, loadItems sets loading to true for the first load.
     */
    init {
        loadItems()
        loadFiles()
    }

    /**
     * Maps items to MediaItemSource with year and month precomputed, then builds month tiles.
     * landscape only triggers a recompute.
     */
    val monthGridSections: Flow<List<ListItem>> = combine(
        items.map { all -> toSources(all) },
        landscape
    ) { sources, _ ->
        buildMonthGrid(sources)
    }.map { sections ->
        withNativeAd(sections, showMonthNativeAd)
    }.flowOn(Dispatchers.IO).stateIn(viewModelScope, SharingStarted.WhileSubscribed(300_000), emptyList())

    private var currentAlbum: String = ""
    private var pendingAddItems: List<MediaItem> = emptyList()

    /**
     * For example, [a,b] with the flag on becomes [NativeAd,a,b]. An empty list never gets an ad
     * row.
     */
    private fun withNativeAd(rows: List<ListItem>, enabled: Boolean): List<ListItem> =
        if (enabled && rows.isNotEmpty()) listOf(ListItem.NativeAd) + rows else rows

    /**
     * Groups by calendar year in the default time zone and emits newest year first. The current
     * year is labelled "This Year" instead of its number.
     */
    private fun groupByYear(list: List<MediaItem>): List<ListItem> {
        if (list.isEmpty()) return emptyList()
        val now = System.currentTimeMillis()
        val currentYear = Calendar.getInstance().apply { timeInMillis = now }.get(Calendar.YEAR)
        val result = mutableListOf<ListItem>()
        val byYear = list.groupBy { item ->
            Calendar.getInstance().apply { timeInMillis = item.dateTaken }.get(Calendar.YEAR)
        }.toSortedMap(compareByDescending { it })
        for ((year, group) in byYear) {
            val name = if (year == currentYear) "This Year" else year.toString()
            result += ListItem.YearHeader(name, group,
                addToAlbum = false,
                deleteAlbum = false)
        }
        return result
    }

    private fun groupByMonth(list: List<MediaItem>): List<ListItem> {
        val result = mutableListOf<ListItem>()
        val byMonth = list.groupBy { item ->
            val cal = Calendar.getInstance().apply { timeInMillis = item.dateTaken }
            cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH)
        }.toSortedMap(compareByDescending { it })
        for ((key, group) in byMonth) {
            // Each month header is followed by all of that month's items wrapped as Photo,
            // whatever their type.
            result += ListItem.ItemSize(key % 12, key / 12, key)
            group.mapTo(result) { ListItem.Photo(it) }
        }
        return result
    }

    private fun toSources(list: List<MediaItem>): List<MediaItemSource> = list.map { item ->
        val cal = Calendar.getInstance().apply { timeInMillis = item.dateTaken }
        MediaItemSource(
            id = item.id,
            path = item.path,
            dateTaken = item.dateTaken,
            year = cal.get(Calendar.YEAR),
            month = cal.get(Calendar.MONTH)
        )
    }

    /**
     * Unlike groupByMonth, months here are in ascending key order, so the oldest comes first,
     * while items within a month are newest first. Months with one to five items get the matching
     * tile; larger months add only their header.
     */
    private fun buildMonthGrid(list: List<MediaItemSource>): List<ListItem> {
        if (list.isEmpty()) return emptyList()
        val result = ArrayList<ListItem>()
        // Key combines year and month: year * 12 + month
        val grouped = list.groupByTo(mutableMapOf()) { item ->
            item.year * 12 + item.month
        }
        for ((key, items) in grouped.toSortedMap()) {
            val year = key / 12
            val month = key % 12
            val size = items.size
            result += ListItem.ItemSize(month, year, key)
            val sorted = items.sortedByDescending { it.dateTaken }
            when (size) {
                1 -> result += ListItem.GalleryItemOne(item = toPhotoItem(sorted[0]), day = dayOfMonth(sorted[0].dateTaken))
                2 -> result += ListItem.GalleryItemTwo(items = sorted.map { toPhotoItem(it) })
                3 -> result += ListItem.GalleryItemThree(items = sorted.map { toPhotoItem(it) })
                4 -> result += ListItem.GalleryItemFour(items = sorted.map { toPhotoItem(it) })
                5 -> result += ListItem.GalleryItemFive(items = sorted.map { toPhotoItem(it) })
                else -> {}
            }
        }
        return result
    }

    /**
     * Passes two empty strings and uses dateTaken for both timestamp arguments. Type is always
     * PHOTO.
     */
    private fun toPhotoItem(source: MediaItemSource): MediaItem =
        MediaItem(source.id, "", "", source.path, source.dateTaken, source.dateTaken, type = MediaType.PHOTO)

    private fun dayOfMonth(timestamp: Long): Int =
        Calendar.getInstance().apply { timeInMillis = timestamp }.get(Calendar.DAY_OF_MONTH)

    /**
     * The key is year*372+month*31+day. Because days run from 1 to 31, keys never collide across
     * months or years. For example, 5 March 2024 gives 752928+62+5=752995. Keys are sorted
     * descending, newest day first.
     */
    private fun groupByDay(list: List<MediaItem>): Map<Int, List<MediaItem>> =
        list.groupBy { item ->
            val cal = Calendar.getInstance().apply { timeInMillis = item.dateTaken }
            cal.get(Calendar.YEAR) * 12 * 31 + cal.get(Calendar.MONTH) * 31 + cal.get(Calendar.DAY_OF_MONTH)
        }.toSortedMap(compareByDescending { it })

    /**
     * Every result ends with the newest item as a DayBig marked true. In landscape with 5 columns,
     * 4 items give DayBig(second newest, false, 2) followed by DayBig(newest); 7 items go to
     * layoutDaySmallItems.
     */
    private fun layoutDayItems(
        items: List<MediaItem>,
        isLandscape: Boolean,
        columns: Int
    ): List<ListItem> {
        val sorted = items.sortedByDescending { it.dateTaken }
        return if (isLandscape) {
            when {
                sorted.size == 1 -> listOf(ListItem.DayBig(
                    sorted[0],
                    true, 0))
                sorted.size in 2..(columns + 1) -> listOf(
                    ListItem.DayBig(sorted[1], false, sorted.size - 2),
                    ListItem.DayBig(sorted[0], true, 0)
                )
                else -> layoutDaySmallItems(sorted, columns)
            }
        } else {
            // Portrait has fixed layouts for 1 to 3 items. Example with 7 items and 3 columns: the
            // small tiles are sorted[1..3], the last one carries 7-3-1=3 for sorted[4..6], and
            // DayBig(sorted[0]) comes last.
            when (sorted.size) {
                1 -> listOf(ListItem.DayBig(sorted[0],
                    true, 0))
                2 -> listOf(
                    ListItem.DayBig(sorted[1], false, 0),
                    ListItem.DayBig(sorted[0], true, 0)
                )
                3 -> listOf(
                    ListItem.DayMedium(sorted[2], false),
                    ListItem.DayMedium(sorted[1], true),
                    ListItem.DayBig(sorted[0], true, 0)
                )
                else -> layoutDaySmallItems(sorted, columns)
            }
        }
    }

    // The newest item becomes the big tile after up to `columns` small tiles;
    // the last small tile carries the count of items that are not shown
    private fun layoutDaySmallItems(sorted: List<MediaItem>, columns: Int): List<ListItem> =
        sorted.takeLast(sorted.size - 1).take(columns).mapIndexed { idx, item ->
            ListItem.DaySmall(item, if (idx == columns - 1) (sorted.size - columns - 1).coerceAtLeast(0) else 0)
        } + ListItem.DayBig(sorted[0], true, 0)

    /**
     * Always returns the same eight rows in fixed order: a header, the albums row, a header, the
     * photo, video and screenshot groups, a header, and the favorites group. Every group starts
     * expanded.
     */
    private fun buildSections(
        albums: List<Album> = emptyList(),
        photos: List<MediaItem> = emptyList(),
        videos: List<MediaItem> = emptyList(),
        screenshots: List<MediaItem> = emptyList(),
        trash: List<MediaItem> = emptyList(),
        files: List<File> = emptyList(),
        favorites: List<ListItem> = emptyList()
    ): List<ListItem> {
        return listOf(
            ListItem.TitleHeader(com.elsanor.iosgallery.lib.R.string.g0,
                false, textColor = com.elsanor.iosgallery.lib.R.color.u),
            ListItem.Albums(albums),
            ListItem.TitleHeader(com.elsanor.iosgallery.lib.R.string.f0,
                false),
            ListItem.GalleryGroup(com.elsanor.iosgallery.lib.R.string.u0, com.elsanor.iosgallery.lib.R.drawable.H, photos,
                collapsed = false,
                albumPhotosScreen = false),
            ListItem.GalleryGroup(com.elsanor.iosgallery.lib.R.string.W0, com.elsanor.iosgallery.lib.R.drawable.J, videos,
                collapsed = false,
                albumPhotosScreen = false),
            ListItem.GalleryGroup(com.elsanor.iosgallery.lib.R.string.F0, com.elsanor.iosgallery.lib.R.drawable.I, screenshots,
                collapsed = false,
                albumPhotosScreen = false),
            ListItem.TitleHeader(com.elsanor.iosgallery.lib.R.string.V0,
                false),
            ListItem.FavoriteGroup(com.elsanor.iosgallery.lib.R.string.P, com.elsanor.iosgallery.lib.R.drawable.B, favorites,
                collapsed = false)
        )
    }

    fun setEmpty(empty: Boolean) { mutableEmpty.value = empty }

    fun setReady(ready: Boolean) { mutableReady.value = ready }

    /**
     * Changes the columns and padding in filteredItems and the day layouts, and triggers a
     * recompute of the other sectioned flows.
     */
    fun setLandscape(v: Boolean) { mutableLandscape.value = v }

    /**
     * Replacing the filter recomputes filteredItems straight away.
     */
    fun setFilter(f: Outcome) { mutableFilter.value = f }

    fun setSelectionMode(active: Boolean) { mutableSelectionActive.value = active }

    fun setThumbnailSize(size: Int) { mutableThumbnailSize.value = size }

    fun setAlbumName(name: String) { currentAlbum = name }

    fun setPendingItems(items: List<MediaItem>) { pendingAddItems = items }

    /**
     * Loading is shown only when no items are loaded yet, so a reload keeps the old items visible
     * until the new list arrives.
     */
    fun loadItems() {
        loadJob?.cancel()
        mutableLoading.value = items.value.isEmpty()
        loadJob = viewModelScope.launch {
            mutableItems.value = repository.loadMedia()
            mutableHiddenItems.value = repository.loadHiddenItems()
            mutableLoading.value = false
        }
    }

    /**
     * Runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
     */
    fun loadFiles() {
        viewModelScope.launch {
            mutableFiles.value = MediaLoader.loadFiles(repository.context)
        }
    }

    /**
     * emit is a suspending call, so it needs a coroutine.
     */
    fun requestScrollTo(position: Int) {
        viewModelScope.launch { mutableEvents.emit(position) }
    }

    /**
     * Changes the album field on matching items in memory only; nothing in this method calls the
     * repository. The change reaches every flow built on items.
     */
    fun addItemsToAlbum(items: List<MediaItem>, album: String) {
        val ids = items.map { it.id }.toSet()
        mutableItems.update { current ->
            current.map { if (it.id in ids) it.copy(
                album = album) else it }
        }
    }

    /**
     * In a Success state, renames the filter to the target album and updates the album of matching
     * items. Other states are left unchanged.
     */
    fun moveItemsToAlbum(items: List<MediaItem>, album: String) {
        val ids = items.map { it.id }.toSet()
        mutableFilter.update { current ->
            if (current is Outcome.Success) Outcome.Success(album,
                current.items.map { if (it.id in ids) it.copy(
                    album = album) else it }, current.flag) else current
        }
    }

    /**
     * Only a Success filter's list changes. If this removes the last item, filteredItems falls
     * back to matching by album name.
     */
    fun removeItem(itemId: Long) {
        mutableFilter.update { current ->
            if (current is Outcome.Success) Outcome.Success(current.name, current.items.filter { it.id != itemId }, current.flag) else current
        }
    }

    fun removeItems(itemIds: List<Long>) {
        mutableFilter.update { current ->
            if (current is Outcome.Success) Outcome.Success(current.name, current.items.filter { it.id !in itemIds }, current.flag) else current
        }
    }

    /**
     * Acts only on a Success filter with flag set. The emptied list makes filteredItems select by
     * name, or show everything for "Recents".
     */
    fun clearAlbumItems() {
        val current = filter.value
        if (current is Outcome.Success && current.flag)
            mutableFilter.value = Outcome.Success(current.name, emptyList(), flag = true)
    }

    fun resetAlbumName() { currentAlbum = "" }
    fun resetPendingItems() { pendingAddItems = emptyList() }
    fun setSelectedIndex(index: Int) { selectedOrigin = index }
    fun setGridColumns(cols: Int)    { mutableGridColumns.value = cols }
    fun setSelectedId(id: Long)      { selectedId = id }
    fun setSpanCount(count: Int)     { mutableSpanCount.value = count }

    /**
     * Returns the mediaId of the item at index in items, or null when index is out of range.
     */
    fun getItemIdAt(index: Int): Long? = items.value.getOrNull(index)?.mediaId
    fun getIdByUri(uri: String): Long? =
        mutableItems.value.find { it.path == uri }?.mediaId

    fun getAlbumName(): String     = currentAlbum
    fun getPendingItems(): List<MediaItem> = pendingAddItems
    fun getSelectedIndex(): Int    = selectedOrigin
    fun getSelectedId(): Long      = selectedId

    /**
     * Stores the item's position in items, or keeps the previous index when no item has that id.
     */
    fun selectByItemId(id: Long) {
        val index = mutableItems.value.indexOfFirst {
            it.id == id }
        if (index > -1) this.selectedOrigin = index
    }

    companion object

    /**
     * Creates a GalleryViewModel with the given repository for whatever class is requested.
     */
    class ViewModelFactory(
        private val repository: FavoriteRepository
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            GalleryViewModel(repository) as T
    }
}
