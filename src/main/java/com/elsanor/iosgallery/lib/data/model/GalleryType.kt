/*
 * Tells whether a gallery item is a photo or a video.
 */
package com.elsanor.iosgallery.lib.data.model

enum class GalleryType {
    PHOTO, VIDEO
}
