/*
 * Contract for keyed data operations: observe, fetch, save, delete and store sync records.
 * replaceItems defaults to fetching the key, then saving the list.
 */
package app.remote

import app.search.model.LastSyncEntity
import kotlinx.coroutines.flow.Flow

interface RemoteSource {
    fun observeItem(key: String): Flow<Any?>
    suspend fun fetchItem(key: String)
    suspend fun saveList(items: List<Any>)
    suspend fun deleteItem(key: String)
    suspend fun insertRecord(entity: LastSyncEntity)

    /**
     * Default behavior: fetch then save.
     */
    suspend fun replaceItems(key: String, items: List<Any>) {
        fetchItem(key)
        saveList(items)
    }
}
