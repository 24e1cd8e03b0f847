package com.norravo.searchmodel.image_search

/**
 * A callback that receives a whole list of ImageLabelResult rows in one call.
 */
interface ImageLabelCallback {
    fun getAll(labels: List<ImageLabelResult>)
}
