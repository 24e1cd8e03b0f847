/*
 * Bridges lifecycle Observer callbacks to a suspended coroutine. Each onChanged call resumes the
 * stored continuation with the new value through safeResume.
 */
package com.norravo.common.ads.adapter.remote

import androidx.lifecycle.Observer
import com.norravo.common.ads.adapter.common.safeResume
import kotlin.coroutines.Continuation

internal class ResumeObserver(
    private val continuation: Continuation<Int?>
) : Observer<Int?> {
    fun resume(it: Int?) {
        continuation.safeResume(it)
    }

    override fun onChanged(it: Int?) {
        resume(it)
    }
}
