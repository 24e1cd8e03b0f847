/*
 * Suspending source that supplies a list of AppSuggestModel entries.
 */
package com.norravo.searchmodel.app_suggestion

interface OldSuggestionRepository {
    suspend fun getOldSuggestionApps(): List<AppSuggestModel>
}
