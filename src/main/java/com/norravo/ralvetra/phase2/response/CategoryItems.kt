package com.norravo.ralvetra.phase2.response

import theme.item.ListItem

/** The category's list item; an item without a category gets an empty one (id 0, no name). */
fun CategoryResponse?.toItemOrEmpty(): ListItem.CategoryItem =
    (this ?: CategoryResponse(null, null, null, null, null)).toItem()
