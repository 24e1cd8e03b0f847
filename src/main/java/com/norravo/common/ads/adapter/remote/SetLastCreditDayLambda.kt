/*
 * Records the given day number as the last day credit was granted.
 */
package com.norravo.common.ads.adapter.remote

internal class SetLastCreditDayLambda(private val julianDay: Int) : suspend () -> Unit {
    override suspend operator fun invoke() { RemoteClient.lastCreditDay = julianDay }
}
