package com.norravo.ralvetra.phase2.response

/**
 * A server answer that becomes a list item; name is the name the list shows.
 */
interface ResponseToItem<T> {
    val name: String

    fun toItem(): T
}
