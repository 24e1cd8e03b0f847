/*
 * Pairs a day's label and bit with a mutable selection flag.
 */
package com.elsanor.clockios.lib.alarm.model

data class AlarmRepeat (
    val dayRepeat: String,
    val dayBit: Int,
    var isSelectDay: Boolean,
)
