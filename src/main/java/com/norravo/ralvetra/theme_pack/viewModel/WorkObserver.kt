/*
 * Bridges WorkManager LiveData to a suspended coroutine, resuming it with the work's terminal
 * state once the observed WorkInfo reports finished.
 */
package com.norravo.ralvetra.theme_pack.viewModel

import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import com.norravo.common.ads.adapter.common.safeResume
import kotlin.coroutines.Continuation

internal class WorkObserver(
    private val workState: Continuation<WorkInfo.State>
) :
    Observer<WorkInfo?> {
    override fun onChanged(value: WorkInfo?) {
        value?.let { w ->
            // isFinished holds for SUCCEEDED, FAILED and CANCELLED.
            if (w.state.isFinished) {
                workState.safeResume(w.state)
            }
        }
    }
}
