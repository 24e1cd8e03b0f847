/*
 * Converts between DiscoveryEntity and DiscoveryItem in both directions. The Factory companion
 * copies all eight fields by name with no transformation, so converting an item to an entity and
 * back gives an item with the same field values. Any field added to one type needs adding to both
 * functions.
 */
package app.search.model

import com.norravo.searchmodel.discovery.model.DiscoveryItem

data class DiscoveryEntity(
    val id: Int,
    val language: String,
    val type: String,
    val title: String,
    val thumbnail: String,
    val url: String,
    val time: Long,
    val tags: String
) {
    companion object Factory {
        fun fromItem(item: DiscoveryItem) = DiscoveryEntity(
            id = item.id,
            language = item.language,
            type = item.type,
            title = item.title,
            thumbnail = item.thumbnail,
            url = item.url,
            time = item.time,
            tags = item.tags
        )

        fun toItem(entity: DiscoveryEntity) = DiscoveryItem(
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
