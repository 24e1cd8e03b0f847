/*
 * Nullable category record with defaults, so any field may be omitted.
 */
package com.norravo.ralvetra.icon_studio.data

data class IconCategory(
    val id: Int? = -1,
    val name: String? = "",
    val isNew: Boolean? = false,
    val weight: Int? = 0
)
