/*
 * Waits on the combined flow, skipping false values. On the first true, it calls the listener and
 * throws to end collection.
 */
package com.norravo.common.ads.adapter.base

import java.util.concurrent.CancellationException
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.FlowCollector

internal class NextActionCollector(private val listener: NextActionListener) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
            if (!value) { return }
            // Yield throws if the timeout already cancelled the job, so the listener then runs
            // only from the timeout path.
            yield()
            listener.onNextAction()
            // Stops collecting once every loader has finished
            throw CancellationException()
    }
}
