package app.ui.dialog

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util.safeShow

// Dismisses this dialog if it is visible, ignoring any failure
fun DialogFragment.dismissIfVisible() {
    // Dismissal only happens while visible. Any exception from dismiss is swallowed, so callers
    // never see a failure.
    if (this.isVisible) {
        try {
            this.dismiss()
        } catch (e: Exception) {
            // Ignore dismissal errors
        }
    }
}

// Shows this dialog with the given tag
fun DialogFragment.showDialog(fragmentManager: FragmentManager, tag: String) {
    // Delegates to safeShow.
    safeShow(fragmentManager, tag)
}

fun combineColors(color1: Int, color2: Int): Int {
    val combinedAlpha = ColorUtils.setAlphaComponent(color1, Color.alpha(color2))
    return ColorUtils.compositeColors(combinedAlpha, -1)
}
