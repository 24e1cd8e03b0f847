/*
 * Callbacks for deleting one item and for receiving a full reordered list.
 */
package com.elsanor.clockios.lib.common.view

interface BaseClockItemListener<T> {
    fun onDelete(item: T)
    fun onRearrange(list: List<T>)
}
