package dimension

import android.content.Context
import android.util.TypedValue

object DimensionUtils {
    /** dp to pixels at the context's display density, unrounded. */
    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
