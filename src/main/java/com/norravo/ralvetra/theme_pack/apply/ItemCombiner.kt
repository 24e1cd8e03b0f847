/*
 * Pairs the base items with the optional selected icon pack, unchanged, as one value.
 */
package com.norravo.ralvetra.theme_pack.apply

import theme.item.ListItem

class ItemCombiner {
    fun combineItems(
        baseItems: List<ListItem>,
        selected: ListItem.IconPackItem?
    ): Pair<List<ListItem>, ListItem.IconPackItem?> {
        return baseItems to selected
    }
}
