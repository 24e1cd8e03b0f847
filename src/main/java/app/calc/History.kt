/*
 * One history entry: a calculation with its id and date, plus optional unit symbols and category
 * id for conversions.
 */
package app.calc

data class History(
    val id: Int,
    val date: String,
    val calculation: Calculation,
    val isConversion: Boolean,
    val fromUnitSymbol: String? = null,
    val toUnitSymbol: String? = null,
    val categoryId: String? = null
)
