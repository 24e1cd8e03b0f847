package align

import android.view.Gravity

/** How a dialog's title lines up, as a [Gravity] value. */
enum class TextAlign(val gravity: Int) {
    START(Gravity.START),
    CENTER(Gravity.CENTER_HORIZONTAL),
    END(Gravity.END)
}
