/*
 * Three viewing states; isDetails is true only for DETAILS.
 */
package com.elsanor.iosgallery.lib.details

enum class DetailsState {
    DETAILS,
    FULL_SCREEN,
    ZOOM;

    fun isDetails(): Boolean {
        return this == DETAILS
    }
}
