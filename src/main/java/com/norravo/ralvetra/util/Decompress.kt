/*
 * Extracts a zip stream into a folder on disk, or walks its entries and hands each one to a caller
 * callback. Both iterateZip and unzipBlocking wrap the stream in a ZipInputStream that `use`
 * closes when done. Both skip entries whose names contain __MACOSX, and both log exceptions
 * instead of throwing. A failure inside one entry is logged and the loop moves on, but a failure
 * while reading the next entry ends the walk. unzip only moves unzipBlocking onto the IO
 * dispatcher.
 */
package com.norravo.ralvetra.util

import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Creates the folder at loc/dir with any missing parents, and does nothing when it already exists
 * as a directory.
 */
private fun dirChecker(dir: String, loc: String) {
    val f = File("$loc/$dir")
    if (!f.isDirectory) {
        f.mkdirs()
    }
}

/**
 * Walks the entries of [zip]; [action] returns true to stop iterating.
 */
fun iterateZip(
    zip: InputStream,
    folder: String? = null,
    skipFolder: Boolean = false,
    action: (zip: ZipInputStream, entry: ZipEntry) -> Boolean
) {
    try {
        val rootFiles = ZipInputStream(zip)
        rootFiles.use { zipStream ->
            var rootFile: ZipEntry?
            while (zipStream.nextEntry.also { rootFile = it } != null) {
                try {
                    // When folder is set, only entries whose name starts with that prefix reach
                    // action; the others are closed and skipped.
                    if (folder != null && !rootFile!!.name.startsWith(folder)) {
                        zipStream.closeEntry()
                        continue
                    }
                    if (rootFile!!.name.contains("__MACOSX")) {
                        zipStream.closeEntry()
                        continue
                    }
                    // Directory entries reach action only when skipFolder is false, while file
                    // entries always do. A true return closes the current entry and breaks, so
                    // later entries are never read.
                    if (rootFile!!.isDirectory && !skipFolder) {
                        if (action(zipStream, rootFile!!)) {
                            zipStream.closeEntry()
                            break
                        }
                    } else if (!rootFile!!.isDirectory) {
                        if (action(zipStream, rootFile!!)) {
                            zipStream.closeEntry()
                            break
                        }
                    }
                    zipStream.closeEntry()
                } catch (e: Exception) {
                    // Errors inside one entry, including any thrown by action, are logged and the
                    // walk goes on to the next entry.
                    Log.e("Decompress", "iterateZip loop: ", e)
                }
            }
        }
    } catch (e: Exception) {
        Log.e("Decompress", "iterateZip", e)
    }
}

/**
 * Suspends while unzipBlocking runs on the IO dispatcher and, like it, logs errors rather than
 * throwing them.
 */
suspend fun unzip(zip: InputStream, loc: String) = withContext(Dispatchers.IO) {
    unzipBlocking(zip, loc)
}

fun unzipBlocking(zip: InputStream, loc: String) {
    try {
        dirChecker(loc, "")
        val rootFiles = ZipInputStream(zip)
        rootFiles.use { zipStream ->
            var rootFile: ZipEntry?
            while (zipStream.nextEntry.also { rootFile = it } != null) {
                try {
                    if (rootFile!!.name.contains("__MACOSX")) {
                        zipStream.closeEntry()
                        continue
                    }
                    // Skip entries whose path would escape the target folder
                    val target = File("$loc/${rootFile!!.name}")
                    // Appending the separator stops a sibling such as /data/out2 from passing as
                    // inside /data/out; an entry that resolves to loc itself is skipped as well.
                    if (!target.canonicalPath.startsWith(File(loc).canonicalPath + File.separator)) {
                        zipStream.closeEntry()
                        continue
                    }
                    if (rootFile!!.isDirectory) {
                        dirChecker(rootFile!!.name, loc)
                    } else {
                        // Creates parent folders for file entries whose directory entry was absent
                        // or comes later in the archive.
                        target.parentFile?.mkdirs()
                        // copyTo stops at the end of the current entry, since ZipInputStream
                        // reports end of stream there.
                        FileOutputStream("$loc/${rootFile!!.name}").use { fout ->
                            zipStream.copyTo(fout)
                        }
                    }
                    zipStream.closeEntry()
                } catch (e: Exception) {
                    Log.e("Decompress", "unzip loop: ", e)
                }
            }
        }
    } catch (e: Exception) {
        Log.e("Decompress", "unzip", e)
    }
}
