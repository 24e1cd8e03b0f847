/*
 * A Room row for one image, keyed by its URI string so there is one row per URI. Its label list is
 * stored through Converters, and text content and favorite flag have defaults.
 */
package com.norravo.searchmodel.image_search

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.norravo.searchmodel.image_search.image_data.Converters

@Entity(tableName = "image_label_results")
@TypeConverters(Converters::class)
data class ImageLabelResult(
    @PrimaryKey val uri: String,
    val labels: List<LabelImageModel>,
    val timestamp: Long,
    val location: String?,
    val locationName: String?,
    val albumName: String?,
    val textContent: String? = null,
    val isFavorited: Boolean = false
)
