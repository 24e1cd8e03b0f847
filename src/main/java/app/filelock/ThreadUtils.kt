/*
 * Re-exports kotlinx.coroutines' ThreadLocal.asContextElement under its own name as a static
 * helper, plus the current thread's id.
 */
package app.filelock

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.asContextElement as threadContextElement

object ThreadUtils {
    @JvmStatic
    fun <T> ThreadLocal<T>.asContextElement(value: T): CoroutineContext.Element = this.threadContextElement(value)

    @JvmStatic
    fun currentThreadId(): Long = Thread.currentThread().id
}
