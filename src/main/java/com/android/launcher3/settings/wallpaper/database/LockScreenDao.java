/*
 * Declares the database operations on LockScreenItem rows. Insert, update, delete and the lookups
 * are suspending calls that take a Kotlin Continuation. There is also one blocking lookup by id,
 * and one partial update that rewrites only the home-wallpaper columns of a row.
 */
package com.android.launcher3.settings.wallpaper.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.android.launcher3.settings.wallpaper.model.LockScreenItem;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface LockScreenDao {
    @Delete
    Object deleteLockItem(LockScreenItem lockScreenItem, Continuation<? super Unit> continuation);

    /**
     * Filters on the fold-out flag, which is stored as 1 for true and 0 for false.
     */
    @Query("SELECT * FROM lockscreenitem WHERE is_fold_out = :isFolderOut")
    Object getAll(boolean isFolderOut, Continuation<? super List<LockScreenItem>> continuation);

    /**
     * Suspending single-row lookup. It gives null when no row has this lockId.
     */
    @Query("SELECT * FROM lockscreenitem WHERE lockId LIKE :id")
    Object getLockById(long id, Continuation<? super LockScreenItem> continuation);

    /**
     * Blocking form of getLockById. It reads on the calling thread and must not be called while a
     * suspending transaction is open.
     */
    @Query("SELECT * FROM lockscreenitem WHERE lockId LIKE :lockId")
    LockScreenItem getLockByIdBlocking(long lockId);

    /**
     * Inserting an item whose lockId already exists overwrites that whole
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertLockItem(LockScreenItem lockScreenItem, Continuation<? super Long> continuation);

    @Update
    Object updateLockItem(LockScreenItem lockScreenItem, Continuation<? super Unit> continuation);

    /**
     * Changes only the six home-wallpaper columns of the row whose lockId equals id and leaves
     * every other column as it was. If no row has that id, nothing changes.
     */
    @Query("UPDATE lockscreenitem SET path_wallpaper_home = :pathHome, path_wallpaper_home_blur = :pathBlur, wallpaper_home_type = :typeWallpaper, wallpaper_home_color = :colorEffect, wallpaper_home_blur = :isBlur, wallpaper_home_original_path = :originalPath WHERE lockId = :id")
    Object updatePathHome(String pathHome, String pathBlur, int typeWallpaper, String colorEffect, boolean isBlur, String originalPath, long id, Continuation<? super Unit> continuation);
}
