package com.elsanor.iosgallery.lib.list.viewmodel

import com.elsanor.iosgallery.lib.data.model.AlbumModel

import kotlin.comparisons.compareValues

// Orders the "Recents" album before all other albums.
class RecentsFirstComparator : Comparator<AlbumModel> {
    override fun compare(o1: AlbumModel, o2: AlbumModel): Int {
        // Arguments are swapped so that true sorts first; two non-Recents albums tie, so a stable
        // sort keeps their order.
        return compareValues(o2.name == "Recents", o1.name == "Recents")
    }
}
