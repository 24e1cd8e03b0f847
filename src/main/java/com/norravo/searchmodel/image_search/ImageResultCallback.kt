/*
 * A callback that receives a whole list of ImageResultEntity items in one call.
 */
package com.norravo.searchmodel.image_search

interface ImageResultCallback {
    fun onResult(result: List<ImageResultEntity>)
}
