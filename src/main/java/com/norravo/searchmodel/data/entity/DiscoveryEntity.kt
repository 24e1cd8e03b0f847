/*
 * Room row for the discovery_items table, with converters to and from the DiscoveryItem model. The
 * two companion functions copy the same eight fields one-to-one, so a field added to either class
 * must be added to both mappings.
 */
package com.norravo.searchmodel.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.norravo.searchmodel.discovery.model.DiscoveryItem

/**
 * id alone is the primary key, so items of different languages sharing an id overwrite each other
 * under REPLACE inserts.
 */
@Entity(tableName = "discovery_items")
data class DiscoveryEntity(
    @PrimaryKey val id: Int,
    val language: String,
    val type: String,
    val title: String,
    val thumbnail: String,
    val url: String,
    val time: Long,
    val tags: String
) {
    companion object {
        fun fromDiscoveryItem(item: DiscoveryItem): DiscoveryEntity {
            return DiscoveryEntity(
                id = item.id,
                language = item.language,
                type = item.type,
                title = item.title,
                thumbnail = item.thumbnail,
                url = item.url,
                time = item.time,
                tags = item.tags
            )
        }

        /**
         * tags stays a single String here, copied as is rather than split.
         */
        fun toDiscoveryItem(entity: DiscoveryEntity): DiscoveryItem {
            return DiscoveryItem(
                id = entity.id,
                language = entity.language,
                type = entity.type,
                title = entity.title,
                thumbnail = entity.thumbnail,
                url = entity.url,
                time = entity.time,
                tags = entity.tags
            )
        }
    }
}
