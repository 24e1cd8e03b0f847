/*
 * Contract for an initializer that reports its result to a listener and exposes its job, loading
 * and success state.
 */
package com.norravo.common.ads.adapter.initializer

import android.content.Context
import kotlinx.coroutines.Job

interface AdsInit {
    fun init(context: Context, onInitDone: InitResultListener)

    val loadingJob: Job?

    val isLoading: Boolean

    val isSuccess: Boolean
}
