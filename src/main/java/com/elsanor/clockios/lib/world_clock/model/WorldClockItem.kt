/*
 * Models world clock list rows as a header, an empty or loading marker, or a clock entry, each
 * with a string id and an isSameAs check for comparing rows.
 */
package com.elsanor.clockios.lib.world_clock.model

sealed class WorldClockItem(val id: String) {
    data object Header : WorldClockItem("") {
        override fun isSameAs(item: WorldClockItem): Boolean = item == Header
        override fun toString(): String = "Header"

    }

    data object Empty : WorldClockItem("empty") {
        override fun isSameAs(item: WorldClockItem): Boolean = item == Empty
        override fun toString(): String = "Empty"
    }

    data object Loading : WorldClockItem("loading") {
        override fun isSameAs(item: WorldClockItem): Boolean = item == Loading
        override fun toString(): String = "Loading"
    }

    data class Item(
        val data: WorldClock
    ) : WorldClockItem(data.timezoneId) {
        override fun isSameAs(item: WorldClockItem): Boolean {
            // Two entries count as the same row when their names match, even if their timezone ids
            // differ.
            return item is Item && item.data.name == data.name
        }
    }

    abstract fun isSameAs(item: WorldClockItem): Boolean
}
