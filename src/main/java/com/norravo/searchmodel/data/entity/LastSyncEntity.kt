/*
 * Room row in last_sync keeping one timestamp per string key.
 */
package com.norravo.searchmodel.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "last_sync")
data class LastSyncEntity(
    @PrimaryKey
    val key: String,
    val timestamp: Long
) {
    companion object {
        /**
         * The last_sync key reserved for discovery.
         */
        const val DISCOVERY_SYNC_KEY = "discovery_sync"
    }
}
