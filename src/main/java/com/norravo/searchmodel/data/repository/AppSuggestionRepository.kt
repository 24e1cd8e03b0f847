/*
 * Backs the suggestion interface with the shared module database, converting stored entities to
 * models when loading and models to entities when saving.
 */
package com.norravo.searchmodel.data.repository

import android.content.Context
import com.norravo.searchmodel.app_suggestion.AppSuggestModel
import com.norravo.searchmodel.app_suggestion.SuggestionRepository
import com.norravo.searchmodel.app_suggestion.suggestion_data.AppSuggestEntity
import com.norravo.searchmodel.data.dao.AppSuggestDao
import com.norravo.searchmodel.data.module_db.ModuleDatabase

class AppSuggestionRepository(
    context: Context
) : SuggestionRepository {

    private val database: ModuleDatabase = ModuleDatabase.getInstance(context)
    private val dao: AppSuggestDao = database.appSuggestDao()

    override suspend fun loadSuggestions(): List<AppSuggestModel> {
        // Each stored row is mapped through AppSuggestEntity.toModel, so an empty table yields an
        // empty list.
        return dao.getAllSuggestions().map { AppSuggestEntity.toModel(it) }
    }

    override suspend fun saveSuggestion(appSuggestModel: AppSuggestModel) {
        val entity = AppSuggestEntity.fromModel(appSuggestModel)
        // The lookup key is the component name's string form, and whether a row already exists
        // decides between update and insert.
        val existing = dao.getSuggestionById(appSuggestModel.componentName.toString())
        if (existing != null) {
            dao.updateSuggestion(entity)
        } else {
            dao.insertSuggestion(entity)
        }
    }

}
