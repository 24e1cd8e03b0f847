/*
 * Holds the values that getImageExtraMetadata returns; location is a "lat, lng" string.
 */
package com.norravo.searchmodel.image_search

data class ImageMetadata(
    val location: String?,
    val locationName: String?,
    val albumName: String?,
    val isFavorited: Boolean
)
