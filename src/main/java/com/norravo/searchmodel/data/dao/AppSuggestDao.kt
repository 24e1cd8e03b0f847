/*
 * Room data-access interface for the app_suggestions table, offering suspend reads of all rows or
 * one by id, plus insert with replace-on-conflict, update and delete by id.
 */
package com.norravo.searchmodel.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.norravo.searchmodel.app_suggestion.suggestion_data.AppSuggestEntity

@Dao
interface AppSuggestDao {
    @Query("SELECT * FROM app_suggestions")
    suspend fun getAllSuggestions(): List<AppSuggestEntity>

    /**
     * Returns null when no row has the given id.
     */
    @Query("SELECT * FROM app_suggestions WHERE id = :id")
    suspend fun getSuggestionById(id: String): AppSuggestEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSuggestion(suggestion: AppSuggestEntity)

    /**
     * Room matches the row by the entity's primary key; if no row matches, nothing is written.
     */
    @Update
    suspend fun updateSuggestion(suggestion: AppSuggestEntity)

    @Query("DELETE FROM app_suggestions WHERE id = :id")
    suspend fun deleteSuggestion(id: String)
}
