/*
 * Contract for search entries that each convert into an AppModel.
 */
package com.norravo.searchmodel.apps_search

interface AppSearchEntity {
    fun toSearchItem(): AppModel
}
