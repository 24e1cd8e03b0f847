/*
 * Models the rows of the alarm list as a sealed hierarchy. Header, Loading, Empty and OptimizeTip
 * rows use fixed negative ids, while alarm rows take their model's id. isSameAs compares contents,
 * so two Alarm rows with the same id but different data do not match.
 */
package com.elsanor.clockios.lib.alarm.viewmodel

sealed class AlarmItem(val id: Int) {
    data object Loading : AlarmItem(-2) {
        override fun isSameAs(item: AlarmItem): Boolean = item == Loading
    }

    data class Alarm(val data: com.elsanor.clockios.lib.alarm.model.Alarm) : AlarmItem(data.id) {
        override fun isSameAs(item: AlarmItem): Boolean = item is Alarm && item.data == data
    }

    data object Header : AlarmItem(-1) {
        override fun isSameAs(item: AlarmItem): Boolean = item == Header
    }

    data object OptimizeTip : AlarmItem(-4) {
        override fun isSameAs(item: AlarmItem): Boolean = item == OptimizeTip
    }

    data class Empty(
        val showTip: Boolean = false
    ) : AlarmItem(-3) {
        override fun isSameAs(item: AlarmItem): Boolean = item is Empty && showTip == item.showTip
    }

    abstract fun isSameAs(item: AlarmItem): Boolean
}
