/*
 * Clears the fragment's _isUpdating flag on every call and ignores the cause passed in.
 */
package com.elsanor.iosgallery.lib.list.fragment

class ClearUpdatingCallback(private val fragment: GallerySelectionFragment) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        fragment._isUpdating = false
    }

}
