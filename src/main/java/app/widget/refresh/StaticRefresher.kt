/*
 * Refreshable with key "static" that ignores both its drawable and activation.
 */
package app.widget.refresh

import android.graphics.drawable.Drawable

class StaticRefresher : Refreshable {
    override val key = "static"
    override fun setDrawable(drawable: Drawable) {}
    override fun setActive(active: Boolean) {}
}
