/*
 * Declares the Room queries that read and write LockScreenItem rows keyed by lockid. Reads come as
 * suspend calls or as one blocking single-row lookup, and getAll filters by fold state in id
 * order. Inserts and updates replace on conflict, and updatePathHome rewrites only the
 * home-wallpaper columns of one row.
 */
package com.android.launcher3.settings.wallpaper.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.android.launcher3.settings.wallpaper.model.LockScreenItem

@Dao
interface LockScreenDao {

    @Query("SELECT * FROM LockScreenItem where lockid = :lockId")
    suspend fun getLockById(lockId: Long): LockScreenItem?

    @Query("SELECT * FROM LockScreenItem where lockid = :lockId")
    fun getLockByIdBlocking(lockId: Long): LockScreenItem?

    @Query("SELECT * FROM LockScreenItem WHERE is_fold_out = :isFoldOut ORDER BY lockid ASC")
    suspend fun getAll(isFoldOut: Boolean): List<LockScreenItem>

    /**
     * Returns the row id. A lockId already in the table overwrites that row, and lockId 0 lets
     * Room generate a new key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLockItem(items: LockScreenItem): Long

    @Delete
    suspend fun deleteLockItem(items: LockScreenItem)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateLockItem(items: LockScreenItem)

    /**
     * Every other column keeps its value, and an id with no matching row changes nothing.
     */
    @Query("UPDATE LockScreenItem SET path_wallpaper_home = :path , path_wallpaper_home_blur = :blurPath , wallpaper_home_type = :type , wallpaper_home_color = :color , wallpaper_home_blur = :isBlur , wallpaper_home_original_path = :originalPath "+ "WHERE lockid = :id")
    suspend fun updatePathHome(path: String ,blurPath: String,type:Int,color:String,isBlur:Boolean,originalPath:String,id: Long)

}
