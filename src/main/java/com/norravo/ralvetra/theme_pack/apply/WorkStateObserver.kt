package com.norravo.ralvetra.theme_pack.apply

import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import coroutine.safeResume
import kotlin.coroutines.Continuation

/**
 * Resumes the waiting coroutine only on SUCCEEDED, FAILED or CANCELLED. Every other state
 * leaves it suspended.
 */
class WorkStateObserver(private val continuation: Continuation<WorkInfo.State?>) : Observer<WorkInfo> {
    override fun onChanged(w: WorkInfo) {
        onStateChanged(w)
    }

    fun onStateChanged(w: WorkInfo) {
        when (w.state) {
            // While the observer stays registered, a terminal state can be reported more than
            // once, so resuming goes through safeResume.
            WorkInfo.State.SUCCEEDED, WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> safeResume(
                continuation,
                w.state
            )
            else -> {}
        }
    }
}
