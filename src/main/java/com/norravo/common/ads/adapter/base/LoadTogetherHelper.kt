/*
 * Starts every loader at once and calls the listener when all loaders report done or when the
 * timeout passes first. Each loader owns one boolean state flow, and the combined flow turns true
 * once all of them are true. One coroutine collects that flow, and a second coroutine ends the
 * wait at the timeout.
 */
package com.norravo.common.ads.adapter.base

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class LoadTogetherHelper(private val loaders: List<Loader>, private val timeout: Long) {

    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Flags share indexes with loaders, and only that loader's callback sets its flag.
     */
    private val results = loaders.map { MutableStateFlow(false) }
    /**
     * For example, with three loaders, [true, false, true] maps to false.
     */
    private val combinedResult = combine(results) {
        Log.d(TAG, "received: $it")
        it.all { loaded -> loaded }
    }

    fun loadTogether(nextActionListener: NextActionListener) {
        // With nothing to wait for, the listener runs at once and no coroutines start.
        if (loaders.isEmpty()) {
            nextActionListener.onNextAction()
            return
        }

        val runJob =
            scope.launch {
                combinedResult.collect(NextActionCollector(nextActionListener))
            }

        runJob.invokeOnCompletion {
            Log.d(TAG, "loadTogether: complete load")
        }

        scope.launch {
            delay(timeout)
            Log.d(
                TAG,
                "loadTogether: next ${runJob.isActive} ${runJob.isCompleted} ${runJob.isCancelled}"
            )
            // Active means some loader did not finish in time. Cancelling the collector stops it
            // from also calling the listener.
            if (runJob.isActive) {
                runJob.cancel()
                nextActionListener.onNextAction()
            }
        }

        // A loader may finish before collection starts. The state flow keeps the latest true
        // value, so the collector still sees it.
        loaders.forEachIndexed { i, loader ->
            loader.load {
                Log.d(TAG, "loadTogether: loaded $i")
                results[i].value = true
            }
        }
    }

    interface Loader {
        fun load(onLoadDone: NextActionListener)
    }

    companion object {
        private const val TAG = "LoadTogetherHelper"
    }
}
