/*
 * update works only on views whose layout params carry margins. It writes all four margins at once
 * and assigns the params back so that the change takes effect.
 */
package layout

import android.view.View
import android.view.ViewGroup

/** Margin edits for inset handling: -1 keeps a side's current margin. */
object MarginUtils {
    @JvmStatic
    fun update(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        // Views whose params have no margins, or views with no params yet, are left as they are.
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // Example: update(v, -1, 40, -1, 0) keeps the left and right margins, sets top to 40 and
        // bottom to 0. A real margin of -1 cannot be set.
        params.setMargins(
            if (left == -1) params.leftMargin else left,
            if (top == -1) params.topMargin else top,
            if (right == -1) params.rightMargin else right,
            if (bottom == -1) params.bottomMargin else bottom,
        )
        // The params are assigned back so that the view lays itself out again.
        view.layoutParams = params
    }
}
