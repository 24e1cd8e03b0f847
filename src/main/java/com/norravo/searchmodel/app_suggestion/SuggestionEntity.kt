/*
 * Lets an entity convert itself into an AppSuggestModel.
 */
package com.norravo.searchmodel.app_suggestion

interface SuggestionEntity {

    fun toSuggestItem(): AppSuggestModel
}
