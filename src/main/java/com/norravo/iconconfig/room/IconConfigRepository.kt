/*
 * Wraps a database DAO for icon configuration records, looked up by package name or component
 * name, and turns SQLite disk I/O errors into null, empty or false results instead of exceptions.
 * Most operations come in up to three forms. Callback forms launch a coroutine on the main
 * dispatcher and report through Callback or ListCallback. Suspend forms run in the caller's
 * coroutine, and Sync forms call the DAO on the calling thread. Component lookups try up to four
 * spellings of the name and stop at the first match, and getInstance hands out one shared
 * repository built over the application context.
 */
package com.norravo.iconconfig.room

import android.content.ComponentName
import android.content.Context
import android.database.sqlite.SQLiteDiskIOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IconConfigRepository(context: Context) {
    /**
     * Coroutines launched here start on the main thread; whether each DAO call then leaves that
     * thread depends on the DAO.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private val iconConfigDao: IconConfigDao

    init {
        // The DAO is fetched once from the database's getInstance and shared by every method
        // below.
        iconConfigDao = CustomConfigDatabase.getInstance(context).iconConfigDao()
    }


    /**
     * The callback always receives null, so it signals only that the delete has finished, not
     * whether it worked.
     */
    fun deleteByPackageNameAsync(packageName: String, callback: Callback) {
        try {
            scope.launch {
                deleteByPackageNameAsync(packageName)
                callback.run(null)
            }
        } catch (e: SQLiteDiskIOException) {
            callback.run(null)
        }
    }

    /**
     * Disk errors are swallowed here, so a caller cannot tell a failed delete from a successful
     * one.
     */
    suspend fun deleteByPackageNameAsync(packageName: String) {
        try {
            iconConfigDao.deleteByPackageAsync(packageName)
        } catch (e: SQLiteDiskIOException) {

        }
    }

    /**
     * Blocks the calling thread until the DAO returns.
     */
    fun deleteByPackageNameSync(packageName: String) {
        try {
            iconConfigDao.deleteByPackageSync(packageName)
        } catch (e: SQLiteDiskIOException) {

        }
    }

    /**
     * On a disk error the callback gets null, which is distinct from the empty list produced when
     * no rows match.
     */
    fun getAllByPackageName(packageName: String, callback: ListCallback) {
        scope.launch {
            try {
                val list = iconConfigDao.getAllByPackageNameAsync(packageName)
                callback.run(list)
            } catch (e: SQLiteDiskIOException) {
                callback.run(null)
            }
        }
    }

    fun getAllByPackageNameSync(packageName: String): MutableList<IconConfig>? {
        return try {
            iconConfigDao.getAllByPackageName(packageName)

        } catch (e: SQLiteDiskIOException) {
            null
        }
    }

    /**
     * Unlike getAllByPackageNameSync, a disk error here yields an empty list rather than null.
     */
    fun getAllSync(): List<IconConfig>? {
        return try {
            iconConfigDao.findAll()

        } catch (e: SQLiteDiskIOException) {
            emptyList()
        }
    }

    fun getByComponentName(cn: ComponentName, callback: Callback) {
        scope.launch {
            try {
                val config = getByComponentName(cn)
                callback.run(config)
            } catch (e: SQLiteDiskIOException) {
                callback.run(null)
            }
        }
    }

    /**
     * Tries the short form first (e.g. "com.example/.Main"), then the full form
     * ("com.example/com.example.Main"), then each with '$' replaced, so "Main$Alias" is also
     * searched as "Main%24Alias". The first non-null row wins, and a name with no match costs four
     * queries.
     */
    suspend fun getByComponentName(cn: ComponentName): IconConfig? {
        try {
            var config = iconConfigDao.getByComponentNameAsync(cn.flattenToShortString())
            if (config == null) {
                config = iconConfigDao.getByComponentNameAsync(cn.flattenToString())
            }
            // fall back to the names with '$' written as "%24"
            if (config == null) {
                config = iconConfigDao.getByComponentNameAsync(
                    cn.flattenToShortString().replace("$", "%24")
                )
            }
            if (config == null) {
                config = iconConfigDao.getByComponentNameAsync(
                    cn.flattenToString().replace("$", "%24")
                )
            }
            return config
        } catch (e: SQLiteDiskIOException) {
            return null
        }
    }

    /**
     * Same four-step lookup as the suspend overload, but run on the calling thread.
     */
    fun getByComponentNameSync(cn: ComponentName): IconConfig? {
        return try {
            var config = iconConfigDao.getByComponentName(cn.flattenToShortString())
            if (config == null) {
                config = iconConfigDao.getByComponentName(cn.flattenToString())
            }
            // fall back to the names with '$' written as "%24"
            if (config == null) {
                config = iconConfigDao.getByComponentName(
                    cn.flattenToShortString().replace("$", "%24")
                )
            }
            if (config == null) {
                config = iconConfigDao.getByComponentName(cn.flattenToString().replace("$", "%24"))
            }
            config
        } catch (e: SQLiteDiskIOException) {
            null
        }
    }

    /**
     * The callback gets null both when no row matches and on a disk error.
     */
    fun getByPackageName(packageName: String, callback: Callback) {
        scope.launch {
            try {
                val config = iconConfigDao.getByPackageNameAsync(packageName)
                callback.run(config)
            } catch (e: SQLiteDiskIOException) {
                callback.run(null)
            }
        }
    }

    fun getByPackageNameSync(packageName: String): IconConfig? {
        return try {
            return iconConfigDao.getByPackageName(packageName)

        } catch (e: SQLiteDiskIOException) {
            null
        }
    }

    /**
     * A disk error returns an empty list, which is the same result as having no hidden apps.
     */
    suspend fun getHiddenApp(): List<IconConfig> {
       return try {
           return iconConfigDao.getHiddenApp()
       }catch (e: SQLiteDiskIOException){
           emptyList()
       }
    }

    /**
     * On success the callback receives the same object that was passed in. When the callback is
     * null, the result is simply dropped.
     */
    fun insert(iconConfig: IconConfig, callback: Callback?) {
        scope.launch {
            try {
                // A disk error reaches the callback as null.
                iconConfigDao.insert(iconConfig)
                callback?.run(iconConfig)
            } catch (e: SQLiteDiskIOException) {
                callback?.run(null)
            }
        }
    }

    suspend fun insert(iconConfig: IconConfig) {
        try {
            iconConfigDao.insert(iconConfig)
        } catch (e: SQLiteDiskIOException) {
        }
    }

    fun insertSync(iconConfig: IconConfig) {
        try {
            iconConfigDao.insertSync(iconConfig)
        } catch (e: SQLiteDiskIOException) {
        }
    }

    /**
     * True when the count for the raw name or its "%24" spelling is above zero. The second query
     * runs only if the first finds nothing, and a disk error reads as not hidden.
     */
    fun isHided(packageName: String): Boolean {
        return try {
            iconConfigDao.findHidedPackageName(packageName) > 0
                    || iconConfigDao.findHidedPackageName(packageName.replace("$", "%24")) > 0
        } catch (e: SQLiteDiskIOException) {
            false
        }
    }

    /**
     * Checks the same four spellings as getByComponentName and stops at the first positive count.
     */
    fun isHided(cn: ComponentName): Boolean {
        return try {
            iconConfigDao.findHidedComponentName(cn.flattenToShortString()) > 0
                    || iconConfigDao.findHidedComponentName(cn.flattenToString()) > 0
                    || iconConfigDao.findHidedComponentName(
                cn.flattenToShortString().replace("$", "%24")
            ) > 0
                    || iconConfigDao.findHidedComponentName(cn.flattenToString().replace("$", "%24")) > 0

        } catch (e: SQLiteDiskIOException) {
            false
        }
    }

    /**
     * The flag is cleared on the caller's object before the asynchronous write, so the object
     * shows isHided false even if the update later fails.
     */
    fun removeHiddenApp(iconConfig: IconConfig, callback: Callback) {
        iconConfig.isHided = false
        update(iconConfig, callback)
    }

    /**
     * Runs on the calling thread, and a disk error is silently ignored.
     */
    fun clearIcon() {
        try {
            iconConfigDao.clearIcon()
        } catch (e: SQLiteDiskIOException) {

        }
    }

    fun update(iconConfig: IconConfig, callback: Callback?) {
        scope.launch {
            try {
                // As in insert, a disk error reaches the callback as null.
                iconConfigDao.update(iconConfig)
                callback?.run(iconConfig)
            } catch (e: SQLiteDiskIOException) {
                callback?.run(null)
            }
        }
    }

    suspend fun update(iconConfig: IconConfig) {
        try {
            iconConfigDao.update(iconConfig)
        } catch (e: SQLiteDiskIOException) {
        }
    }

    fun updateSync(iconConfig: IconConfig) {
        try {
            iconConfigDao.updateSync(iconConfig)
        } catch (e: SQLiteDiskIOException) {
        }
    }

    /**
     * Receives the matching or written config, or null on a miss or a disk error.
     */
    interface Callback {
        fun run(iconConfig: IconConfig?)
    }

    /**
     * Receives the rows found, possibly empty, or null on a disk error.
     */
    interface ListCallback {
        fun run(iconConfig: List<IconConfig>?)
    }

    companion object {
        private var _instance: IconConfigRepository? = null
        /**
         * The first call builds the repository from the application context. Later calls ignore
         * their context argument and return that same instance.
         */
        fun getInstance(context: Context): IconConfigRepository {
            if (_instance == null) {
                _instance = IconConfigRepository(context.getApplicationContext())
            }
            return _instance!!
        }
    }
}
