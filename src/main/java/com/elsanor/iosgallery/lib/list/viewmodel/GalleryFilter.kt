/*
 * Closed set of gallery list selections: five fixed singleton choices plus an album that carries
 * its own name and items.
 */
package com.elsanor.iosgallery.lib.list.viewmodel

import com.elsanor.iosgallery.lib.data.model.GalleryModel

sealed class GalleryFilter {
    object All : GalleryFilter()
    object Favorite : GalleryFilter()
    object Download : GalleryFilter()
    object Hidden : GalleryFilter()
    object Trash : GalleryFilter()
    /**
     * Unlike the singletons, each Album is a separate instance; canModify stays false unless the
     * caller passes true.
     */
    class Album(val name: String, val items: List<GalleryModel>, val canModify: Boolean = false) : GalleryFilter()
}
