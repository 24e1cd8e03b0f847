/*
 * Lists the launchable activities of the current user profile through LauncherApps. It offers a
 * suspending form that runs on the IO dispatcher and a blocking form with the same logic that runs
 * on the caller's thread. getInstance hands out one shared instance that holds the application
 * context.
 */
package com.norravo.ralvetra.icon_studio.view.preview

import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.os.Process

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IconPreviewRepository(private val context: Context) {
    
    companion object {
        private var INSTANCE: IconPreviewRepository? = null
        private const val TAG = "IconPreviewRepository"
        
        /**
         * Creates the instance on first use from applicationContext, so an Activity passed in is
         * not retained by the static field.
         */
        fun getInstance(context: Context): IconPreviewRepository {
            if (INSTANCE == null) {
                INSTANCE = IconPreviewRepository(context.applicationContext)
            }
            return INSTANCE!!
        }
    }
    
    suspend fun getAllApps(): List<LauncherActivityInfo> = withContext(Dispatchers.IO) {
        try {
            val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
            val userHandle = Process.myUserHandle()
            // A null package name asks for the launcher activities of every package. Any
            // exception, including a failed cast of the system service, yields an empty list
            // instead.
            val activities = launcherApps.getActivityList(null, userHandle)
            return@withContext activities
        } catch (e: Exception) {
            return@withContext emptyList<LauncherActivityInfo>()
        }
    }

    fun getAllAppsBlock(): List<LauncherActivityInfo> {
        try {
            val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
            val userHandle = Process.myUserHandle()
            val activities = launcherApps.getActivityList(null, userHandle)
            return activities
        } catch (e: Exception) {
            return emptyList()
        }
    }
}
