package com.norravo.ralvetra.view

/**
 * Plain data holder; all fields are mutable and non-null.
 */
data class ItemBanner (
    var type: Int,
    var title: String,
    var des: String,
    var bg: List<String>,
    var image: String,
    var listId: List<Int>,
    /** Shown to subscribers only; absent in the JSON means shown to everyone. */
    var isSubsc: Boolean = false,
)
