/*
 * Room access to the icon_config table, where rows are found by a substring match on their intent
 * column rather than by key. Several queries come in blocking and suspend forms over identical
 * SQL, and inserts and updates replace on conflict.
 */
package com.norravo.iconconfig.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface IconConfigDao {

    @Query("SELECT * FROM icon_config")
    fun findAll(): List<IconConfig>?

    @Query("SELECT * FROM icon_config WHERE intent LIKE '%' || :cn || '%'")
    fun getByComponentName(cn: String?): IconConfig?

    @Query("SELECT * FROM icon_config WHERE intent LIKE '%' || :cn || '%'")
    suspend fun getByComponentNameAsync(cn: String?): IconConfig?


    @Query("SELECT * FROM icon_config WHERE intent LIKE '%' || :packageName || '%' LIMIT 1")
    suspend fun getByPackageNameAsync(packageName: String?): IconConfig?

    @Query("DELETE FROM icon_config WHERE intent LIKE '%' || :packageName || '%'")
    @Transaction
    fun deleteByPackageSync(packageName: String)

    /**
     * The LIKE pattern deletes every row whose intent contains packageName anywhere, so a name
     * that is a prefix of another package also removes that package's rows.
     */
    @Query("DELETE FROM icon_config WHERE intent LIKE '%' || :packageName || '%'")
    @Transaction
    suspend fun deleteByPackageAsync(packageName: String)

    /**
     * Without ORDER BY, LIMIT 1 returns whichever matching row SQLite yields first when several
     * intents contain the name; getAllByPackageName returns them all.
     */
    @Query("SELECT * FROM icon_config WHERE intent LIKE '%' || :packageName || '%' LIMIT 1")
    fun getByPackageName(packageName: String?): IconConfig?

    @Query("SELECT * FROM icon_config WHERE intent LIKE '%' || :packageName || '%'")
    fun getAllByPackageName(packageName: String?): MutableList<IconConfig>?

    @Query("SELECT * FROM icon_config WHERE intent LIKE '%' || :packageName || '%'")
    suspend fun getAllByPackageNameAsync(packageName: String?): List<IconConfig>

    /**
     * A count above zero means a hidden match exists; a null cn makes the pattern NULL, so nothing
     * matches and the count is 0.
     */
    @Query("SELECT COUNT(1) FROM icon_config WHERE is_hided = 1 AND intent LIKE '%' || :cn || '%'")
    fun findHidedComponentName(cn: String?): Int

    @Query("SELECT COUNT(1) FROM icon_config WHERE is_hided = 1 AND intent LIKE '%' || :packageName || '%'")
    fun findHidedPackageName(packageName: String): Int

    @Query("SELECT * FROM icon_config WHERE is_hided = 1")
    suspend fun getHiddenApp(): List<IconConfig>

    /**
     * REPLACE removes any row that conflicts on a unique key before inserting; the returned Long
     * is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(iconConfig: IconConfig): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSync(iconConfig: IconConfig): Long

    @Delete
    suspend fun delete(iconConfig: IconConfig): Int

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(iconConfig: IconConfig): Int

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateSync(iconConfig: IconConfig): Int


    /**
     * Nulls the icon column on every row and keeps the other settings.
     */
    @Transaction
    @Query("UPDATE icon_config SET icon = null")
    fun clearIcon()

}
