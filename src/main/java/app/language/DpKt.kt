/*
 * Converts a density-independent value to whole pixels using display density.
 */
package app.language

import android.content.Context
import kotlin.math.roundToInt

fun Context.dpToPx(dp: Number): Int {
    return (dp.toFloat() * resources.displayMetrics.density).roundToInt()
}
