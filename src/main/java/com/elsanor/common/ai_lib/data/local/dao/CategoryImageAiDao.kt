/*
 * Room access to the category_image_ai table. List reads sort rows by the `order` column, lowest
 * first; the id lookup and the isPro read do not sort. Writes insert, update or delete whole
 * entities.
 */
package com.elsanor.common.ai_lib.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.elsanor.common.ai_lib.data.local.entity.CategoryImageAiEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CategoryImageAiDao {

    @Query("SELECT * FROM category_image_ai ORDER BY `order` ASC")
    suspend fun getAll(): List<CategoryImageAiEntity>

    /**
     * Room re-runs this query and emits a fresh list each time the table changes.
     */
    @Query("SELECT * FROM category_image_ai ORDER BY `order` ASC")
    fun getAllFlow(): Flow<List<CategoryImageAiEntity>>

    /**
     * hidden is stored as an integer, so 0 keeps only rows whose hidden flag is false.
     */
    @Query("SELECT * FROM category_image_ai WHERE hidden = 0 ORDER BY `order` ASC")
    suspend fun getVisible(): List<CategoryImageAiEntity>

    @Query("SELECT * FROM category_image_ai WHERE id = :id")
    suspend fun getById(id: Int): CategoryImageAiEntity?

    @Query("SELECT * FROM category_image_ai WHERE isPro = 1")
    suspend fun getProCategories(): List<CategoryImageAiEntity>

    /**
     * REPLACE drops any row with the same primary key and inserts this one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(category: CategoryImageAiEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(categories: List<CategoryImageAiEntity>)

    /**
     * Rows are matched by primary key; an entity with no matching row changes nothing.
     */
    @Update
    suspend fun update(category: CategoryImageAiEntity)

    @Update
    suspend fun updateAll(categories: List<CategoryImageAiEntity>)

    @Delete
    suspend fun delete(category: CategoryImageAiEntity)

    @Query("DELETE FROM category_image_ai")
    suspend fun deleteAll()
}
