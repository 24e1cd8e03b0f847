/*
 * Lets callers hold temporary blocks and runs closeAction after closing, once no block remains.
 * tryBlock checks the closed flag and counts the block under the same monitor that close uses to
 * set the flag, so no block can start after closing begins.
 */
package app.filelock

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class BlockGate(
    private val closeAction: () -> Unit,
) {
    private val blockCount = AtomicInteger(0)
    private val closed = AtomicBoolean(false)

    private fun isClosed(): Boolean {
        return closed.get()
    }

    fun tryBlock(): Boolean =
        synchronized(this) {
            (!isClosed())
                .also { permitted -> if (permitted) blockCount.incrementAndGet() }
        }

    fun unblock() =
        synchronized(this) {
            blockCount.decrementAndGet()
            check(blockCount.get() >= 0) { "Unbalanced call to unblock() detected." }
        }

    fun close() {
        synchronized(this) {
            // compareAndSet makes any later close() return here at once, so closeAction runs at
            // most once.
            if (!closed.compareAndSet(false, true)) return
        }
        // Spin outside the monitor until every tryBlock() has been matched by unblock()
        while (blockCount.get() != 0) {

            @Suppress("ControlFlowWithEmptyBody")
            continue
        }
        closeAction()
    }
}
