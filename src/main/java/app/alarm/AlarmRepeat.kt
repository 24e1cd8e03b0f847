/*
 * Pairs a repeat-day label with an Int flag and a mutable selection state.
 */
package app.alarm

data class AlarmRepeat(
    val dayRepeat: String,
    val dayBit: Int,
    var isSelectDay: Boolean
)
