/*
 * Listener for a purchase flow. Implementers must supply only onStarted, onError and
 * onPurchaseUpdated, because the completed and cancelled defaults both forward to
 * onPurchaseUpdated and discard responseCode.
 */
package billing;

import com.norravo.common.ads.adapter.billing.models.PurchaseResult;

public abstract interface PurchaseFlowListener
{
  public abstract void onStarted();
  
  public abstract void onError(int code, String message);
  
  public abstract void onPurchaseUpdated(PurchaseResult result);
  default void onPurchaseCompleted(PurchaseResult result, int responseCode) {
      onPurchaseUpdated(result);
  }
  default void onPurchaseCancelled(PurchaseResult result, int responseCode) {
      onPurchaseUpdated(result);
  }
}
