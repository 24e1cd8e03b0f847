/*
 * Defines the sealed row types for a timer list. Fixed rows carry fixed negative ids. Item and
 * RecentItem take their Timer's id. isSameAs compares rows by content for list diffing: singleton
 * rows match only themselves, and timer rows match only the same subtype holding equal Timer data.
 */
package com.elsanor.clockios.lib.timer.view

import com.elsanor.clockios.lib.timer.models.Timer

sealed class TimerItem(
    val id: Int,
){
    data object TimerHeader: TimerItem(-1) {
        override fun isSameAs(item: TimerItem): Boolean = item == TimerHeader
    }
    data object TimerSetup: TimerItem(-2) {
        override fun isSameAs(item: TimerItem): Boolean = item == TimerSetup
    }
    data class Item(val data: Timer): TimerItem(data.id) {
        override fun isSameAs(item: TimerItem): Boolean = item is Item && data == item.data
    }
    data object RecentTitle: TimerItem(id = -3) {
        override fun isSameAs(item: TimerItem): Boolean = item == RecentTitle
    }
    data object PresetTitle: TimerItem(id = -4) {
        override fun isSameAs(item: TimerItem): Boolean = item == PresetTitle
    }
    data object PresetList: TimerItem(id = -5) {
        override fun isSameAs(item: TimerItem): Boolean = item == PresetList
    }
    data class RecentItem(val data: Timer): TimerItem(data.id) {
        override fun isSameAs(item: TimerItem): Boolean = item is RecentItem && data == item.data
    }

    /**
     * An Item and a RecentItem wrapping the same Timer share an id, but they are never the same
     * here.
     */
    abstract fun isSameAs(item: TimerItem): Boolean
}
