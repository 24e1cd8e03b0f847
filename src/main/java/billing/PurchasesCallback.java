/*
 * Receives a code, a sub-code and a purchase list together.
 */
package billing;

import java.util.List;

public abstract interface PurchasesCallback
{
    abstract void onPurchases(int code, int subCode, List purchases);
}
