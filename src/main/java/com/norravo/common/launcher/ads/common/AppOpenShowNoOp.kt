/*
 * A Runnable that does nothing, passed as the last hook in AppOpenAd.suspendShow.
 */
package com.norravo.common.launcher.ads.common

internal class AppOpenShowNoOp : Runnable {

    override fun run() {
        // No implementation.
    }

    companion object {
        val instance = AppOpenShowNoOp()
    }
}
