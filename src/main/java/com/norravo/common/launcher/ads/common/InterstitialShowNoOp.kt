/*
 * A Runnable that does nothing, passed as the last hook in InterstitialAd.suspendShow through its
 * shared instance.
 */
package com.norravo.common.launcher.ads.common

internal class InterstitialShowNoOp : Runnable {

    override fun run() {
        // No implementation.
    }

    companion object {
        val instance = InterstitialShowNoOp()
    }
}
