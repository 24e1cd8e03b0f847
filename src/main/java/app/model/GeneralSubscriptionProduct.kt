/*
 * Wraps one purchasable plan of a Play Billing product, either a subscription with pricing phases
 * or a one-time purchase with offer details, and works out its display values once, at
 * construction. Properties initialize from top to bottom, so the phase and offer lookups must stay
 * above discountPercent, which in turn feeds the display choices and the final prices. For each
 * derived value, typePurchase decides whether subscription phases or one-time offers are read.
 */
package app.model

import android.content.Context
import app.ads.formatPricingPhase
import com.android.billingclient.api.ProductDetails
import com.norravo.common.ads.adapter.billing.models.TypePurchase

data class GeneralSubscriptionProduct(
    val productId: String,
    val planId: String,
    val offerId: String?,
    val offerToken: String,
    val offerTag: List<String>,

    val pricingPhases: ProductDetails.PricingPhases? = null,

    val name: String,

    val typePurchase: TypePurchase,
    val oneTimePurchaseOfferDetails: List<ProductDetails.OneTimePurchaseOfferDetails>? = null,
) {
    val isFree: Boolean = pricingPhases?.pricingPhaseList?.any { it.priceAmountMicros <= 0 } ?: false

    /**
     * In the billing library, recurrenceMode 1 is infinite recurring, so this is the paid renewing
     * price; mode 2 below is finite recurring and serves as the discounted phase.
     */
    val basePricingPhase: ProductDetails.PricingPhase? =
        pricingPhases?.pricingPhaseList?.find { it.recurrenceMode == 1 && it.priceAmountMicros > 0 }

    val baseOneTimeOffer: ProductDetails.OneTimePurchaseOfferDetails? =
        oneTimePurchaseOfferDetails?.find { it.offerId.isNullOrEmpty() }

    val discountPricingPhase: ProductDetails.PricingPhase? =
        pricingPhases?.pricingPhaseList?.find { it.recurrenceMode == 2 && it.priceAmountMicros > 0 }

    val offerDetails: ProductDetails.OneTimePurchaseOfferDetails? =
        oneTimePurchaseOfferDetails?.find { it.offerId == offerId && it.purchaseOptionId == planId }

    val freeDiscountPhase: ProductDetails.PricingPhase? =
        pricingPhases?.pricingPhaseList?.find { it.recurrenceMode == 2 && it.priceAmountMicros <= 0 }

    val isBestChoice: Boolean = offerTag.contains("best-choice")

    // Discount percentage
    val discountPercent: Int = if (typePurchase == TypePurchase.SUB) {
        // Example: base 20,000,000 micros and discount 10,000,000 give 100 - 50 = 50; with no
        // discount phase the ratio is 1, so the result is 0.
        val defaultPrice = basePricingPhase?.priceAmountMicros ?: 1
        val discountPrice = discountPricingPhase?.priceAmountMicros ?: defaultPrice
        100 - (discountPrice.toFloat() / defaultPrice * 100).toInt()
    } else {
        offerDetails?.discountDisplayInfo?.percentageDiscount?.toInt() ?: 0
    }

    val isDiscountEnabled = discountPercent > 0

    val displayPricePhase: ProductDetails.PricingPhase? = if (isDiscountEnabled) {
        discountPricingPhase
    } else {
        basePricingPhase
    }

    val displayOffer: ProductDetails.OneTimePurchaseOfferDetails? = if (isDiscountEnabled) {
        offerDetails
    } else {
        baseOneTimeOffer
    }

    /**
     * Always the base price, unlike finalFormattedPrice, which switches to the discounted price
     * when a discount applies; missing values become an empty string.
     */
    val formattedPrice: String = if (typePurchase == TypePurchase.SUB) {
        basePricingPhase?.formattedPrice
    } else {
        baseOneTimeOffer?.formattedPrice
    } ?: ""

    val finalFormattedPrice: String = if (typePurchase == TypePurchase.SUB) {
        displayPricePhase?.formattedPrice
    } else {
        displayOffer?.formattedPrice
    } ?: ""

    /**
     * Converts micros to currency units, so 4,990,000 becomes 4.99; the result is 0 when no phase
     * or offer is found.
     */
    val finalPriceAmount: Float = if (typePurchase == TypePurchase.SUB) {
        (displayPricePhase?.priceAmountMicros)
    } else {
        (displayOffer?.priceAmountMicros)
    }?.toFloat()?.let { 1.0f * it / 1_000_000 } ?: 0f

    fun currencyCode(): String {
        return if (typePurchase == TypePurchase.SUB) {
            basePricingPhase?.priceCurrencyCode
        } else {
            baseOneTimeOffer?.priceCurrencyCode
        } ?: ""
    }

    /**
     * Reads the displayed phase, so the period is the discount phase's period whenever a discount
     * applies.
     */
    fun getDisplayPeriod(context: Context): String {
        return displayPricePhase?.formatPricingPhase(context) ?: ""
    }
}
