/*
 * Compares two gallery models by createdTime through compareValues; equal times give zero, so a
 * stable sort keeps such models in their incoming order.
 */
package com.elsanor.iosgallery.lib.list.viewmodel

import com.elsanor.iosgallery.lib.data.model.GalleryModel

import kotlin.comparisons.compareValues

// Orders gallery models by ascending creation time.
class CreatedTimeComparator : Comparator<GalleryModel> {
    override fun compare(o1: GalleryModel, o2: GalleryModel): Int {
        return compareValues(o1.createdTime, o2.createdTime)
    }
}
