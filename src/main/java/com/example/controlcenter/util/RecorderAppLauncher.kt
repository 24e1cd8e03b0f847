/*
 * Opens a recorder app in up to three steps on a main-thread coroutine. It first tries the package
 * saved in ControlCenterPrefs, then the first installed package whose name contains "recorder" in
 * any case and has a launch intent. Otherwise it shows a toast and opens
 * PermissionRouter.activityClass in a new task. The installed-app list is read on the IO
 * dispatcher, and launches happen on the main thread.
 */
package com.example.controlcenter.util

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.widget.Toast
import com.example.controlcenter.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permissions.PermissionRouter

/**
 * Launch recorder app - tries custom package first, then scans for apps with "recorder" in package name
 */
fun launchRecorder(context: Context) {
    CoroutineScope(Dispatchers.Main).launch {
        try {
            // A null saved package makes !! throw, and the catch then falls through to the scan.
            val customPackage = ControlCenterPrefs.getRecorderPackage(context)!!
            if (customPackage.isNotEmpty()) {
                val intent = context.packageManager.getLaunchIntentForPackage(customPackage)
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    withContext(Dispatchers.Main) {
                        context.startActivity(intent)
                    }
                }
                // A non-empty saved package ends the launch here even when it has no launch
                // intent, so the scan only runs after an empty or failing lookup.
                return@launch
            }
        } catch (e: Exception) {
        }

        // Auto-scan for installed apps with "recorder" in package name
        val pm = context.packageManager
        val packages = withContext(Dispatchers.IO) {
            pm.getInstalledApplications(0)
        }
        
        for (app: ApplicationInfo in packages) {
            val packageName = app.packageName
            
            // Check if package contains "recorder"
            if (packageName.contains("recorder", ignoreCase = true)) {
                try {
                    val launchIntent = pm.getLaunchIntentForPackage(packageName)
                    if (launchIntent != null) {
                        context.startActivity(launchIntent)
                        return@launch
                    }
                } catch (e: Exception) {
                }
            }
        }

        Toast.makeText(
            context,
            "${context.getString(R.string.recorder_toast_message)} ${context.packageName}",
            Toast.LENGTH_SHORT
        ).show()
        val intent = Intent(context, PermissionRouter.activityClass)
        // CLEAR_TASK together with NEW_TASK clears the task the activity lands in before starting
        // it.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("back_state_recorder", 0)
        context.startActivity(intent)
    }
}
