/*
 * Reports whether credit is already recorded for the given day, recording that day when it is not.
 */
package com.norravo.common.ads.adapter.remote

internal class CreditDayMatchLambda(private val julianDay: Int) : suspend () -> Boolean {
    override suspend operator fun invoke(): Boolean {
        // A stored day later than today, for example 105 against today 101, is reset to today and
        // then counts as a match.
        if (RemoteClient.lastCreditDay > julianDay) {
            RemoteClient.lastCreditDay = julianDay
        }
        if (RemoteClient.lastCreditDay == julianDay) return true
        RemoteClient.lastCreditDay = julianDay
        return false
    }
}
