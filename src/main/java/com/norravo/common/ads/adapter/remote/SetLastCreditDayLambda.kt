package com.norravo.common.ads.adapter.remote

/**
 * Records today as credited, so later syncs today are skipped.
 */
private class SetLastCreditDayLambda(private val julianDay: Int) : suspend () -> Unit {
    override suspend operator fun invoke() { RemoteClient.lastCreditDay = julianDay }
}
