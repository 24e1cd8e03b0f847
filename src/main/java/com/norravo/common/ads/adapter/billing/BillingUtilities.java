/*
 * Stateless helpers that turn Play Billing library objects into the app's own models and answer
 * subscription questions. productDetailsForAppProductDetail picks trial, intro and recurring
 * phases from the first subscription offer. Purchase and history lists map one-to-one into
 * PurchaseResult and AppPurchaseHistoryRecord. Lookup helpers return the first entry whose product
 * matches, and each status predicate reads SubscriptionStatus flags and returns false for a null
 * status. openPlayStoreSubscriptions builds a view intent for the store's subscription page.
 */
package com.norravo.common.ads.adapter.billing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.norravo.common.ads.adapter.billing.models.AppProductDetails;
import com.norravo.common.ads.adapter.billing.models.AppPurchaseHistoryRecord;
import com.norravo.common.ads.adapter.billing.models.PurchaseResult;
import com.norravo.common.ads.adapter.billing.models.SubscriptionStatus;

import java.util.ArrayList;
import java.util.List;

public class BillingUtilities {
    private static final String TAG = "BillingUtils";
    private static final String PLAY_STORE_SUBSCRIPTION_URL = "https://play.google.com/store/account/subscriptions";
    /**
     * Placeholders are filled in order: product id first, then package name.
     */
    private static final String PLAY_STORE_SUBSCRIPTION_DEEPLINK_URL = "https://play.google.com/store/account/subscriptions?product=%s&package=%s";

    /**
     * Maps each entry through productDetailsForAppProductDetail and keeps the order; unlike the
     * history and purchase converters, this one needs a non-null list.
     */
    public static List<AppProductDetails> detailListToAppDetails(List<ProductDetails> productDetailsList) {
        List<AppProductDetails> appProductDetailsList = new ArrayList<>();
        for(ProductDetails productDetails : productDetailsList) {
            appProductDetailsList.add(productDetailsForAppProductDetail(productDetails));
        }
        return appProductDetailsList;
    }

    /**
     * True when any purchase lists productId, whatever its purchase state; a null list gives
     * false.
     */
    public static boolean deviceHasGooglePlaySubscription(List<Purchase> purchaseList, String productId) {
        return purchaseForProduct(purchaseList, productId) != null;
    }

    /**
     * A null input yields an empty list rather than null, so callers can iterate directly.
     */
    public static List<AppPurchaseHistoryRecord> historyListToAppPurchaseHistories(List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
        List<AppPurchaseHistoryRecord> list = new ArrayList<>();
        if(purchaseHistoryRecordList == null) {
            return list;
        }
        for(PurchaseHistoryRecord record : purchaseHistoryRecordList) {
            list.add(purchaseHistoryForApp(record));
        }
        return list;
    }

    /**
     * Account hold counts only while entitlement is inactive and subAlreadyOwned is false.
     */
    public static boolean isAccountHold(SubscriptionStatus subscriptionStatus) {
        if(subscriptionStatus == null) {
            return false;
        }
        return !subscriptionStatus.isEntitlementActive && subscriptionStatus.isAccountHold && !subscriptionStatus.subAlreadyOwned;
    }

    /**
     * Grace period is the active counterpart: entitlement still active, grace flag set, and
     * subAlreadyOwned false.
     */
    public static boolean isGracePeriod(SubscriptionStatus subscriptionStatus) {
        if(subscriptionStatus == null) {
            return false;
        }
        return subscriptionStatus.isEntitlementActive && subscriptionStatus.isGracePeriod && !subscriptionStatus.subAlreadyOwned;
    }

    /**
     * Paused requires inactive entitlement, the paused flag, and subAlreadyOwned false.
     */
    public static boolean isPaused(SubscriptionStatus subscriptionStatus) {
        if(subscriptionStatus == null) {
            return false;
        }
        return !subscriptionStatus.isEntitlementActive && subscriptionStatus.isPaused && !subscriptionStatus.subAlreadyOwned;
    }

    /**
     * Any non-null status with willRenew false counts, whatever its entitlement or other flags.
     */
    public static boolean isPrepaid(SubscriptionStatus subscriptionStatus) {
        if(subscriptionStatus == null) {
            return false;
        }
        return !subscriptionStatus.willRenew;
    }

    /**
     * productId must not be null, because equals is called on it; the status product may be null.
     */
    public static boolean isProContent(SubscriptionStatus subscriptionStatus, String productId) {
        if(subscriptionStatus == null) {
            return false;
        }
        return subscriptionStatus.isEntitlementActive && productId.equals(subscriptionStatus.product) && !subscriptionStatus.subAlreadyOwned;
    }

    /**
     * Only the PURCHASED state counts, so pending purchases return false even when they list
     * productId.
     */
    public static boolean isPurchaseProContent(Purchase purchase, String productId) {
        return purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getProducts().contains(productId);
    }

    /**
     * Restore means entitlement is active but willRenew is false, with subAlreadyOwned false.
     */
    public static boolean isSubscriptionRestore(SubscriptionStatus subscriptionStatus) {
        if(subscriptionStatus == null) {
            return false;
        }
        return subscriptionStatus.isEntitlementActive && !subscriptionStatus.willRenew && !subscriptionStatus.subAlreadyOwned;
    }

    /**
     * Returns subAlreadyOwned directly; every status predicate above except isPrepaid returns
     * false when it is set.
     */
    public static boolean isTransferRequired(SubscriptionStatus subscriptionStatus) {
        if(subscriptionStatus == null) {
            return false;
        }
        return subscriptionStatus.subAlreadyOwned;
    }

    public static void openPlayStoreSubscriptions(@NonNull Context context,
                                                  @NonNull String packageName,
                                                  String proProduct) {
        Log.i(TAG, "Viewing subscriptions on the Google Play Store");
        String url;
        // An empty or null product opens the general subscriptions page; otherwise the deep link
        // targets that product within this package.
        if(TextUtils.isEmpty(proProduct)) {
            url = PLAY_STORE_SUBSCRIPTION_URL;
        } else {
            url = String.format(PLAY_STORE_SUBSCRIPTION_DEEPLINK_URL, proProduct, packageName);
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        context.startActivity(browserIntent);
    }

    /**
     * One-time products copy the single offer's price. Subscriptions read only the first offer's
     * pricing phases and count those with a positive price to choose between a single-price path
     * and an intro-plus-recurring path. Sentinels mark absent values: priceAmountMicros 0,
     * nextPriceAmountMicros and recurrentCount -1, and null strings.
     */
    public static AppProductDetails productDetailsForAppProductDetail(ProductDetails productDetails) {
        boolean isSubscription = productDetails.getProductType().equals(BillingClient.ProductType.SUBS);
        long priceAmountMicros = 0L;
        long nextPriceAmountMicros = -1L;
        String nextPriceCurrencyCode = null;
        String priceCurrencyCode = "";
        String formattedPrice = "";
        String subscriptionPeriod = null;
        int recurrentCount = -1;
        String nextPrice = null;
        String trialPeriod = null;
        if (isSubscription) {
            List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
            if (offerDetails != null && !offerDetails.isEmpty()) {
                // Only the offer at index 0 is read; any later offers are ignored.
                ProductDetails.PricingPhases pricingPhases = offerDetails.get(0).getPricingPhases();

                //check multiple price in list pricing phase
                boolean isMultiplePrice = pricingPhases
                        .getPricingPhaseList().stream()
                        .filter(pricingPhase -> pricingPhase.getPriceAmountMicros() > 0L) //Filter valid price
                        .count() >= 2;

                // Example: phases [free P1W, 990000 micros FINITE_RECURRING P1M, 4990000 micros
                // INFINITE_RECURRING P1M] hold two positive prices, so the multiple path runs. The
                // free phase sets trialPeriod to P1W, the second sets priceAmountMicros to 990000,
                // and the third sets nextPriceAmountMicros to 4990000, after which the loop
                // breaks. With [free P1W, 4990000 micros P1M] there is one positive price, so the
                // first paid phase is taken and the loop stops.
                for (ProductDetails.PricingPhase pricingPhase : pricingPhases.getPricingPhaseList()) {
                    // Overwritten on each visited phase, so it ends as the period of the phase
                    // where the loop broke, or of the last phase.
                    subscriptionPeriod = pricingPhase.getBillingPeriod();
                    if (pricingPhase.getPriceAmountMicros() > 0L) {
                        // Single paid phase: take it as the price and stop at once.
                        if (!isMultiplePrice) {
                            formattedPrice = pricingPhase.getFormattedPrice();
                            priceAmountMicros = pricingPhase.getPriceAmountMicros();
                            priceCurrencyCode = pricingPhase.getPriceCurrencyCode();
                            break;
                        } else {
                            //Finite Recurring
                            if (priceAmountMicros == 0L && pricingPhase.getRecurrenceMode() == ProductDetails.RecurrenceMode.FINITE_RECURRING) {
                                // Reached only for the first finite-recurring paid phase, since
                                // priceAmountMicros stays 0 until this sets it.
                                formattedPrice = pricingPhase.getFormattedPrice();
                                priceAmountMicros = pricingPhase.getPriceAmountMicros();
                                priceCurrencyCode = pricingPhase.getPriceCurrencyCode();
                            }

                            //Infinite Recurring
                            if (nextPriceAmountMicros == -1 && pricingPhase.getRecurrenceMode() == ProductDetails.RecurrenceMode.INFINITE_RECURRING) {
                                // The first infinite-recurring paid phase supplies the follow-on
                                // price; the -1 check stops later such phases from replacing it.
                                recurrentCount = pricingPhase.getBillingCycleCount();
                                nextPrice = pricingPhase.getFormattedPrice();
                                nextPriceAmountMicros = pricingPhase.getPriceAmountMicros();
                                nextPriceCurrencyCode = pricingPhase.getPriceCurrencyCode();
                            }

                            //Stop once both prices are found
                            if (priceAmountMicros != 0L && nextPriceAmountMicros != -1) {
                                // Once both sentinels are replaced, later phases cannot change the
                                // result; a value that is never found keeps its default.
                                break;
                            }
                        }
                    } else {
                        // Zero-price phases count as trials; when there are several, the last one
                        // visited wins.
                        trialPeriod = pricingPhase.getBillingPeriod();
                    }
                }
            }
        } else {
            // Other product types read the one-time offer; if it is absent, the empty and zero
            // defaults remain.
            ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
            if (offerDetails != null) {
                formattedPrice = offerDetails.getFormattedPrice();
                priceAmountMicros = offerDetails.getPriceAmountMicros();
                priceCurrencyCode = offerDetails.getPriceCurrencyCode();
            }
        }
        AppProductDetails appProductDetails = new AppProductDetails(productDetails.getProductId(),
                productDetails.getTitle(),
                productDetails.getDescription(),
                productDetails.getName(),
                formattedPrice,
                priceAmountMicros,
                priceCurrencyCode,
                productDetails.getProductType());
        // These fields are set after construction; one-time products keep the null and -1 defaults
        // here.
        appProductDetails.setSubscriptionPeriod(subscriptionPeriod);
        appProductDetails.setRecurrentCount(recurrentCount);
        appProductDetails.setNextPrice(nextPrice);
        appProductDetails.setNextPriceAmountMicros(nextPriceAmountMicros);
        appProductDetails.setNextPriceCurrencyCode(nextPriceCurrencyCode);
        appProductDetails.setTrialPeriod(trialPeriod);
        return appProductDetails;
    }

    /**
     * Copies products, time, token, quantity and signature; order id, package name and purchase
     * state are not carried over.
     */
    public static AppPurchaseHistoryRecord purchaseForHistory(Purchase purchase) {
        AppPurchaseHistoryRecord record = new AppPurchaseHistoryRecord(purchase.getProducts(),
                purchase.getPurchaseTime(),
                purchase.getPurchaseToken(),
                purchase.getQuantity(),
                purchase.getSignature());
        return record;
    }

    /**
     * Linear scan that returns the first purchase whose product list contains productId, or null
     * when the list is null or nothing matches.
     */
    public static Purchase purchaseForProduct(List<Purchase> purchaseList, String productId) {
        if(purchaseList != null) {
            for (Purchase purchase : purchaseList) {
                if (purchase.getProducts().contains(productId)) {
                    return purchase;
                }
            }
        }
        return null;
    }

    /**
     * Copies every field of a Purchase, including order id and purchase state, into the app's
     * PurchaseResult.
     */
    public static PurchaseResult purchaseForPurchaseResult(Purchase purchase) {
        PurchaseResult result = new PurchaseResult(purchase.getOrderId(),
                purchase.getPackageName(),
                purchase.getProducts(),
                purchase.getPurchaseTime(),
                purchase.getPurchaseState(),
                purchase.getPurchaseToken(),
                purchase.getQuantity(),
                purchase.getSignature());
        return result;
    }

    /**
     * Same five fields as purchaseForHistory, read from a history record.
     */
    public static AppPurchaseHistoryRecord purchaseHistoryForApp(PurchaseHistoryRecord purchaseHistoryRecord) {
        return new AppPurchaseHistoryRecord(purchaseHistoryRecord.getProducts(), purchaseHistoryRecord.getPurchaseTime(),
                purchaseHistoryRecord.getPurchaseToken(), purchaseHistoryRecord.getQuantity(),
                purchaseHistoryRecord.getSignature());
    }

    /**
     * Turns a stored PurchaseResult back into a history record and drops order id, package name
     * and state.
     */
    public static AppPurchaseHistoryRecord purchaseResultForHistory(PurchaseResult purchaseResult) {
        return new AppPurchaseHistoryRecord(purchaseResult.getProductId(),
                purchaseResult.getPurchaseTime(),
                purchaseResult.getPurchaseToken(),
                purchaseResult.getQuantity(),
                purchaseResult.getSignature());
    }

    /**
     * A null input gives an empty list; otherwise one result per purchase, in the same order.
     */
    public static List<PurchaseResult> purchasesForPurchaseResultList(List<Purchase> purchaseList) {
        List<PurchaseResult> list = new ArrayList<>();
        if(purchaseList == null) {
            return list;
        }
        for(Purchase purchase : purchaseList) {
            list.add(purchaseForPurchaseResult(purchase));
        }
        return list;
    }

    /**
     * True when subscriptionForProduct finds a matching status.
     */
    public static boolean serverHasSubscription(List<SubscriptionStatus> subscriptionStatusList, String productId) {
        return subscriptionForProduct(subscriptionStatusList, productId) != null;
    }

    /**
     * First status whose product equals productId, or null; each status in a non-null list must
     * have a non-null product.
     */
    public static SubscriptionStatus subscriptionForProduct(List<SubscriptionStatus> subscriptionStatusList, String productId) {
        if(subscriptionStatusList != null) {
            for (SubscriptionStatus subscriptionStatus : subscriptionStatusList) {
                if (subscriptionStatus.product.equals(productId)) {
                    return subscriptionStatus;
                }
            }
        }
        return null;
    }

}
