/*
 * Bundles app, gallery, contact and calendar result rows as separate lists.
 */
package com.android.launcher3.appsearch.v2.service.model

data class SearchListData(
    val appList: List<SearchItem>,
    val galleryItem: List<SearchItem>,
    val contactList: List<SearchItem>,
    val calendarList: List<SearchItem>
)
