/*
 * The default onPurchasesResult converts the raw list with BillingUtilities.detailListToAppDetails
 * and passes both codes unchanged to onPurchasesLoaded, which implementers must supply.
 */
package billing;

import com.norravo.common.ads.adapter.billing.BillingUtilities;

import java.util.List;

public abstract interface PurchasesListener
{
    default void onPurchasesResult(int responseCode, int subCode,  List purchases) {
        onPurchasesLoaded(responseCode, subCode, BillingUtilities.detailListToAppDetails(purchases));
    }
    abstract void onPurchasesLoaded(int responseCode, int subCode,  List purchases);
}
