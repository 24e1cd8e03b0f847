/*
 * Pairs the text that is scanned with the entity returned on a match.
 */
package com.norravo.searchmodel.text_search

data class DefaultSearchItem(val textToSearch: String, val entity: DefaultSearchEntity)
