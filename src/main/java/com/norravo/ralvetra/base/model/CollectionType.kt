package com.norravo.ralvetra.base.model

/**
 * Which list of a content kind a screen shows: everything, a collection, the user's favourites,
 * the featured page, the user's own (bought or downloaded) items, suggestions for an item, or the
 * top list.
 */
enum class CollectionType {
    ALL,
    COLLECTION,
    FAVORITE,
    FEATURED,
    MINE,
    SUGGESTION,
    TOP
}
