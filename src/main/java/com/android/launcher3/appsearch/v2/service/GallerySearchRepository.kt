/*
 * Contract for gallery image search, where a query yields a flow of result lists.
 */
package com.android.launcher3.appsearch.v2.service

import com.android.launcher3.appsearch.v2.service.model.SearchItem
import com.norravo.searchmodel.image_search.ImageSearchAlgorithm
import kotlinx.coroutines.flow.Flow

interface GallerySearchRepository {
    fun doSearch(query: String): Flow<List<SearchItem>>

    fun getImaImageSearchAlgorithm(): ImageSearchAlgorithm

    /**
     * Pushes a permission change in, so searches can react to it.
     */
    fun onUpdatePermission(granted: Boolean)
}
