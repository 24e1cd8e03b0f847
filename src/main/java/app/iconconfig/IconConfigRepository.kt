package app.iconconfig

import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import com.norravo.iconconfig.room.CustomConfigDatabase
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Most methods catch Exception and return null, false or an empty list instead of throwing; the
 * blocking, suspending and callback variants share one four-name lookup order and one
 * Main-dispatcher scope.
 */
class IconConfigRepository private constructor(private val context: Context) {

    private val dao: IconConfigDao = CustomConfigDatabase.getInstance(context).iconConfigDao()
    /**
     * Callback-style methods launch on this Main-dispatcher scope, so IconConfigCallback.onResult
     * runs on the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Receives the found, inserted or updated AppShortcut, or null when the lookup missed or the
     * DAO call threw.
     */
    interface IconConfigCallback {
        fun onResult(conf: AppShortcut?)
    }

    companion object {
        private var instance: IconConfigRepository? = null

        /**
         * Lazily creates one shared repository tied to the application context, so an Activity
         * context passed in is not retained; later calls ignore their argument and return the
         * first instance.
         */
        fun from(appContext: Context): IconConfigRepository {
            if (instance == null) {
                instance = IconConfigRepository(appContext.applicationContext)
            }
            return instance!!
        }
    }

    /**
     * Remove a package from database
     */
    fun removePackage(packageName: String) {
        // Exceptions from the delete are discarded, so callers cannot tell a failed delete from a
        // successful one.
        try {
            dao.deleteByPackage(packageName)
        } catch (th: Exception) {
            // swallow
        }
    }

    /**
     * Load all icon configurations
     */
    fun loadAll(): List<AppShortcut?> {
        try {
            return dao.findAll()
        } catch (th: Exception) {
            // A DAO failure yields an empty list, the same result as an empty table.
            return emptyList<AppShortcut?>()
        }
    }

    /**
     * Suspending lookup by ComponentName using multiple representations:
     * short and full form, each as-is and with '$' escaped as %24.
     */
    suspend fun findForComponent(cn: ComponentName): AppShortcut? {
        // Names are tried in order and the first non-null row wins; for package com.example and
        // class com.example.Main$Inner the lookups are com.example/.Main$Inner, then
        // com.example/com.example.Main$Inner, then the same two with $ replaced by %24.
        try {
            // 1) short form
            var res: AppShortcut? = dao.findByNameSuspend(cn.flattenToShortString())
            if (res != null) return res
            // 2) full form
            res = dao.findByNameSuspend(cn.flattenToString())
            if (res != null) return res
            // 3) short form with %24
            res = dao.findByNameSuspend(cn.flattenToShortString().replace("$", "%24"))
            if (res != null) return res
            // 4) full form with %24
            return dao.findByNameSuspend(cn.flattenToString().replace("$", "%24"))
        } catch (th: Exception) {
            // An exception from any of the four queries ends the search with null, without trying
            // the remaining forms.
            return null
        }
    }
    /**
     * Load icon config for given ComponentName (asynchronous)
     */
    fun loadIconConfig(cn: ComponentName, callback: IconConfigCallback) {
        // The coroutine starts on the Main dispatcher; whether the query leaves the main thread
        // depends on the DAO's suspend implementation.
        scope.launch {
            try {
                val conf = findForComponent(cn)
                callback.onResult(conf)
            } catch (th: Exception) {
                callback.onResult(null)
            }
        }
    }

    /**
     * Blocking counterpart of findForComponent with the same four-name order; the elvis chain
     * stops at the first non-null row, and a miss or an exception both give null.
     */
    fun findConfigSync(cn: ComponentName): AppShortcut? {
        try {
            val result =  dao.findByName(cn.flattenToShortString())
                ?: dao.findByName(cn.flattenToString())
                ?: dao.findByName(cn.flattenToShortString().replace("$", "%24"))
                ?: dao.findByName(cn.flattenToString().replace("$", "%24"))
            if(result!= null)
                return result

        } catch (th: Exception) {
            return null
        }

        return  null;
    }

    fun findByPackage(packageName: String): AppShortcut? {
        try {
            return dao.findByPackage(packageName)
        } catch (th: Exception) {
            return null
        }
    }

    suspend fun loadAllSuspend(): List<AppShortcut?> {
        try {
            // A null DAO result throws on !!, which the catch turns into an empty list, so callers
            // never receive null.
            return dao.loadAllSuspend()!!
        } catch (th: Exception) {
            return emptyList<AppShortcut?>()
        }
    }

    suspend fun loadBitmapAsync(path: String): Bitmap? {
        // Decoding runs on the IO dispatcher, so a caller on the main thread is not blocked by
        // file reads.
        return withContext(Dispatchers.IO)
        {
            decodeBitmap(path)
        }
    }

    fun decodeBitmap(path: String)
    : Bitmap? {
        return try {
            // decodeFile returns null when the file is missing or not a decodable image; other
            // exceptions are logged and also yield null.
            BitmapFactory.decodeFile(path)
        } catch (th: Exception) {
            Log.e("IconConfigRepository", "getIconSync: ", th)
            null
        }
    }

    suspend fun storeSuspend(iconConfig: AppShortcut) {
        try {
            // Insert failures are swallowed; callers that need the outcome can use
            // storeWithCallback.
            dao.insertSuspend(iconConfig)
        } catch (th: Exception) {
        }
    }

    fun storeWithCallback(iconConfig: AppShortcut, cb: IconConfigCallback?) {
        scope.launch {
            try {
                // A failed insert reaches the callback as null.
                dao.insertSuspend(iconConfig)
                // The callback receives the object that was passed in, not a row re-read from the
                // database.
                cb?.onResult(iconConfig)
            } catch (th: Exception) {
                cb?.onResult(null)
            }
        }
    }
    /**
     * Insert shortcut config directly into the DB (blocking DAO insert)
     */
    fun insertConfig(iconConfig: AppShortcut) {
        try {
            dao.insert(iconConfig)
        } catch (th: Exception) {
            // swallow
        }
    }

    /**
     * Check if shortcut already exists in DB for given ComponentName
     */
    fun exists(cn: ComponentName): Boolean {
        try {
            // The || chain stops at the first name form with a nonzero count, so at most four
            // count queries run; a DAO exception reports false, as if absent.
            return (dao.countByName(cn.flattenToShortString()) > 0) || (dao.countByName(cn.flattenToString()) > 0) ||
                    (dao.countByName(cn.flattenToShortString().replace("$", "%24")) > 0) ||
                    (dao.countByName(cn.flattenToString().replace("$", "%24")) > 0)
        } catch (th: Exception) {
            return false
        }
    }

    /**
     * Disable and update config
     */
    fun disableAndSave(iconConfig: AppShortcut, callback: IconConfigCallback) {
        // The flag changes on the caller's object before the update launches, so it stays false in
        // memory even when the update fails and the callback gets null.
        iconConfig.enabled = false
        updateWithCallback(iconConfig, callback)
    }

    /**
     * Save the icon bitmap as PNG and return its absolute path
     */
    fun saveBitmapToFile(
        iconConfig: AppShortcut,
        bitmap: Bitmap
    ): String? {
        try {
            val dir = File(context.filesDir, "iconconfig")
            if (!dir.exists()) dir.mkdirs()
            // The name comes from the hash of the intent's URI string, so configs with identical
            // intents map to one file and each save overwrites it.
            val fileName = "icon_" + iconConfig.intent.toUri(0).hashCode() + ".png"
            val outFile = File(dir, fileName)
            // use closes the stream after compressing, also when compress throws, and the block's
            // value, the absolute path, becomes the result.
            val localFile = FileOutputStream(outFile).use { f ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, f)
                outFile.absolutePath
            }
            return localFile
        } catch (th: Exception) {
            // Any IO or encoding failure is logged and turns into a null path.
            Log.e("IconConfigRepository", "saveIconBlocking: ", th)
            return null
        }
    }

    suspend fun saveBitmapSuspend(
        iconConfig: AppShortcut,
        nic: Bitmap
    ): String? {
        // Moves the blocking file write onto the IO dispatcher.
        return withContext(Dispatchers.IO)
        {
            saveBitmapToFile(iconConfig, nic)
        }
    }

    /**
     * Update DB
     */
    suspend fun updateSuspend(iconConfig: AppShortcut) {
        try {
            // Update failures are discarded without logging; updateWithCallback reports them as
            // null instead.
            dao.updateSuspend(iconConfig)
        } catch (th: Exception) {
        }
    }

    /**
     * Update entry in DB with callback
     */
    fun updateWithCallback(iconConfig: AppShortcut, cb: IconConfigCallback?) {
        scope.launch {
            try {
                // As in storeWithCallback, a failure here reaches the callback as null.
                dao.updateSuspend(iconConfig)
                cb?.onResult(iconConfig)
            } catch (th: Exception) {
                cb?.onResult(null)
            }
        }
    }

    fun deleteConfig(iconConfig: AppShortcut) {
        try {
            // Delete failures are swallowed, like the other blocking writes.
            dao.delete(iconConfig)
        } catch (th: Exception) {
        }
    }
}
