/*
 * Turns a flat list of gallery items into albums keyed by name.
 */
package com.elsanor.iosgallery.lib.data.model

fun List<GalleryModel>.toAlbums(): List<AlbumModel> {
    // groupBy keeps first-seen order, so album names a, b, a give albums a then b, each with id 0.
    return this.groupBy { it.album }
        .map { AlbumModel(name = it.key, photos = it.value) }
}
