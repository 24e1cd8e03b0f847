/*
 * Runs a block under a per-filename ReentrantLock that every guard in the process shares and, when
 * asked, also under a LockFile for that name. The in-process lock is taken before the lock file
 * and released after it.
 */
package app.filelock

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class FileLockGuard(filename: String, withLockFile: Boolean) {

    companion object {
        private val locks = mutableMapOf<String, ReentrantLock>()

        private fun sharedLockFor(filename: String): ReentrantLock =
            synchronized(this) {
                locks.getOrPut(filename) { ReentrantLock() }
            }

        private fun createLockFile(filename: String) = LockFile(filename)
    }

    private val lock = sharedLockFor(filename)
    private val lockFile = if (withLockFile) createLockFile(filename) else null

    fun <T> runLocked(onLocked: () -> T, onLockError: (Throwable) -> Nothing): T =
        lock.withLock {
            // Set only after acquire returns, or at once when there is no lock file, so the catch
            // can tell a locking failure from a failure of onLocked or release.
            var lockFileAcquired = false
            try {
                lockFile?.acquire()
                lockFileAcquired = true
                try {
                    onLocked()
                } finally {
                    lockFile?.release()
                }
            } catch (e: Throwable) {
                // Failures of onLocked itself are rethrown, only locking failures are reported
                if (lockFileAcquired) throw e
                onLockError(e)
            }
        }
}
