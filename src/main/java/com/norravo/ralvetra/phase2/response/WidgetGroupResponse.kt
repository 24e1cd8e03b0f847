/*
 * Holds a Gson-parsed widget group: an id, a category and a widget list read from JSON key
 * "widget".
 */
package com.norravo.ralvetra.phase2.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so JSON with a key missing still parses.
 */
data class WidgetGroupResponse  (
    @field:SerializedName("id") val id: Int?,
    @field:SerializedName("category") val category: CategoryResponse?,
    @field:SerializedName("widget") val widgets: List<WidgetResponse>?,
)
