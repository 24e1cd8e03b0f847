/*
 * Describes one media item's id, name, size, MIME type and creation time.
 */
package com.elsanor.iosgallery.lib.data.model

data class GalleryInfo(
    val id: Long,
    val name: String,
    val size: Float,
    val mimeType: String,
    val createdTime: Long,
)
