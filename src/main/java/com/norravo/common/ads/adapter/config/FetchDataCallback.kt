/*
 * A listener whose fetchDataDone call resumes the coroutine waiting in fetchDataSuspend.
 */
package com.norravo.common.ads.adapter.config

interface FetchDataCallback {
    fun fetchDataDone()
}
