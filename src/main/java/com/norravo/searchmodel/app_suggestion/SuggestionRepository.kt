/*
 * Declares suspending operations to load all app suggestion records and save one.
 */
package com.norravo.searchmodel.app_suggestion

interface SuggestionRepository {
    suspend fun loadSuggestions(): List<AppSuggestModel>
    suspend fun saveSuggestion(appSuggestModel: AppSuggestModel)
}
