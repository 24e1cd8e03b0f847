/*
 * Contract for a search source that is fed items through updateDataToSearch and queried as a flow.
 */
package com.android.launcher3.appsearch.v2.service

import com.android.launcher3.appsearch.v2.service.model.SearchItem
import kotlinx.coroutines.flow.Flow

interface SearchRepository {
    fun doSearch(query: String): Flow<List<SearchItem>>
    fun updateDataToSearch(data: List<SearchItem>)
}
