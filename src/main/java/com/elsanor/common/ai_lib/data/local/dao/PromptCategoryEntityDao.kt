/*
 * Room access to the PromptCategoryEntity table. Inserts replace rows whose key conflicts, while
 * update and delete match rows by primary key. Reads return one row by id, a PagingSource sorted
 * by the order column ascending, or an unsorted Flow of the whole table that emits again after the
 * table changes.
 */
package com.elsanor.common.ai_lib.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.elsanor.common.ai_lib.data.local.entity.PromptCategoryEntity
import kotlinx.coroutines.flow.Flow

/**
 * getSubCategoriesById is not a suspend function, so it runs its query on the calling thread and
 * returns null when no row has that id.
 */
@Dao
interface PromptCategoryEntityDao {
    // Insert
    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun insert(promptItemEntities: PromptCategoryEntity) : Long?

    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun insertAll(promptItemEntities: List<PromptCategoryEntity?>)

    // Update
    @Update
    suspend fun update(promptItemEntities: PromptCategoryEntity)

    // Delete
    @Delete
    suspend fun delete(promptItemEntities: List<PromptCategoryEntity>)

    // Delete all
    @Query("DELETE FROM PromptCategoryEntity")
    suspend fun deleteAll()

    // Get item by id
    @Query("SELECT * FROM PromptCategoryEntity WHERE id = :id")
    fun getSubCategoriesById(id: Int): PromptCategoryEntity?

    @Query("SELECT * FROM PromptCategoryEntity ORDER BY `order` ASC")
    fun pagingSource(): PagingSource<Int, PromptCategoryEntity>

    // Get all items as Flow
    @Query("SELECT * FROM PromptCategoryEntity")
    fun getAllModelsFlow(): Flow<List<PromptCategoryEntity?>?>

}
