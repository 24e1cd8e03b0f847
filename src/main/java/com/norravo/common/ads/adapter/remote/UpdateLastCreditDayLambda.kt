/*
 * Records today's day number from getJulianDay as the last credit day, marking today as already
 * credited.
 */
package com.norravo.common.ads.adapter.remote

import com.norravo.common.viewlib.getJulianDay
import java.util.Calendar

internal class UpdateLastCreditDayLambda : suspend () -> Unit {
    override suspend operator fun invoke() { RemoteClient.lastCreditDay = Calendar.getInstance().getJulianDay() }
}
