/*
 * Holds an album's id, name and photos; every field has a default.
 */
package com.elsanor.iosgallery.lib.data.model

data class AlbumModel(
    val id: Long = 0L,
    val name: String = "",
    val photos: List<GalleryModel> = emptyList()
)
