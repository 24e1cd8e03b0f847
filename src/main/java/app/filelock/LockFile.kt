/*
 * Holds an exclusive lock on "<filename>.lck" through a FileChannel. acquire creates parent
 * directories, opens the file and blocks until FileChannel.lock succeeds; release closes the
 * channel, which frees the lock.
 */
package app.filelock

import java.io.File
import java.io.FileOutputStream
import java.nio.channels.FileChannel

class LockFile(filename: String) {
    private var channel: FileChannel? = null
    private val path: String = "$filename.lck"

    fun acquire() {
        if (channel != null) return
        try {
            val file = File(path)
            file.parentFile?.mkdirs()
            channel = FileOutputStream(file).channel
            channel?.lock()
        } catch (t: Throwable) {
            // Resetting the channel lets a later acquire retry instead of returning early.
            channel?.close()
            channel = null
            throw IllegalStateException("Unable to lock file: '$path'.", t)
        }
    }

    fun release() {
        channel?.run {
            try {
                close()
            } finally {
                channel = null
            }
        }
    }
}
