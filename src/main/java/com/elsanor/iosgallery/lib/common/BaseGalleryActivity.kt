package com.elsanor.iosgallery.lib.common

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the gallery screens: asks for the media permissions the fragments name and tells the
 * screen when one of them is granted (images alone or videos alone is enough on Android 13+).
 */
abstract class BaseGalleryActivity : AppCompatActivity() {

    val permissionRequester: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.any { it }) onPermissionGranted()
        }

    abstract fun onPermissionGranted()
}
