/*
 * Turns a search query into one ordered list of result rows for the search screen. Four boolean
 * preferences combine into a SearchToggle flow. createResultFlow pairs that flow with the
 * debounced query and restarts the whole search each time either changes. Each run merges app
 * results with the enabled gallery, contact and calendar searches, the permission state and the
 * expand flag, then flattens everything through collectResults. The sections always come in the
 * order apps, gallery, contacts, calendar, then the fixed web search options, with at most one
 * MoreHeaderItem of id -108 inserted when native ads are allowed.
 */
package app.search.results

import android.content.Context
import android.util.Log
import app.calendar.search.CalendarEvent
import app.list.ContactResultData
import app.prefs.booleanPreferenceFlow
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.android.launcher3.ads.NativeAdUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import launcher.category.LauncherPrefs
import search.SearchEngine
import search.SearchEngineEntry
import search.SearchItem
import search.SearchItem.AppItem
import search.SearchItem.CalendarItem
import search.SearchItem.ContactItem
import search.SearchItem.MoreAppsItem
import search.SearchItem.MoreHeaderItem
import search.SearchItem.PlaceholderItem
import search.SearchItem.WebSearchItem
import search.SearchPermissionsData
import search.SearchResults
import search.SearchToggle

/**
 * The opt-in is needed for transformLatest, which createResultFlow uses to drop an old search when
 * a new query or toggle set arrives.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ResultsBuilder(private val context: Context) {

    private val prefs = LauncherPrefs.instance.getPreferences(context)

    /**
     * Each category key is read with a default of true, so a category stays enabled until its
     * preference is stored as false.
     */
    private val galleryFlow = prefs.booleanPreferenceFlow("s_gallery", true)
    private val contactsFlow = prefs.booleanPreferenceFlow("s_contacts", true)
    private val calendarFlow = prefs.booleanPreferenceFlow("s_calender", true)
    private val filesFlow = prefs.booleanPreferenceFlow("s_files", true)

    /**
     * distinctUntilChanged compares each SearchToggle by equals, so a preference write that yields
     * an equal toggle does not restart the search.
     */
    private val resultFlow = combine(
        galleryFlow,
        contactsFlow,
        calendarFlow,
        filesFlow
    ) { gallery, contact, calendar, file ->
        SearchToggle(
            gallery = gallery, contact = contact, calendar = calendar, file = file
        )
    }.distinctUntilChanged()

    /**
     * showMoreApp is both read, to expand the apps section, and written, since a blank query
     * resets it to false.
     */
    fun createResultFlow(
        queryFlow: Flow<String?>,
        permissionFlow: Flow<SearchPermissionsData>,
        showMoreApp: MutableStateFlow<Boolean>,
    ): Flow<List<SearchItem>?> {
        // With a 200 ms debounce, typing "c", "ca", "cat" quickly produces a single search for
        // "cat". combine waits until both the query and the toggles have emitted at least once.
        return combine(queryFlow.debounce(200), resultFlow) { query, settings ->
            query to settings
        }.transformLatest { (query, settings) ->
            if (query.isNullOrBlank()) {
                // Clearing the query collapses the apps section for the next search, and null
                // tells collectors there are no results, which differs from an empty list.
                showMoreApp.value = false
                emit(null)
                return@transformLatest
            }
            Log.d("ImageSearchAlgorithm", "createResultFlow: ")

            // Combine search results
            val galleryFlow = if (settings.gallery) {
                // A disabled category is replaced by a single empty list, so the four-way combine
                // below still gets a value from every source and can emit.
                SearchSources.instance.gallerySearch().search(query)
            } else {
                flowOf(emptyList())
            }

            val contactFlow = if (settings.contact) {
                SearchSources.instance.contactSearch().search(query)
            } else {
                flowOf(emptyList())
            }
            val calendarFlow = if (settings.calendar) {
                SearchSources.instance.calendarSearch().search(query)
            } else {
                flowOf(emptyList())
            }

            // First combine the search results
            val searchResults = combine(
                SearchSources.instance.appSearch().search(query), galleryFlow, contactFlow, calendarFlow
            ) { apps, gallery, contacts, calendar ->
                SearchResults(
                    apps = apps, gallery = gallery, contacts = contacts, calendar = calendar
                )
            }

            // Then combine with permissions and the show-more state
            combine(searchResults, permissionFlow) { results, permissions ->
                results to permissions
            }.combine(showMoreApp) { (results, permissions), showMore ->
                collectResults(results, permissions, settings, showMore)
            }.flowOn(Dispatchers.IO).distinctUntilChanged().collect {
                // flowOn moves the searches and collectResults onto the IO dispatcher. When new
                // input arrives, transformLatest cancels this collect, so rows from an outdated
                // query are not emitted after the new run starts.
                emit(it)
            }
        }
    }

    /**
     * Builds the flat list section by section. numberOfAdsShown lives in this call and is shared
     * by every insertion point through the local helper, so the allowance is counted across all
     * sections.
     */
    private fun collectResults(
        results: SearchResults, permissions: SearchPermissionsData, settings: SearchToggle, showMore: Boolean
    ): List<SearchItem> {
        val searchData = mutableListOf<SearchItem>()
        // Ad rows are allowed only when native ads are enabled for "search_page" and the user's
        // subscription does not remove ads.
        val isValAd =
            NativeAdUtils.shouldShowNativeAds(context, "search_page") && !RemoteClient.instance.userData.subscType.removeAds
        var numberOfAdsShown = 0
        // With a limit of one, the first insertion point that passes wins, and every later
        // addAdIfPossible call does nothing.
        val maxAdsAllowed = 1
        fun addAdIfPossible(condition: Boolean, list: MutableList<SearchItem>, tag: String) {
            if (condition && numberOfAdsShown < maxAdsAllowed) {
                list.add(MoreHeaderItem(-108, tag))
                numberOfAdsShown++
            }
        }
        if (results.apps.isNotEmpty()) {
            val tag = context.getString(R.string.apps_label)

            // For example, 5 app results set hasMore to true, while exactly 3 leave it false.
            val hasMore = results.apps.size > 3
            searchData += MoreAppsItem(
                id = -101,
                tag = tag,
                hasMore = hasMore,
                direction = "",
                showMore = showMore,
                name = "AppResult"
            )

            // choose how many to render: first 3 collapsed, up to 8 when expanded
            val displaySubset = if (!showMore) {
                results.apps.take(3)            // take first 3 when collapsed
            } else {
                results.apps.take(8)            // take up to 8 when expanded
            }

            searchData += displaySubset
                .flatMapIndexed { index, item ->
                    when (item) {
                        is AppItem -> {
                            val list = mutableListOf<SearchItem>()
                            // When the third app row is reached and the allowance is unused, that
                            // row loses its divider and the ad row follows it, which uses up the
                            // allowance. With only 1 or 2 apps, index 2 is never reached, so the
                            // call after the loop adds the ad after the last app instead.
                            if (index == 2 && isValAd && numberOfAdsShown < maxAdsAllowed) {
                                list.add(item.copy(showDivider = false))
                                list.add(
                                    MoreHeaderItem(
                                        id = -108,
                                        name = "AppResult"
                                    )
                                )
                                numberOfAdsShown++
                            } else list.add(
                                item.copy(
                                    showDivider = index < displaySubset.size - 1
                                )
                            )
                            list
                        }

                        else -> {
                            // keep other types as-is
                            listOf(item)
                        }
                    }
                }

            addAdIfPossible(isValAd, searchData, "AppResult")
        }

        // Add gallery section if enabled
        if (settings.gallery) {
            // Without media permission, the section shows a header built from the enable and
            // permission strings and placeholder row -120 instead of results, even though the
            // gallery search itself still ran.
            if (!permissions.mediaOK) {
                val more = context.getString(R.string.enable)
                val message = context.getString(R.string.gallery_permission_insuff_label)
                searchData += MoreAppsItem(
                    -125, more, false, message, name = "GalleryResult"
                )
                searchData.add(PlaceholderItem(-120L))
                addAdIfPossible(isValAd, searchData, "GalleryResult")
            } else if (results.gallery.isNotEmpty()) {
                val tag = context.getString(R.string.gallery_permission_insuff_label)
                searchData += MoreAppsItem(
                    id = -102, tag = tag, hasMore = false, direction = "", isLoading = false, name = "GalleryResult"
                )
                // At most 8 gallery items are added.
                searchData.addAll(results.gallery.take(8))
                addAdIfPossible(isValAd, searchData, "GalleryResult")
            }
        }

        // Add contacts section if enabled
        if (settings.contact) {
            if (!permissions.contactOK) {
                val tag = context.getString(R.string.contact_permission_insuff_label)
                searchData += MoreAppsItem(
                    -126, tag, false, "", name = "ContactResult"
                )
                // A contact with all-null data fills the row position that stands for the missing
                // contact permission.
                searchData.add(ContactItem(-121L, ContactResultData(null, null, null, null)))
                addAdIfPossible(isValAd, searchData, "ContactResult")
            } else if (results.contacts.isNotEmpty()) {
                val tag = context.getString(R.string.contact_permission_insuff_label)
                searchData += MoreAppsItem(
                    -103, tag, false, "", name = "ContactResult"
                )
                // Only the first 3 contacts are shown. The divider test uses the size of that same
                // three-item slice, so the last shown contact has none.
                searchData.addAll(results.contacts.take(3).mapIndexed { index, item ->
                    if (item is ContactItem) {
                        item.copy(
                            showDivider = index < results.contacts.take(3).size - 1
                        )
                    } else item
                })
                addAdIfPossible(isValAd, searchData, "ContactResult")
            }
        }

        // Add calendar section if enabled
        if (settings.calendar) {
            if (!permissions.calendarOK) {
                val tag = context.getString(R.string.calendar_permission_insuff_label)
                searchData += MoreAppsItem(
                    -127, tag, false, "", name = "CalendarResult"
                )
                // Calendar rows follow the same pattern: placeholder -122 holds an event with id
                // -1 and null fields when permission is missing.
                searchData.add(
                    CalendarItem(
                        -122L,
                        CalendarEvent(
                            -1L, null, null, null, null, null, null, null, false,
                            null, null, null, null, null, 1, 1
                        )
                    )
                )
                addAdIfPossible(isValAd, searchData, "CalendarResult")
            } else if (results.calendar.isNotEmpty()) {
                val tag = context.getString(R.string.calendar_permission_insuff_label)
                searchData += MoreAppsItem(
                    -104, tag, false, "", name = "CalendarResult"
                )
                // The first 3 events are shown, with a divider on each except the last.
                searchData.addAll(results.calendar.take(3).mapIndexed { index, item ->
                    if (item is CalendarItem) {
                        item.copy(
                            showDivider = index < results.calendar.take(3).size - 1
                        )
                    } else item
                })
                addAdIfPossible(isValAd, searchData, "CalendarResult")
            }
        }
        // This is the last chance to insert the ad row, for example when no app, gallery, contact
        // or calendar section was added. It then sits just before the search options.
        addAdIfPossible(isValAd, searchData, "AppResult")
// The search options are appended on every non-blank query, so the list is never empty even when
// every category found nothing.
searchData += createSearchOptions()
        return searchData
    }

    /**
     * Returns a header row (-107) followed by web, store and map search entries (-109 to -111).
     * All four ids are fixed negative values, as are every other synthetic row in collectResults.
     */
    private fun createSearchOptions(): List<SearchItem> {
        return listOf(MoreAppsItem(
            -107, context.getString(R.string.web_store_search), false, "", name = "SearchOptions"
        ), WebSearchItem(
            -109, SearchEngineEntry(
                context.getString(R.string.search_web), R.drawable.ic_default, SearchEngine.WEB_SEARCH
            )
        ), WebSearchItem(
            -110, SearchEngineEntry(
                context.getString(R.string.web_store_search), R.drawable.ic_store_search, SearchEngine.STORE_SEARCH
            )
        ), WebSearchItem(
            -111, SearchEngineEntry(
                context.getString(R.string.search_map), R.drawable.search_engine_maps, SearchEngine.MAP_SEARCH
            ), false
        ))
    }
}
