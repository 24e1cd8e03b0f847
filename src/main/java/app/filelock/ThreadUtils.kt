package app.filelock

import kotlin.coroutines.CoroutineContext
import tl.Z0_2

object ThreadUtils {
    @JvmStatic
    fun <T> ThreadLocal<T>.asContextElement(value: T): CoroutineContext.Element = Z0_2.a(this, value)

    /**
     * Identifies the calling thread, not a coroutine.
     */
    @JvmStatic
    fun currentThreadId(): Long = Thread.currentThread().id
}
