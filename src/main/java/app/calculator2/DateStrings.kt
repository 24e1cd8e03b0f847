/*
 * Labels DateFormatter returns per bucket; monthFormat and yearFormat receive a month number or
 * year.
 */
package app.calculator2

data class DateStrings(
    val today: String,
    val yesterday: String,
    val dayBefore: String,
    val thisWeek: String,
    val lastWeek: String,
    val thisMonth: String,
    val lastMonth: String,
    val monthFormat: String,
    val yearFormat: String
)
