/*
 * Adapts an ImageView to Target, reading and setting the drawable directly on the view. Equality
 * and hash follow the wrapped view, so two targets on one ImageView compare equal.
 */
package ui.image

import android.graphics.drawable.Drawable
import android.widget.ImageView

open class ImageViewTarget(private val view: ImageView) : Target() {

    override fun getView() = view

    override fun getDrawable(): Drawable? = view.drawable

    override fun setDrawable(drawable: Drawable?) {
        view.setImageDrawable(drawable)
    }

    override fun hashCode(): Int {
        return view.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageViewTarget) return false

        return view == other.view
    }
}
