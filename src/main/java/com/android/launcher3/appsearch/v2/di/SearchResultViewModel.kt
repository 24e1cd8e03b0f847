/*
 * Turns a search query into the ordered list of rows the launcher's search screen shows.
 * createResultFlow debounces the query, pairs it with the four section switches from preferences,
 * and runs each enabled repository search. It then joins the results with the permission state and
 * the expand flag and hands them to buildMergedList. buildMergedList lays out apps, photos,
 * contacts and calendar, inserts at most one native ad, and always ends with the web, store and
 * maps options. The caller's showMoreApp state is read for the app row count and is reset to false
 * whenever the query goes blank.
 */
package com.android.launcher3.appsearch.v2.di

import android.content.Context
import android.util.Log
import com.android.launcher3.Utilities
import com.norravo.common.launcher.ads.common.AdsUtil
import com.android.launcher3.appsearch.v2.service.model.ItemOptionsModel
import com.android.launcher3.appsearch.v2.service.model.SearchItem
import com.android.launcher3.appsearch.v2.service.model.SearchListData
import com.android.launcher3.appsearch.v2.service.model.SearchPermissionsData
import com.android.launcher3.appsearch.v2.service.model.SearchToggle
import com.android.launcher3.appsearch.v2.service.model.TypeOptions
import com.android.launcher3.settings.search.booleanFlow
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.searchmodel.calendar_search.EventDetail
import com.norravo.searchmodel.contact.ContactModel
import com.alretra.dortanix.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

class SearchResultViewModel(
    private val context: Context
) {
    private val prefs = Utilities.getPrefs(context)

    /**
     * Each section switch defaults to true, so a section stays on until its preference is stored
     * as false.
     */
    private val galleryFlow = prefs.booleanFlow("s_gallery", true)
    private val contactFlow = prefs.booleanFlow("s_contacts", true)
    private val calendarFlow = prefs.booleanFlow("s_calender", true)
    private val fileFlow = prefs.booleanFlow("s_files", true)

    /**
     * combine waits until all four flows have emitted once. distinctUntilChanged keeps an emission
     * with the same four values from restarting the searches in createResultFlow.
     */
    private val toggleFlow =
        combine(galleryFlow, contactFlow, calendarFlow, fileFlow) { g, c, cal, f ->
            SearchToggle(g, c, cal, f)
        }.distinctUntilChanged()

    /**
     * Sections are added in a fixed order: apps, photos, contacts, calendar, then the search
     * options block, which is added on every call. A section is skipped when its switch is off, or
     * when it has permission but no results.
     */
    private fun buildMergedList(
        listData: SearchListData,
        perms: SearchPermissionsData,
        toggle: SearchToggle,
        showMoreAppResult: Boolean,
    ): List<SearchItem> {
        val result = mutableListOf<SearchItem>()
        val disableNative = AppConfig.getInstance().getBoolean("disable_native_ads_search_result")
        // An ad is allowed only when remote config does not disable it, the user is not pro, and
        // the subscription does not remove ads.
        val showNative = !disableNative && !AdsUtil.isPro() && !RemoteClient.getUserData().subscType.removeAds
        // The adCount counter and the check in maybeAddAd cap the list at one ad. The first
        // section to call maybeAddAd gets it, and every later call does nothing.
        var adCount = 0

        // Adds at most one native ad item to the list
        fun maybeAddAd(afterKey: String) {
            if (showNative && adCount < 1) {
                result.add(
                    SearchItem.NativeItem(
                        -108,
                        afterKey
                    )
                )
                adCount++
            }
        }

        if (listData.appList.isNotEmpty()) {
            // The header action is shown only when there are more than 3 apps, which is when
            // expanding would reveal extra rows.
            result.add(
                SearchItem.GroupTitleItem(
                    titleId = -101,
                    title = context.getString(R.string.apps),
                    showAction = listData.appList.size > 3,
                    groupItem = "AppResult",
                    showMore = showMoreAppResult,
                    titleAction = ""
                )
            )

            // Collapsed shows up to 3 apps and expanded shows up to 8. For example, 5 apps
            // collapsed gives 3 rows, and 12 apps expanded gives 8.
            val apps = if (!showMoreAppResult) listData.appList.take(3)
            else listData.appList.take(8)
            apps.mapIndexed { index, item ->
                if (item is SearchItem.AppResultItem) {
                    // Every row except the section's last gets a divider. With 3 apps, indices 0
                    // and 1 get hasDivider true and index 2 gets false. Items that are not
                    // AppResultItem pass through unchanged.
                    item.copy(hasDivider = index < apps.size - 1)
                } else {
                    item
                }
            }.let { result.addAll(it) }
            maybeAddAd("AppResult")
        }

        if (toggle.gallery) {
            // Without media permission, the header and a request row are shown even when there are
            // no results. Without media permission, listData.galleryItem is never read.
            if (!perms.mediaOK) {
                // permission missing: show 1 placeholder
                result.add(
                    SearchItem.GroupTitleItem(
                        titleId = -102,
                        title = context.getString(R.string.photos),
                        showAction = false,
                        groupItem = "GalleryResult",
                        titleAction = context.getString(R.string.find_in_gallery),
                    )
                )
                result.add(SearchItem.GalleryRequestItem(-105L))
                maybeAddAd("GalleryResult")
            } else if (listData.galleryItem.isNotEmpty()) {
                result.add(
                    SearchItem.GroupTitleItem(
                        titleId = -102,
                        title = context.getString(R.string.photos),
                        showAction = false,
                        groupItem = "GalleryResult",
                        titleAction = context.getString(R.string.find_in_gallery)
                    )
                )
                // Up to 8 photo items are added as they come, with no divider handling, unlike the
                // other sections.
                result.addAll(
                    listData.galleryItem.take(8)
                )
                maybeAddAd("GalleryResult")
            }
        }

        if (toggle.contact) {
            if (!perms.contactOK) {
                result.add(
                    SearchItem.GroupTitleItem(
                        titleId = -103,
                        title = context.getString(R.string.contact),
                        showAction = false,
                        groupItem = "ContactResult",
                        titleAction = ""
                    )
                )
                // The contact model with all fields null stands for the permission request, not a
                // real contact. Its id is its own (-103 is the title's).
                result.add(
                    SearchItem.ContactResultItem(
                        idItem = -121L,
                        contactItem = ContactModel(null, null, null, null)
                    )
                )
                // When contact permission is missing, the ad can land after this placeholder row
                // if no earlier section took it.
                maybeAddAd("ContactResult")
            } else if (listData.contactList.isNotEmpty()){
                result.add(
                    SearchItem.GroupTitleItem(
                        titleId = -103,
                        title = context.getString(R.string.contact),
                        showAction = false,
                        groupItem = "ContactResult",
                        titleAction = ""
                    )
                )
                // take(3) is computed again inside the lambda, so the last index equals min(size,
                // 3) - 1. With 2 contacts, index 0 gets a divider and index 1 does not.
                listData.contactList.take(3).mapIndexed { index, item ->
                    if (item is SearchItem.ContactResultItem) {
                        item.copy(hasDivider = index < listData.contactList.take(3).size - 1)
                    } else {
                        item
                    }
                }.let { result.addAll(it) }
                maybeAddAd("ContactResult")
            }
        }

        if (toggle.calendar) {
            // Calendar follows the same pattern as contacts: a header plus a request row when
            // permission is missing, otherwise up to 3 events.
            if (!perms.calendarOK) {
                result.add(
                    SearchItem.GroupTitleItem(
                        titleId = -104,
                        title = context.getString(R.string.calendar),
                        showAction = false,
                        groupItem = "CalendarResult",
                        titleAction = ""
                    )
                )
                // The placeholder row asks for calendar access; its id is its own.
                result.add(
                    SearchItem.CalendarResultItem(
                        idItem = -122L,
                        eve = EventDetail(
                            -1L, null, null, null, null, null, null, null, false,
                            null, null, null, null, null, 1, 1
                        ),
                    )
                )
                maybeAddAd("CalendarResult")
            } else if (listData.calendarList.isNotEmpty()) {
                result.add(
                    SearchItem.GroupTitleItem(
                        titleId = -104,
                        title = context.getString(R.string.calendar),
                        showAction = false,
                        groupItem = "CalendarResult",
                        titleAction = ""
                    )
                )
                // The divider rule matches contacts. With 5 events only 3 are kept, and indices 0
                // and 1 get dividers.
                listData.calendarList.take(3).mapIndexed { index, item ->
                    if (item is SearchItem.CalendarResultItem) {
                        item.copy(hasDivider = index < listData.calendarList.take(3).size - 1)
                    } else {
                        item
                    }
                }.let { result.addAll(it) }
                maybeAddAd("CalendarResult")
            }
        }
        // This call adds the ad only when no section above placed one, for example when every
        // section was empty or skipped. The ad then sits just before the search options under the
        // "AppResult" key.
        maybeAddAd("AppResult")
        // The search options block is added on every call, even when no results were found. Only
        // the last option, maps, sets hasDivider to false.
        result.addAll(
            listOf(
                SearchItem.GroupTitleItem(
                    titleId = -107,
                    title = context.getString(R.string.search_in_apps),
                    showAction = false,
                    groupItem = "SearchOptions",
                    titleAction = ""
                ),
                SearchItem.SearchOptionsItem(
                    idItem = -109L,
                    itemOptionsModel = ItemOptionsModel(
                    context.getString(R.string.search_on_web),
                        R.drawable.safari_icon,
                        TypeOptions.WEB_SEARCH,
                    ),
                ),
                SearchItem.SearchOptionsItem(
                    idItem = -110L,
                    itemOptionsModel = ItemOptionsModel(
                        context.getString(R.string.search_in_apps),
                        R.drawable.store_icon,
                        TypeOptions.STORE_SEARCH,
                    ),
                ),
                SearchItem.SearchOptionsItem(
                    idItem = -111L,
                    itemOptionsModel = ItemOptionsModel(
                        context.getString(R.string.search_on_maps),
                        R.drawable.maps_icon,
                        TypeOptions.MAP_SEARCH,
                    ),
                    hasDivider = false,
                ),
            )
        )
        return result
    }

    /**
     * A null emission means "no query" and is different from an empty result list. The caller owns
     * showMoreApp, and this flow both reads and writes it.
     */
    fun createResultFlow(
        queryFlow: Flow<String?>,
        permissionFlow: Flow<SearchPermissionsData>,
        showMoreApp: MutableStateFlow<Boolean>,
    ): Flow<List<SearchItem>?> =
        combine(queryFlow.debounce(200), toggleFlow) { q, t -> q to t }
            .flatMapLatest { (q, t) ->
                if (q.isNullOrBlank()) {
                    // Clearing the query collapses the app section, so the next query starts with
                    // at most 3 app rows.
                    showMoreApp.value = false
                    flowOf(null)
                } else {
                    Log.d("ImageSearchAlgorithm", "createResultFlow: ")
                    // A disabled section gets a one-shot empty list instead of a search. combine
                    // needs every source to emit once, and this lets it still produce output. The
                    // app search runs for every non-blank query.
                    val gFlow = if (t.gallery) SearchModule.gallerySearchRepository.doSearch(q) else flowOf(emptyList())
                    val cFlow = if (t.contact) SearchModule.contactSearchRepository.doSearch(q) else flowOf(emptyList())
                    val calFlow = if (t.calendar) SearchModule.calendarSearchRepository.doSearch(q) else flowOf(emptyList())

                    // Any change in results, permissions or the expand flag rebuilds the whole
                    // list. flowOn(Dispatchers.Default) runs this chain and buildMergedList on the
                    // Default dispatcher. distinctUntilChanged drops a rebuilt list equal to the
                    // previous one.
                    combine(
                        SearchModule.appSearchRepository.doSearch(q),
                        gFlow,
                        cFlow,
                        calFlow,
                    ) { a, g, ct, cal ->
                        SearchListData(a, g, ct, cal)
                    }.combine(permissionFlow) { listData, perms ->
                        listData to perms
                    }.combine(showMoreApp){ (listData, perms), showMore ->
                        buildMergedList(listData, perms, t, showMore)
                    }.flowOn(Dispatchers.Default).distinctUntilChanged()
                }
            }
}
