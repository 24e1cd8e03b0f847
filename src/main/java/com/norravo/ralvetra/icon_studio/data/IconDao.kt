/*
 * Room access to the icon_studio table. The same newest-first listing of rows with positive id is
 * offered as a Flow, a blocking list, a PagingSource, a suspend list and an offset page. Writes
 * use REPLACE inserts and updates, an IGNORE insert, and deletes by entity or by id list.
 */
package com.norravo.ralvetra.icon_studio.data

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.norravo.ralvetra.icon_studio.model.IconModel
import kotlinx.coroutines.flow.Flow

@Dao
interface IconDao {
    /**
     * Rows with id 0 or below are left out, and id DESC breaks ties on equal updated_time so the
     * order stays stable.
     */
    @Query("SELECT * FROM icon_studio WHERE id > 0 ORDER BY updated_time DESC, id DESC")
    @Transaction
    fun getAllFlow(): Flow<List<IconModel>>

    @Query("SELECT * FROM icon_studio WHERE id > 0 ORDER BY updated_time DESC, id DESC")
    fun getAllBlocking(): List<IconModel>

    @Query("SELECT * FROM icon_studio WHERE id > 0 ORDER BY updated_time DESC, id DESC")
    fun getAllPaging(): PagingSource<Int, IconModel>

    @Query("SELECT * FROM icon_studio WHERE id > 0 ORDER BY updated_time DESC, id DESC")
    suspend fun getAll(): List<IconModel>

    /**
     * With limit 20 and offset 40, this returns the 41st to 60th rows in the same order.
     */
    @Query("SELECT * FROM icon_studio WHERE id > 0 ORDER BY updated_time DESC, id DESC LIMIT :limit OFFSET :offset")
    suspend fun getAllByOffset(limit: Int, offset: Int): List<IconModel>

    @Query("SELECT COUNT(id) FROM icon_studio WHERE id > 0")
    suspend fun getIconPackCount(): Int

    @Query("SELECT COUNT(id) FROM icon_studio WHERE id > 0 AND name = :name")
    suspend fun countIconByName(name: String): Int

    @Query("SELECT * FROM icon_studio WHERE id = :id")
    @Transaction
    fun getIconSync(id: Int): IconModel?

    @Query("SELECT * FROM icon_studio WHERE id = :id")
    suspend fun getIcon(id: Int): IconModel

    /**
     * REPLACE drops a row with a conflicting key before inserting, and the returned Long is the
     * new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBlocking(icon: IconModel): Long

    /**
     * IGNORE leaves an existing row with the same key untouched.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    @Transaction
    suspend fun insertIfNotExist(icon: IconModel)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    suspend fun insert(icons: List<IconModel>)

    @Transaction
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(icon: List<IconModel>)

    @Query("DELETE FROM icon_studio WHERE id in (:ids)")
    @Transaction
    suspend fun deleteIcons(ids: List<Int>)

    @Delete
    suspend fun deleteIcon(icon: IconModel)

    /**
     * Only rows typed 'SERVER' match, so a row of another type with this server_id gives null.
     */
    @Query("SELECT * FROM icon_studio WHERE server_id = :serverId AND type = 'SERVER'")
    suspend fun getByServerId(serverId: Int): IconModel?
}
