/*
 * Describes one photo or video, its album and its status flags; all fields have defaults.
 */
package com.elsanor.iosgallery.lib.data.model

data class GalleryModel(
    val id: Long = 0,
    val name: String = "",
    val album: String = "",
    val uri: String = "",
    val modifiedTime: Long = 0L,
    val createdTime: Long = 0L,
    var isFavorite: Boolean = false,
    val isDownload: Boolean = false,
    val isTrash: Boolean = false,
    val type: GalleryType = GalleryType.PHOTO,
    val duration: Int = 0,
    val albumId: Long = 0L,
    val mineType: String = ""
)
