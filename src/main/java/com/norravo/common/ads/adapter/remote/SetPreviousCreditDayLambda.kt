/*
 * Records the day before the given one, so the given day no longer counts as credited.
 */
package com.norravo.common.ads.adapter.remote

internal class SetPreviousCreditDayLambda(private val julianDay: Int) : suspend () -> Unit {
    override suspend operator fun invoke() { RemoteClient.lastCreditDay = julianDay - 1 }
}
