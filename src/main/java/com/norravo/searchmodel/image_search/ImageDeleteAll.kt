/*
 * A callback that gives a single completion signal and carries no data.
 */
package com.norravo.searchmodel.image_search

interface ImageDeleteAll {
    fun onComplete()
}
