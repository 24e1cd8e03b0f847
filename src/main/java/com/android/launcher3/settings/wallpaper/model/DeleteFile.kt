/*
 * Deletes the file at a path and returns File.delete's success flag.
 */
package com.android.launcher3.settings.wallpaper.model

import java.io.File

internal fun deleteFile(path: String): Boolean {
    val file = File(path)
    return file.delete()
}
