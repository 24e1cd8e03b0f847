/*
 * Room access for discovery items stored per language, and for last_sync rows holding a timestamp
 * under a string key. Items can be read once or observed as a Flow, and replaceDiscoveryItems
 * swaps a language's whole item set at once.
 */
package com.norravo.searchmodel.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.norravo.searchmodel.data.entity.DiscoveryEntity
import com.norravo.searchmodel.data.entity.LastSyncEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface DiscoveryDao {
    @Query("SELECT * FROM discovery_items WHERE language = :language")
    suspend fun getDiscoveryItems(language: String): List<DiscoveryEntity>

    /**
     * Room re-emits the list whenever discovery_items changes, so observers see replacements
     * without querying again.
     */
    @Query("SELECT * FROM discovery_items WHERE language = :language")
    fun getDiscoveryItemsFlow(language: String): Flow<List<DiscoveryEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDiscoveryItems(items: List<DiscoveryEntity>)

    @Query("DELETE FROM discovery_items WHERE language = :language")
    suspend fun deleteDiscoveryItemsByLanguage(language: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLastSync(lastSync: LastSyncEntity)

    /**
     * key is back-quoted because KEY is an SQL keyword; returns null when nothing is stored under
     * syncKey.
     */
    @Query("SELECT * FROM last_sync WHERE `key` = :syncKey")
    suspend fun getLastSync(syncKey: String): LastSyncEntity?

    @Transaction
    suspend fun replaceDiscoveryItems(language: String, items: List<DiscoveryEntity>) {
        // The delete and insert commit together, so Flow observers never see the language emptied
        // mid-swap; an empty items list leaves the language with no rows.
        deleteDiscoveryItemsByLanguage(language)
        insertDiscoveryItems(items)
    }
}
