package viewutils

import android.widget.TextView
import androidx.annotation.DrawableRes

/** Puts the icon before the text (the image history menu's report entry). */
fun TextView.setIcons(@DrawableRes start: Int) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(start, 0, 0, 0)
}
