/*
 * Implemented by any type that can turn itself into an ImageLabelResult row.
 */
package com.norravo.searchmodel.image_search

interface ImageResultEntity {
    fun toImageResult(): ImageLabelResult
}
