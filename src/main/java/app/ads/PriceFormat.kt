/*
 * Turns a billing period into localized text such as "2 weeks" or "month, year".
 * formatPricingPhase parses the phase's billingPeriod with Period.parse and passes the result,
 * which may be null, to formatPeriod. formatPeriod writes the days, months and years parts in that
 * order, joined by ", ", and uses singular string resources for a count of 1.
 */
package app.ads

import android.content.Context
import com.android.billingclient.api.ProductDetails
import com.norravo.common.ads.adapter.R

fun ProductDetails.PricingPhase.formatPricingPhase(context: Context): String {
    val period = Period.parse(this.billingPeriod)

    return formatPeriod(context, period)
}

fun formatPeriod(context: Context, period: Period?): String {
    // A null period, or one with all parts zero, yields an empty string.
    if (period == null) return ""

    val sb = StringBuilder()

    if (period.days > 0) {
        if (period.days == 1) {
            sb.append(context.getString(R.string.day))
        } else if (period.days % 7 == 0) {
            val week = period.days / 7
            if (week == 1) {
                sb.append(context.getString(R.string.week))
            } else {
                sb.append(week)
                sb.append(" ")
                sb.append(context.getString(R.string.weeks))
            }
        } else {
            sb.append(period.days)
            sb.append(" ")
            sb.append(context.getString(R.string.days))
        }
    }

    if (period.months > 0) {
        if (period.days > 0) {
            sb.append(", ")
        }

        if (period.months == 1) {
            sb.append(context.getString(R.string.month))
        } else {
            sb.append(period.months)
            sb.append(" ")
            sb.append(context.getString(R.string.months))
        }
    }

    if (period.years > 0) {
        // The separator depends on any earlier part having been written, so years alone carry no
        // leading comma.
        if (period.days > 0 || period.months > 0) {
            sb.append(", ")
        }

        if (period.years == 1) {
            sb.append(context.getString(R.string.year))
        } else {
            sb.append(period.years)
            sb.append(" ")
            sb.append(context.getString(R.string.years))
        }
    }
    return sb.toString()
}
