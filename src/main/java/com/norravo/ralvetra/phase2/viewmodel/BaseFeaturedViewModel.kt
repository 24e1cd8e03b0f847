/*
 * Builds the home feed for one item type: a featured strip, "popular" and "just released"
 * sections, optional collections, per-category sections, and native ad slots. Raw lists live in
 * separate MutableStateFlows that loadData fills; the combined `data` flow rebuilds the ordered
 * feed whenever any of them changes. The init block reruns loadData each time the user's premium
 * flag changes, and retry reruns it on demand. `uiState` shows loading and failure only for the
 * first stage of loading, not for the per-category stage.
 */
package com.norravo.ralvetra.phase2.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.viewmodel.common.UiState
import theme.item.ListItem as BaseItem
import theme.item.ListItem.CategoryItem
import theme.item.ListItem.CategoryWithItem
import theme.item.ShortcutItem as TopFeaturedItem
import com.norravo.ralvetra.phase2.repository.BaseRepository
import com.norravo.ralvetra.phase2.response.CategoryResponse
import com.quaravex.eventlog.lib.common.EventConfig
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * `clazz` is compared against WallpaperItem to decide whether categories are also shown as a
 * collections row.
 */
abstract class BaseFeaturedViewModel<T : BaseItem>(
    private val appContext: Context,
    private val clazz: Class<T>,
) : ViewModel() {

    abstract val repository: BaseRepository<T>
    /**
     * Used both to look up the cached native ad manager and to tag each NativeAds item, so
     * subclasses must keep it consistent.
     */
    abstract val nativeCacheKey: String
    /**
     * Names the remote config boolean that enables ads for this feed.
     */
    abstract val nativeConfigKey: String

    // Các luồng dữ liệu nội bộ (Raw data)
    private val topFeaturedItems = MutableStateFlow<List<TopFeaturedItem>>(emptyList())
    private val popularItems = MutableStateFlow<List<T>>(emptyList())
    private val newItems = MutableStateFlow<List<T>>(emptyList())
    private val categoryWithItems = MutableStateFlow<List<CategoryWithItem>>(emptyList())
    private val collectionItems = MutableStateFlow<List<CategoryItem>>(emptyList())

    /**
     * StateFlow tổng hợp dữ liệu.
     * Nó sẽ tự động tính toán lại khi bất kỳ luồng nào bên trên thay đổi.
     * stateIn giúp chia sẻ kết quả này mà không làm lặp lại việc tính toán.
     */
    val data: StateFlow<List<BaseItem>> = combine(
        topFeaturedItems,
        popularItems,
        newItems,
        categoryWithItems,
        collectionItems
    ) { top, popular, new, categories, collections ->
        // Logic sắp xếp và xây dựng danh sách cuối cùng dựa trên các tham số mới
        val orderList = mutableListOf<BaseItem>()
        
        // The featured strip is always added, even when empty, so the list always has at least one
        // entry before ads are placed.
        orderList.add(BaseItem.TopFeaturedItemList(top))
        if (popular.isNotEmpty()) {
            // Popular and new sections are built locally with fixed ids -1 and -2, because they
            // have no backing category.
            val category = CategoryResponse(-1, appContext.getString(R.string.popular_topics), null, 0, false)
            orderList.add(CategoryWithItem(CategoryItem(category), popular))
        }

        if (new.isNotEmpty()) {
            val category = CategoryResponse(-2, appContext.getString(R.string.just_released), null, 0, false)
            orderList.add(CategoryWithItem(CategoryItem(category), new))
        }

        if (collections.isNotEmpty()) {
            orderList.add(BaseItem.CollectionsItem(collections))
        }

        orderList.addAll(categories)
        
        // Chèn quảng cáo native vào sau mỗi hai mục
        val cachedNativeManager = AdManagerProvider.getInstance().getCachedNativeManager(nativeCacheKey)
        // Debug builds show ads regardless of the config flag.
        val isActiveAds = AppConfig.getInstance().getBoolean(nativeConfigKey) || EventConfig.getInstance().isDebug
        val size = orderList.size
        // One ad per two items already in the list, counted before any ads are inserted. With 1
        // item, countAds is 0 and no ads are added.
        val countAds = orderList.size / 2
        if (isActiveAds && !RemoteClient.getUserData().subscType.removeAds && !cachedNativeManager.isNoAds && countAds > 0) {
            cachedNativeManager.loadNative(null)
            for (i in 1..countAds) {
                // The offset grows by one for each ad already inserted, so ads land after every
                // two original items. For the list [a,b,c,d,e], countAds is 2: i=1 gives position
                // 2, producing [a,b,Ad,c,...], and i=2 gives 4+1=5, producing [a,b,Ad,c,d,Ad,e].
                val position = 2 * i + (orderList.size - size)
                val item = BaseItem.NativeAds(i, nativeCacheKey)
                orderList.add(position, item)
            }
        }
        orderList
    }
    .stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = emptyList()
    )

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.IDLE)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        // Exceptions thrown by loadData outside its try block end up here and mark the UI as
        // failed.
        val handler = CoroutineExceptionHandler { _, _ -> _uiState.value = UiState.FAILED }
        viewModelScope.launch(handler) {
            RemoteClient.getUserDataFlow()
                .map { userData -> userData.isPremium }
                .distinctUntilChanged()
                .collectLatest { isPremium -> loadData(isPremium) }
        }
    }

    /**
     * Copies the result into a new list, and a null result from the repository becomes an empty
     * list.
     */
    private suspend fun getCategories(): List<CategoryItem> = ArrayList(repository.getCategories() ?: emptyList())

    private suspend fun getNewItems(): List<T> =
        repository.getAll(page = 1, limit = 12, isNew = true)

    private suspend fun getPopular(): List<T> =
        repository.getAll(page = 1, limit = 12)

    private suspend fun getTopFeaturedItems(): List<TopFeaturedItem> =
        repository.getTopFeatured() ?: emptyList()

    private suspend fun getTopForCategory(categoryId: Int): List<T> =
        repository.getAll(page = 1, limit = 12, categoryId = categoryId)

    /**
     * Runs in two stages. The first stage fetches featured, popular and new items sequentially,
     * and a failure there propagates to the caller's handler. The second stage fetches categories,
     * and its failures are only logged, so uiState stays IDLE.
     */
    internal suspend fun loadData(isPremium: Boolean) {
        _uiState.value = UiState.LOADING
        topFeaturedItems.value = getTopFeaturedItems()
        // Premium items are re-stamped with the current premium flag so that their locked state
        // matches the user.
        popularItems.value = getPopular().map { item ->
            if (item is BaseItem.PremiumItem) item.withPremium(isPremium) as T else item
        }
        newItems.value = getNewItems().map { item ->
            if (item is BaseItem.PremiumItem) item.withPremium(isPremium) as T else item
        }
        _uiState.value = UiState.IDLE


        try {
            val categories = getCategories()
            val items = mutableListOf<CategoryWithItem>()
            if (clazz == BaseItem.WallpaperItem::class.java) {
                collectionItems.value = categories
            }

            categories.forEach { category ->
                val list = getTopForCategory(category.id).map { item ->
                    if (item is BaseItem.PremiumItem) item.withPremium(isPremium) as T else item
                }
                if (list.isNotEmpty()) {
                    // Publishes a snapshot after each non-empty category, so sections appear one
                    // by one instead of all at the end.
                    items.add(CategoryWithItem(category, list))
                    // Cập nhật luồng con, khiến `data` StateFlow tự động cập nhật theo
                    categoryWithItems.value = items.toList()
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "loadData: ", e)
        }
    }

    fun resetUiState() {
        _uiState.value = UiState.IDLE
    }

    fun retry() {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            _uiState.value = UiState.FAILED
        }
        viewModelScope.launch(exceptionHandler) {
            _uiState.value = UiState.LOADING
            // Keeps the loading state visible for a short moment, then reloads using the premium
            // flag as it is now.
            delay(500)
            loadData(RemoteClient.getUserData().isPremium)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the cached native ad tied to this feed's key when the ViewModel is destroyed.
        AdManagerProvider.getInstance().getCachedNativeManager(nativeCacheKey).clearAd()
    }

    companion object {
        private const val TAG = "BaseFeaturedViewModel"
    }
}
