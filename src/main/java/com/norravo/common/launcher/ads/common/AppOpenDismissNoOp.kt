/*
 * A Runnable that does nothing, passed as the first hook in AppOpenAd.suspendShow through its
 * shared instance.
 */
package com.norravo.common.launcher.ads.common

internal class AppOpenDismissNoOp : Runnable {

    override fun run() {
        // No implementation.
    }

    companion object {
        val instance = AppOpenDismissNoOp()
    }
}
