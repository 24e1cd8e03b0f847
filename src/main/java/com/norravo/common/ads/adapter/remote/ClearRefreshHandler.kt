/*
 * Clears RemoteClient's refresh flag whenever invoked, ignoring the cause it is given.
 */
package com.norravo.common.ads.adapter.remote

object ClearRefreshHandler : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        RemoteClient.isRefresh = false
    }
}
