/*
 * Row data for AppearanceAdapter: title, mode reported on click, and mutable checked flag.
 */
package com.norravo.common.viewlib.adapter

data class AppearanceModel(
    val name: String,
    val mode: Int,
    var checked: Boolean
)
