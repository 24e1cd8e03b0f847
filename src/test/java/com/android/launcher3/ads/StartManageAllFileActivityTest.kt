package com.android.launcher3.ads

import android.Manifest
import android.app.AppOpsManager
import android.content.Intent
import android.provider.Settings
import app.startpage.binding.StartPageItemBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import testenv.tapThroughWindow

/** The first run's all-files step sends Allow (tapped through the window) to the system screen and, once granted, goes on to usage access. */
@RunWith(RobolectricTestRunner::class)
class StartManageAllFileActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun allowOpensTheSystemScreenAndAGrantGoesOnToUsageAccess() {
        val controller = Robolectric.buildActivity(StartManageAllFileActivity::class.java, Intent(app, StartManageAllFileActivity::class.java)).setup()
        val activity = controller.get()
        val binding = StartPageItemBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))

        binding.labelText.tapThroughWindow()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)
        // The system screen only has a switch for apps that ask for the permission in their manifest.
        assertTrue(app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PERMISSIONS)
            .requestedPermissions!!.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE))

        ShadowEnvironment.addExternalDir("sdcard") // Environment.isExternalStorageManager reads the first
        shadowOf(app).grantPermissions(-1, app.applicationInfo.uid, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        // Usage access is not granted yet, so the usage step comes next.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        controller.pause().resume()

        assertTrue(activity.isFinishing)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.android.launcher3.ads.SmartSuggestionActivity", next.component!!.className)
        assertNotNull(app.packageManager.resolveActivity(next, 0))
    }
}
