/*
 * Groups conversion units under an id, with default from and to units and a display name read from
 * string resources.
 */
package app.calc

import android.content.Context

data class ConversionCategory(
    val id: String,
    val nameResId: Int,
    val units: List<ConversionUnit>,
    val defaultFromUnit: ConversionUnit,
    val defaultToUnit: ConversionUnit
) {
    fun getName(context: Context): String {
        return context.getString(nameResId)
    }
}
