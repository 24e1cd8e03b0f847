package com.norravo.common.ads.adapter.billing.models;

/**
 * A subscription's state as the billing helpers test it (see BillingUtilities' is* checks).
 */
public class SubscriptionStatus {
    public String product;
    public boolean isEntitlementActive;
    public boolean willRenew;
    public boolean isGracePeriod;
    public boolean isAccountHold;
    public boolean isPaused;
    public boolean subAlreadyOwned;
}
