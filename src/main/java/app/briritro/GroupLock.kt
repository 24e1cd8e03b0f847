package app.briritro

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

object GroupLock {

    private val activeGroups = ConcurrentHashMap<String, AtomicBoolean>()

    /**
     * @return true nếu group được acquire thành công,
     * false nếu group đang bị lock
     */
    fun tryAcquire(group: String): Boolean {
        // Each group keeps one flag for the life of the process; compareAndSet lets only one
        // holder through until release.
        val flag = activeGroups.getOrPut(group) { AtomicBoolean(false) }
        return flag.compareAndSet(false, true)
    }

    fun release(group: String) {
        activeGroups[group]?.set(false)
    }
}
