/*
 * Builds the suggestion repository, returning the Room-backed AppSuggestionRepository behind the
 * SuggestionRepository interface.
 */
package com.norravo.searchmodel.app_suggestion.suggestion_data

import android.content.Context
import com.norravo.searchmodel.app_suggestion.SuggestionRepository
import com.norravo.searchmodel.data.repository.AppSuggestionRepository

/**
 * Factory for suggestion repositories
 */
object SuggestionRepositoryFactory {

    /**
     * Creates Room-based repository
     */
    fun createRoomRepository(context: Context): SuggestionRepository {
        // Each call constructs a new instance.
        return AppSuggestionRepository(context)
    }
}
