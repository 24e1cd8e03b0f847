/*
 * Drives a search screen. It pages results from the repository through DataPagingSource, wraps
 * each one in a TopItem that carries the user's current premium flag, and, while the search text
 * is empty, prepends header rows built from categories, featured items, recent searches and an
 * optional native ad. Recent searches live in one SharedPreferences string per viewType, joined
 * with "|---|". A callback flow re-emits that string on every change, so doSearch and
 * removeRecentSearch only need to rewrite it.
 */
package com.norravo.ralvetra.phase2.activity

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import androidx.paging.map
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.R
import theme.item.ListItem as BaseItem
import com.norravo.ralvetra.phase2.repository.BaseRepository
import com.norravo.ralvetra.phase2.source.DataPagingSource
import com.norravo.ralvetra.util.getIconPreference
import com.quaravex.eventlog.lib.common.EventConfig
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SearchViewModel<T : BaseItem>(
    private val appContext: Context,
    private val repository: BaseRepository<T>,
    private val viewType: Int,
    private val categoryId: Int? = null,
    private val categoryType: Int? = null
) : ViewModel() {
    /**
     * Categories and featured items are loaded once in init. If loading throws, the handler leaves
     * the list empty, so the category header is simply left out.
     */
    private val categoryItems = MutableStateFlow<List<BaseItem.CategoryItem>>(emptyList())
    private val featuredItems = MutableStateFlow<List<BaseItem.CategoryItem>>(emptyList())

    /**
     * Read only when the Pager creates a new DataPagingSource, so a change applies from the next
     * source created.
     */
    var delayRetryTime: Long = 0
    private val _isSearchTextEmpty = MutableStateFlow(true)
    val isSearchTextEmpty: StateFlow<Boolean> = _isSearchTextEmpty
    init {
        viewModelScope.launch(
            CoroutineExceptionHandler { _, _ ->
                categoryItems.value = emptyList()
            }
        ) {
            categoryItems.value = repository.getCategories()
        }

        viewModelScope.launch(
            CoroutineExceptionHandler { _, _ ->
                featuredItems.value = emptyList()
            }
        ) {
            featuredItems.value = repository.getFeatured()
        }
    }

    /**
     * Emits the stored list at once, then again each time this viewType's key changes. The
     * listener is unregistered when the collector stops.
     */
    private val recentSearch: Flow<BaseItem.RecentSearch> = callbackFlow {
        fun recentSearchFromPref(prefs: SharedPreferences, key: String): String {
            return prefs.getString("recent_search_$key", "") ?: ""
        }

        fun searchTextToData(searchText: String): List<BaseItem.RecentSearchItem> {
            // For example, "b|---|a" becomes [b, a]. A missing or empty value splits to [""],
            // which the filter turns into an empty list.
            return searchText.split("|---|")
                .filter { it.isNotEmpty() }
                .map { BaseItem.RecentSearchItem(it) }
        }

        val sharedPreferences = appContext.getIconPreference()
        val initialData = recentSearchFromPref(sharedPreferences, viewType.toString())
        trySend(BaseItem.RecentSearch(searchTextToData(initialData)))

        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "recent_search_$viewType") {
                val data = recentSearchFromPref(sharedPreferences, viewType.toString())
                trySend(BaseItem.RecentSearch(searchTextToData(data)))
            }
        }
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }

    private val dataPaging: Flow<PagingData<BaseItem>> = Pager(
        PagingConfig(
            pageSize = 24,
        )
    ) {
        // The factory reads _searchText when each source is created, not when the Pager is built.
        DataPagingSource(
            repository,
            categoryId,
            categoryType,
            _searchText.value?.let {
                // An empty text is passed as a null query, just like no text. For example, "" or
                // null gives query null with limit 30, while "cat" gives query "cat" with limit
                // null.
                if (it.length > 0) {
                    it
                } else {
                    null
                }
            },
            limit = if (_searchText.value != null && _searchText.value?.length != 0) {
                null
            } else {
                30
            },
            delayRetry = delayRetryTime
        )
    }.flow.cachedIn(viewModelScope).combine(
        RemoteClient.getUserDataFlow().map {
            it.isPremium()
        }.distinctUntilChanged()
    ) { pagingData, isPremium ->
        pagingData.map<_, BaseItem> { item ->
            if (item is BaseItem.HasPremiumItem) {
                BaseItem.TopItem(viewType, item.cloneWithPremium(isPremium))
            } else {
                BaseItem.TopItem(viewType, item)
            }
        }
    }.cachedIn(viewModelScope)

    private val _searchText = MutableStateFlow<String?>(null)
    val searchText = _searchText.asStateFlow()
    /**
     * Each read of data builds a new combine over the four sources. It re-emits when results,
     * recent searches, categories or featured items change.
     */
    val data: Flow<PagingData<BaseItem>>
        get() = combine(
            dataPaging, recentSearch, categoryItems, featuredItems
        ) { pagingData, recentSearch, categoryItems, featuredItems ->
        var result = pagingData
        var headerViewCount = 0
        // A null or empty text both count as empty. Any other text skips every header and leaves
        // the count at 0.
        val isSearchTextEmpty = _searchText.value?.isEmpty() ?: true
        if (isSearchTextEmpty) {
            // Categories are tagged with viewType 0 and featured items with 1. Categories come
            // first in the joined list.
            val categories: List<BaseItem.CategoryItem> = categoryItems.map {
                BaseItem.CategoriesSearchItem(
                    viewType = 0,
                    item = it
                )
            }
            val featured: List<BaseItem.CategoryItem> = featuredItems.map {
                BaseItem.CategoriesSearchItem(
                    viewType = 1,
                    item = it
                )
            }
            val allCategories = categories + featured
            val categoriesSearch: BaseItem.CategoriesSearch = BaseItem.CategoriesSearch(
                categories = allCategories
            )
            // insertHeaderItem prepends, so the last insert ends up on top. The final order is
            // recent searches, categories, native ad, the "you might like" title, then the
            // results.
            result = result.insertHeaderItem(
                item = BaseItem.HeaderTitle(appContext.getString(R.string.you_might_like))
            )
            headerViewCount++

                val hasRemoteLoadedNative = AdManagerProvider.getInstance()
                    .getCachedNativeManager("search_theme_app_cache_key")
                // The ad shows when the remote flag is on or the build is in debug, the user's
                // subscription does not remove ads, the cached manager is not in its no-ads state,
                // and there is at least one recent search or category.
                val showNative = (AppConfig.getInstance()
                    .getBoolean("enable_search_theme_app_native") || EventConfig.getInstance().isDebug())
                        && !RemoteClient.getUserData().subscType.removeAds
                        && !hasRemoteLoadedNative.isNoAds
                        && (recentSearch.recentSearch.isNotEmpty() || categoriesSearch.categories.isNotEmpty())
                if (showNative) {
                    // Starts loading the ad for the cache key, which the header row refers to.
                    hasRemoteLoadedNative.loadNative(null)
                    result = result.insertHeaderItem(
                        item = BaseItem.NativeAds(
                            type = -8,
                            key = "search_theme_app_cache_key"
                        )
                    )
                    headerViewCount++
                }

            if (categoriesSearch.categories.isNotEmpty()) {
                result = result.insertHeaderItem(
                    item = categoriesSearch
                )
                headerViewCount++
            }
            if (recentSearch.recentSearch.isNotEmpty()) {
                result = result.insertHeaderItem(
                    item = recentSearch
                )
                headerViewCount++
            }
        }
        // Set as a side effect of each emission. For example, with recent searches and categories
        // but no ad, the count is 3 (title, categories, recent).
        headerItemCount.value = headerViewCount
        result
    }

    val headerItemCount = MutableStateFlow(0)

    /**
     * Clears the native ad cached under the same key that the header uses.
     */
    override fun onCleared() {
        super.onCleared()
        AdManagerProvider.getInstance().getCachedNativeManager("search_theme_app_cache_key")
            .clearAd()
    }

    /**
     * Repeating the current query does nothing. A new non-empty query moves to the front of the
     * stored list and drops its earlier entry. For example, stored "b|---|a" plus the query "a"
     * gives "a|---|b". The apply() call updates the in-memory prefs and fires the listener, so
     * recentSearch emits the new list.
     */
    fun doSearch(query: String) {
        _isTyping.value = false
        if (query != _searchText.value) {
            _searchText.value = query
            if (query.isNotEmpty()) {
                val recentSearchPreference = appContext.getIconPreference()
                val viewType = viewType
                val recentSearch = recentSearchPreference.getString("recent_search_$viewType", "")
                    ?.split("|---|")
                    ?.filter { it.isNotEmpty() }
                    ?: emptyList()
                val newSearch = listOf(query) + (recentSearch - query)
                val newSearchString = newSearch.joinToString("|---|")
                recentSearchPreference.edit().putString("recent_search_$viewType", newSearchString)
                    .apply()
            }
        }
    }

    private val _isTyping = MutableStateFlow<Boolean>(false)
    val isTyping = _isTyping.asStateFlow()
    /**
     * isTyping uses isNotEmpty while isSearchTextEmpty uses isBlank, so "  " sets both of them to
     * true.
     */
    fun onSearchTextChanged(text: String) {
        _isTyping.value = text.isNotEmpty()
        _isSearchTextEmpty.value = text.isBlank()
        }

    fun removeRecentSearch(query: String) {
        val recentSearchPreference = appContext.getIconPreference()
        val viewType = viewType
        val recentSearch = recentSearchPreference.getString("recent_search_$viewType", "")
            ?.split("|---|")
            ?.filter { it.isNotEmpty() }
            ?: emptyList()
        // List minus removes the first matching entry. If the query is not stored, the same string
        // is written back.
        val newSearch = recentSearch - query
        val newSearchString = newSearch.joinToString("|---|")
        recentSearchPreference.edit().putString("recent_search_$viewType", newSearchString)
            .apply()
    }
}
