/*
 * Fetches the app config, then returns the free and pro daily credit amounts held by RemoteClient
 * as a (free, pro) pair.
 */
package com.norravo.common.ads.adapter.remote

import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.config.fetchDataSuspend

internal class DailyCreditConfigLambda : suspend () -> Pair<Int, Int> {
    override suspend operator fun invoke(): Pair<Int, Int> {
        // Fetch the config before reading the credit values
        AppConfig.getInstance().fetchDataSuspend()
        return RemoteClient.dailyCreditFree to RemoteClient.dailyCreditPro
    }
}
