/*
 * One saved calculation or conversion; date defaults to creation-time epoch milliseconds as text.
 */
package app.history.model

data class HistoryEntity(
    val id: Int = 0,
    val date: String = System.currentTimeMillis().toString(),
    val expression: String,
    val result: String,
    val isConversion: Boolean = false,
    val fromUnitSymbol: String? = null,
    val toUnitSymbol: String? = null,
    val categoryId: String? = null
)
