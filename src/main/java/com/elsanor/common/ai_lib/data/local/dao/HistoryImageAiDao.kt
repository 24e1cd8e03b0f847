/*
 * Room DAO for AI image history rows, which carry a local id, a server-side idServer, an imageUrl
 * and a report flag. insertOrUpdateAll merges a batch of server items into the table. It matches
 * each item by idServer and keeps the stored row's local id and isReport. The remaining queries
 * read or set the report flag by id or by imageUrl, or expose the rows newest first as a Flow or a
 * PagingSource.
 */
package com.elsanor.common.ai_lib.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Delete
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.elsanor.common.ai_lib.data.local.entity.HistoryImageAiEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface HistoryImageAiDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: HistoryImageAiEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(images: List<HistoryImageAiEntity>)

    @Query("SELECT * FROM HistoryImageAiEntity ORDER BY updatedAt DESC")
    fun getAll(): Flow<List<HistoryImageAiEntity>>

    @Query("SELECT * FROM HistoryImageAiEntity WHERE idServer IN (:idServers)")
    suspend fun findAllByIdServer(idServers: List<String>): List<HistoryImageAiEntity>

    @Update
    suspend fun update(item: HistoryImageAiEntity)

    @Update
    suspend fun updateAll(images: List<HistoryImageAiEntity>)

    @Transaction
    suspend fun insertOrUpdateAll(images: List<HistoryImageAiEntity>) {
        // One IN query loads all stored rows that match the batch. If several stored rows share an
        // idServer, associateBy keeps the last one returned.
        val ids = images.map { it.idServer }

        // Chỉ load những bản ghi có idServer trùng
        val existing = findAllByIdServer(ids).associateBy { it.idServer }

        val toInsert = mutableListOf<HistoryImageAiEntity>()
        val toUpdate = mutableListOf<HistoryImageAiEntity>()

        for (item in images) {
            val old = existing[item.idServer]
            if (old != null) {
                // có thì update
                toUpdate.add(item.copy(id = old.id, isReport = old.isReport))
            } else {
                // chưa có thì insert
                toInsert.add(item)
            }
        }

        // Both writes run inside the same transaction. An item absent from the table is inserted
        // as given, with its own id and isReport.
        insertAll(toInsert)
        updateAll(toUpdate)
    }


    @Delete
    suspend fun delete(item: HistoryImageAiEntity)

    @Query("DELETE FROM HistoryImageAiEntity WHERE id = :id")
    suspend fun deleteById(id: Long)


    /**
     * Same ordering as getAll, but paged.
     */
    @Query("SELECT * FROM HistoryImageAiEntity ORDER BY updatedAt DESC")
    fun pagingSource(): PagingSource<Int, HistoryImageAiEntity>

    @Query("DELETE FROM HistoryImageAiEntity")
    suspend fun deleteAll()

    @Query("UPDATE HistoryImageAiEntity SET isReport = :isReported WHERE id = :id")
    suspend fun updateReported(id: Long, isReported: Boolean)

    @Query("SELECT imageUrl FROM HistoryImageAiEntity WHERE isReport = 1")
    suspend fun getReportedImageUrls(): List<String>

    /**
     * LIMIT 1 reads the flag of only the first row with this URL, while updateReportedByUrl
     * changes every row with that URL.
     */
    @Query("SELECT isReport FROM HistoryImageAiEntity WHERE imageUrl = :imageUrl LIMIT 1")
    suspend fun isImageReported(imageUrl: String): Boolean

    @Query("UPDATE HistoryImageAiEntity SET isReport = :isReported WHERE imageUrl = :imageUrl")
    suspend fun updateReportedByUrl(imageUrl: String, isReported: Boolean)


}
