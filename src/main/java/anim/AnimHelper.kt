package anim

import android.view.View

/** View animations of the store's detail screens. */
object AnimHelper {
    /** Shows the view, fading it in. */
    fun show(view: View) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).start()
    }
}
