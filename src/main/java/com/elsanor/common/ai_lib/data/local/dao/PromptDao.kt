package com.elsanor.common.ai_lib.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.elsanor.common.ai_lib.data.local.entity.PromptEntity
import kotlinx.coroutines.flow.Flow

/**
 * DAO cho prompt với hỗ trợ phân trang
 */
@Dao
interface PromptDao {
    /**
     * Lấy tất cả prompt theo category với paging
     *
     * @param categoryId Id của category
     * @return PagingSource chứa danh sách prompt
     */
    @Query("SELECT * FROM PromptEntity WHERE categoryId = :categoryId ORDER BY id ASC")
    fun pagingSource(categoryId: Int): PagingSource<Int, PromptEntity>
    /**
     * Pages all prompts across every category, in id order, so page contents stay stable while
     * rows are appended.
     */
    @Query("SELECT * FROM PromptEntity ORDER BY id ASC")
    fun pagingSourceTest(): PagingSource<Int, PromptEntity>

    /**
     * Lấy tất cả prompt của category
     *
     * @return Flow chứa danh sách prompt
     */
    @Query("SELECT * FROM PromptEntity WHERE categoryId = :categoryId ORDER BY id ASC")
    fun getAllToCategoryId(categoryId: Int): Flow<List<PromptEntity?>>
    /**
     * Emits a fresh list, possibly empty, on every change to the PromptEntity table, including
     * report and unlock updates.
     */
    @Query("SELECT * FROM PromptEntity ORDER BY id ASC")
    fun getAll(): Flow<List<PromptEntity?>>

    /**
     * Emits null while no prompt has this id, and re-emits after the row is inserted, updated or
     * deleted.
     */
    @Query("SELECT * FROM PromptEntity WHERE id = :id")
    fun getPromptByIdFlow(id: Int): Flow<PromptEntity?>


    /**
     * Chèn dữ liệu vào cơ sở dữ liệu
     *
     * @param item Prompt cần chèn
     * @return Id của item chèn
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: PromptEntity): Long?

    /**
     * Chèn nhiều item vào cơ sở dữ liệu
     *
     * @param items Danh sách item cần chèn
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<PromptEntity>)

    /**
     * Cập nhật thông tin của một prompt
     *
     * @param item Prompt cần cập nhật
     */
    @Update
    suspend fun update(item: PromptEntity)

    /**
     * Xóa các prompt
     *
     * @param items Danh sách prompt cần xóa
     */
    @Delete
    suspend fun delete(items: List<PromptEntity>)

    /**
     * Xóa dữ liệu (toàn bộ) trong cơ sở dữ liệu
     */
    @Query("DELETE FROM PromptEntity")
    suspend fun deleteAll()

    /**
     * Room expands the list into one bound parameter per id, so SQLite's bound-variable limit caps
     * the list size. An empty list matches no rows.
     */
    @Query("SELECT * FROM PromptEntity WHERE id IN (:ids)")
    suspend fun getExistingByIds(ids: List<Int>): List<PromptEntity>?
    @Query("DELETE FROM PromptEntity")
    suspend fun clearAll()

    /**
     * Đánh dấu prompt đã bị "Report"
     * @param id ID của prompt
     */

    @Query("UPDATE PromptEntity SET isReport = 1 WHERE id = :id")
    fun reportPromptById(id: Int)

    /**
     * Đánh dấu prompt đã được mở khóa
     * @param id ID của prompt
     */

    @Query("UPDATE PromptEntity SET isUnlock = 1 WHERE id = :id")
    fun updateIsUnlockPromptById(id: Int)

}
