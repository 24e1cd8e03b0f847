/*
 * Reports a response code, or that the billing service disconnected.
 */
package billing;

public abstract interface ResultListener
{
  public abstract void onResponse(int code);
  
  public abstract void onBillingServiceDisconnected();
}
