/*
 * Room access for image_label_results rows, looked up by image uri. Reads fetch one row by uri,
 * all rows newest first, or only the uris; writes replace on conflict, and deletion removes one
 * row or the whole table.
 */
package com.norravo.searchmodel.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.norravo.searchmodel.image_search.ImageLabelResult

@Dao
interface ImageLabelDao {
    /**
     * Returns the SQLite rowid of the written row; with REPLACE a conflicting row is deleted and a
     * new one inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(imageLabelResult: ImageLabelResult): Long

    @Update
    suspend fun update(imageLabelResult: ImageLabelResult)

    /**
     * LIMIT 1 keeps a single row even if several share the uri; null when none match.
     */
    @Query("SELECT * FROM image_label_results WHERE uri = :uri LIMIT 1")
    suspend fun getImageLabelByUri(uri: String): ImageLabelResult?

    @Query("SELECT * FROM image_label_results ORDER BY timestamp DESC")
    suspend fun getAllImageLabels(): List<ImageLabelResult>

    @Query("SELECT uri FROM image_label_results")
    suspend fun getAllIndexedUris(): List<String>

    @Delete
    suspend fun delete(imageLabelResult: ImageLabelResult)

    /**
     * Clears every row in one statement, unlike delete, which removes one row matched by primary
     * key.
     */
    @Query("DELETE FROM image_label_results")
    suspend fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(imageLabelResults: List<ImageLabelResult>)
}
