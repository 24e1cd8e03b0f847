/*
 * Deletes each listed file; an exception on one path is swallowed and the loop continues.
 */
package com.android.launcher3.settings.wallpaper.model

import java.io.File

internal fun deletePrevPaths(prevPaths: ArrayList<String>) {
    prevPaths.forEach {
        try {
            val fileBlur = File(it)
            fileBlur.delete()
        } catch (ignored: Exception) {
        }
    }
}
