/*
 * Turns a searchable object into the text-and-owner pair the search scans.
 */
package com.norravo.searchmodel.text_search

interface DefaultSearchEntity {
    fun toSearchItem(): DefaultSearchItem
}
