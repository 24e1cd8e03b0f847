/*
 * AdsInit that does no work and reports success immediately.
 */
package com.norravo.common.ads.adapter.initializer

import android.content.Context
import kotlinx.coroutines.Job

class EmptyAdsInit: AdsInit {
    override fun init(context: Context, onInitDone: InitResultListener) {
        // Fires synchronously inside init, before it returns, so listeners see completion at once.
        onInitDone.onInitDone(true)
    }

    override val loadingJob: Job?
        get() = null
    override val isLoading: Boolean
        get() = false

    override val isSuccess: Boolean
        get() = true
}
