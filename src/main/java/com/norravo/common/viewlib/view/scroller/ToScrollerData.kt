/*
 * Lets an item supply the string the scroller indexes it by.
 */
package com.norravo.common.viewlib.view.scroller

interface ToScrollerData {
    fun toScrollerData(): String
}
