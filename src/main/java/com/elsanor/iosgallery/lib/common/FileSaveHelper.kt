package com.elsanor.iosgallery.lib.common

import android.os.Build

/** Saving files: from Android 10 (API 29) on, media is written through MediaStore without the write permission. */
object FileSaveHelper {
    fun isSdkHigherThan28(): Boolean = Build.VERSION.SDK_INT > Build.VERSION_CODES.P
}
