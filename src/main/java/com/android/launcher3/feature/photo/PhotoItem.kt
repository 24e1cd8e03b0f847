/*
 * Mutable holder pairing a photo id with its path and cropped-image path.
 */
package com.android.launcher3.feature.photo

data class PhotoItem(
    var id: Int = 0,
    var path: String = "",
    var cropPath: String = "",
)
