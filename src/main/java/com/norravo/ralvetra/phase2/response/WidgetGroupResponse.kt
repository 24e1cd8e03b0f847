package com.norravo.ralvetra.phase2.response

import Og.c_2

/**
 * Every field is nullable, so callers must handle each being absent.
 */
data class WidgetGroupResponse  (
    @field:c_2("id") val id: Int?,
    @field:c_2("category") val category: CategoryResponse?,
    @field:c_2("widget") val widgets: List<WidgetResponse>?,
)
