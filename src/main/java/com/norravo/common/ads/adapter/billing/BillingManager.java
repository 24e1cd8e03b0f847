/*
 * Keeps one process-wide Google Play Billing connection and exposes purchases, product details and
 * connection state as LiveData. The setup order is initConfigAsync, then init. initConfigAsync
 * builds the product list from remote config on a background thread and then calls init on the
 * main thread. init seeds LiveData with the stored purchase history, creates the client off the
 * main thread and connects on the main thread. After a successful setup the class queries
 * purchases and product details. Launched flows and purchase queries both feed processPurchases
 * and handlePurchase, which update LiveData, notify the registered PurchaseFlowListeners, and
 * consume or acknowledge the purchase. Every launch or purchase path reads config, so init must
 * have run first.
 */
package com.norravo.common.ads.adapter.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.norravo.common.ads.adapter.R;
import com.norravo.common.ads.adapter.billing.models.AppProduct;
import com.norravo.common.ads.adapter.billing.models.AppProductDetails;
import com.norravo.common.ads.adapter.billing.models.BillingFlow;
import com.norravo.common.ads.adapter.billing.models.CreditProduct;
import com.norravo.common.ads.adapter.billing.models.PurchaseResult;
import com.norravo.common.ads.adapter.billing.models.RemoveAdsModel;
import com.norravo.common.ads.adapter.billing.models.SubscProduct;
import com.norravo.common.ads.adapter.billing.listener.OnPurchaseListener;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import billing.ResultListener;
import billing.PurchasesListener;
import billing.PurchasesCallback;
import billing.PurchaseFlowListener;
import billing.Refreshable;
import billing.QueryListener;

import ads3.AppConfig;


import app.ads.NullableHolder;

public class BillingManager implements DefaultLifecycleObserver {
 /**
  * Set once, inside the class lock in getInstance; volatile so other threads see the finished
  * instance.
  */
 private static volatile BillingManager instance;
 /**
  * Bound to the main looper so LiveData updates, reconnect timers and client hand-off all run on
  * the UI thread.
  */
 private static final Handler mainHandler = new Handler(Looper.getMainLooper());
 private BillingClient billingClient;
 private PurchaseConfig config;
 /**
  * Listeners told about flow outcomes; addPurchaseCallback keeps one entry per listener, and
  * handlePurchase, launchBillingFlow and the error paths iterate it.
  */
 private final ArrayList<PurchaseFlowListener> purchaseCallbacks = new ArrayList<>();
 /**
  * Notified with the setup response code and on disconnect; addConnectionCallback skips duplicates
  * and replays code 0 to late subscribers.
  */
 private final ArrayList<ResultListener> connectionCallbacks = new ArrayList<>();
 /**
  * Milliseconds before the next reconnect attempt; scheduleReconnect doubles it and a successful
  * setup resets it to 1000.
  */
 private long retryDelay = 1000L;
 /**
  * True only between a setup that returned response code 0 and the next disconnect or release;
  * gates onResume refreshes and late connection replays.
  */
 private boolean billingReady = false;
 /**
  * Holds Boolean connection state; read-only observers use the connectedState field, which points
  * to this same object.
  */
 private final MutableLiveData connectedLiveData = new MutableLiveData(Boolean.FALSE);
 /**
  * Maps product id to ProductDetails for in-app products; each details response replaces the whole
  * map, and subsDetailsLive below does the same for subscriptions.
  */
 private final MutableLiveData inAppDetailsLive = new MutableLiveData();
 private final MutableLiveData subsDetailsLive = new MutableLiveData();
 /**
  * List of PurchaseResult for in-app products; handlePurchase and the query responses edit this
  * same list and post it again.
  */
 private final MutableLiveData inAppPurchasesLive = new MutableLiveData();
 private final MutableLiveData subsPurchasesLive = new MutableLiveData();
 /**
  * Latest flow state: 1 when a launch starts, 2 after a verified purchase, 4 for a pending
  * purchase and 3 on every failure path.
  */
 private final MutableLiveData billingFlowLive = new MutableLiveData();
 /**
  * Last purchase list handled by processPurchases, compared by reference so the same list object
  * is not processed twice.
  */
 private List lastPurchases;
 /**
  * Receives connection events from the client; both callbacks notify connectionCallbacks, and a
  * failed setup or a disconnect schedules another attempt.
  */
 private final BillingClientStateListener stateListener = new BillingClientStateListener() {
  private void setDisconnected() {
   connectedLiveData.postValue(false);
  }

  private void setConnected() {
   // Posts billingReady rather than a literal true, so observers see the value set by the finished
   // setup.
   connectedLiveData.postValue(billingReady);
  }

  // Clears the ready flag first so the query methods stop using the client, tells the listeners,
  // then retries with the current backoff delay.
  public void onBillingServiceDisconnected() {
   Log.i("AppBillingClient", "onBillingServiceDisconnected");
   billingReady = false;
   mainHandler.post(() -> setDisconnected());
   for (ResultListener callback : connectionCallbacks) {
    callback.onBillingServiceDisconnected();
   }
   scheduleReconnect();
  }

  public void onBillingSetupFinished(BillingResult billingResult) {
   // Response code 0 is BillingResponseCode.OK; any other code counts as a failed setup and
   // triggers a reconnect.
   billingReady = billingResult.getResponseCode() == 0;
   Log.i("AppBillingClient", "onBillingSetupFinished: " + billingResult + " ----- billingSetupFinished: " + billingReady);
   if (billingReady) {
    // A successful setup restarts the backoff at one second, then loads purchases, product details
    // and refreshed purchase lists before reporting the connection.
    retryDelay = 1000L;
    queryAllPurchases(null);
    queryProductDetails(null);
    refreshPurchases();
    mainHandler.post(() -> setConnected());
   } else {
    scheduleReconnect();
   }

   // Runs for success and failure alike, so each connection callback receives the raw response
   // code.
   for (ResultListener callback : connectionCallbacks) {
    callback.onResponse(billingResult.getResponseCode());
   }
  }
 };
 /**
  * Set in the constructor so it can forward to this instance; createClient installs it on the
  * client to receive results of launched flows.
  */
 private final PurchasesUpdatedListener purchasesListener;
 /**
  * These public fields point to the same objects as the private MutableLiveData fields, so
  * observers see every value the class posts.
  */
 public androidx.lifecycle.LiveData connectedState;
 public androidx.lifecycle.LiveData inAppPurchases;
 public androidx.lifecycle.LiveData subsPurchases;

 /**
  * Private; the only instance comes from getInstance.
  */
 private BillingManager() {
  BillingManager manager = this;
  this.purchasesListener = (result, list) -> manager.onPurchasesResponse(result, list);
  this.connectedState = this.connectedLiveData;
  this.inAppPurchases = this.inAppPurchasesLive;
  this.subsPurchases = this.subsPurchasesLive;
 }

 // Retries the connection with exponential backoff, capped at 15 minutes.
 private void scheduleReconnect() {
  BillingManager manager = this;
  mainHandler.postDelayed(() -> manager.startConnection(), this.retryDelay);
  // Each call posts with the current delay and then doubles it: 1 s, 2 s, 4 s up to 512 s, then
  // min(1024000, 900000) keeps every further attempt at 900 s.
  this.retryDelay = Math.min(this.retryDelay * 2L, 900000L);
 }

 private void startConnection() {
  try {
   // Reports disconnected while the attempt is running; any exception from the client call
   // schedules another attempt instead of propagating.
   this.connectedLiveData.postValue(false);
   this.billingClient.startConnection(this.stateListener);
  } catch (Exception e) {
   Log.e("AppBillingClient", "startConnection: ", e);
   this.scheduleReconnect();
  }

 }

 /**
  * Without an onPurchaseVerify hook in config every purchase is accepted; with one, its boolean
  * decides whether handlePurchase records the purchase.
  */
 private boolean verifyPurchase(BillingResult result, Purchase purchase) {
  OnPurchaseVerify verifier = this.config.onPurchaseVerify;
  if (verifier != null) {
   return verifier.verifyPurchase(result, purchase);
  } else {
   return true;
  }
 }

 /**
  * Looks the id up in config.mapAppProducts; returns null for unknown ids and requires init to
  * have set config.
  */
 private AppProduct findProduct(String productId) {
  return this.config.mapAppProducts.containsKey(productId) ? (AppProduct) this.config.mapAppProducts.get(productId) : null;
 }

 /**
  * Checks the purchase's product ids in order and returns the first one that is configured;
  * purchases with no configured id get null and processPurchases skips them.
  */
 private AppProduct findProductForPurchase(Purchase purchase) {
  for (String productId : purchase.getProducts()) {
   AppProduct product = this.findProduct(productId);
   if (product != null) {
    return product;
   }
  }
  return null;
 }

 /**
  * Takes the class lock on every call and creates the instance the first time only.
  */
 public static BillingManager getInstance() {
  synchronized (BillingManager.class) {
   if (instance == null) {
    instance = new BillingManager();
   }
  }
  return instance;
 }

 /**
  * Marks the flow as failed and calls onStarted on each callback to signal the user cancel.
  */
 private void onUserCanceled() {
  this.billingFlowLive.postValue(new BillingFlow(3, null));
  for (PurchaseFlowListener callback : purchaseCallbacks) {
   callback.onStarted();
  }
 }

 /**
  * Forwards the Play response code and debug message to every callback after marking the flow as
  * failed.
  */
 private void onPurchaseError(BillingResult result) {
  this.billingFlowLive.postValue(new BillingFlow(3, null));
  for (PurchaseFlowListener callback : purchaseCallbacks) {
   callback.onError(result.getResponseCode(), result.getDebugMessage());
  }

 }

 /**
  * Dispatches on the Play purchase state: 1 (PURCHASED) records and finishes the purchase, 2
  * (PENDING) reports it as pending, and any other state is reported as an error.
  */
 private void handlePurchase(BillingResult result, Purchase purchase, AppProduct product) {
  int state = purchase.getPurchaseState();
  Log.i("AppBillingClient", "handlePurchase: code: " + result.getResponseCode() + " -- state: " + state);
  PurchaseResult purchaseResult = BillingUtilities.purchaseForPurchaseResult(purchase);
  // A purchased item that fails verification gets flow state 3 and onError(-1), and it is neither
  // recorded nor consumed or acknowledged.
  if (state == 1) {
   if (!this.verifyPurchase(result, purchase)) {
    Log.d("grape", "handlePurchase: verify th\u1ea5t b\u1ea1i");
    this.billingFlowLive.postValue(new BillingFlow(3, null));
    for (PurchaseFlowListener callback : purchaseCallbacks) {
     callback.onError(-1, "client verify error");
    }
    return;
   }
   // Product type 1 is in-app and everything else goes to the subscription list; the list that
   // LiveData already holds is edited in place and posted again.
   if (product.getProductType() == 1) {
    List list = (List) inAppPurchasesLive.getValue();
    if (list == null) {
     list = new ArrayList();
    }
    PurchaseResult newResult = BillingUtilities.purchaseForPurchaseResult(purchase);
    // Removing before adding relies on PurchaseResult equality, so an existing equal entry is
    // replaced and moved to the end rather than duplicated.
    list.remove(newResult);
    list.add(newResult);
    this.inAppPurchasesLive.postValue(list);
   } else {
    List list = (List) this.subsPurchasesLive.getValue();
    if (list == null) {
     list = new ArrayList();
    }
    PurchaseResult newResult = BillingUtilities.purchaseForPurchaseResult(purchase);
    list.remove(newResult);
    list.add(newResult);
    this.subsPurchasesLive.postValue(list);
   }
   // Listeners are told before the consume or acknowledge call, whose result is only logged.
   this.billingFlowLive.postValue(new BillingFlow(2, purchaseResult));

   Log.d("AppBillingClient", "handlePurchase: " + purchaseCallbacks.size());
   for (PurchaseFlowListener callback : purchaseCallbacks) {
    callback.onPurchaseCompleted(purchaseResult, product.getProductType());
   }
   // typeConsume 1 consumes the purchase so it can be bought again, 2 acknowledges it, and other
   // values do neither.
   if (product.getTypeConsume() == 1) {
    this.consumePurchase(purchase);
   } else if (product.getTypeConsume() == 2) {
    this.acknowledgePurchase(purchase);
   }
  } else if (state == 2) {
   this.billingFlowLive.postValue(new BillingFlow(4, purchaseResult));
   for (PurchaseFlowListener callback : purchaseCallbacks) {
    callback.onPurchaseCancelled(BillingUtilities.purchaseForPurchaseResult(purchase), product.getProductType());
   }
  } else {
   this.billingFlowLive.postValue(new BillingFlow(3, purchaseResult));
   for (PurchaseFlowListener callback : this.purchaseCallbacks) {
    callback.onError(-1, "client verify error");
   }
  }

 }

 // Returns true when the same list instance arrives again; otherwise remembers it.
 private boolean isSamePurchaseList(List newList) {
  boolean same = newList == this.lastPurchases;
  if (!same) {
   this.lastPurchases = newList;
  }
  return same;
 }

 /**
  * Runs on the main thread, so the client field is set and the connection started on the thread
  * that handles the state callbacks.
  */
 private void onClientReady(BillingClient client) {
  this.billingClient = client;
  this.startConnection();
 }

 private void createClient(Context context) {
  // Pending purchases are enabled for one-time products, which lets handlePurchase receive state
  // 2; the client is built on the background thread started by init.
  BillingClient client = BillingClient.newBuilder(context).setListener(purchasesListener).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
  BillingManager manager = this;
  mainHandler.post(() -> manager.onClientReady(client));
 }

 /**
  * Subscription entries use type 2 and typeConsume 2, so they are acknowledged rather than
  * consumed; the title is also used as the name.
  */
 private static AppProduct toSubsAppProduct(SubscProduct p) {
  return new AppProduct(p.getId(), p.getTitle(), p.getTitle(), p.getDescription(), 2, 2);
 }

 private static boolean hasNoPackageId(CreditProduct p) {
  return TextUtils.isEmpty(p.getPackageId());
 }

 /**
  * Credit packages become in-app products (type 1) keyed by package id with empty texts and
  * typeConsume 2.
  */
 private static AppProduct toCreditAppProduct(CreditProduct p) {
  return new AppProduct(p.getPackageId(), "", "", "", 1, 2);
 }

 /**
  * Always targets the singleton, whatever instance ran loadConfig.
  */
 private static void initAndNotify(Context context, PurchaseConfig config) {
  getInstance().init(context, config);
 }

 /**
  * Builds the product list in this order: remote in-app id, remove-ads pair, subscriptions,
  * credits; each JSON section that fails to parse is logged and falls back without stopping the
  * rest.
  */
 private void loadConfig(Context context) {
  // The same remote key and resource default are read again by hasPurchasedRemoveAds, so both
  // places agree on the in-app id.
  String inAppId = AppConfig.getInstance().getStringOrDefault(context.getString(R.string.c0), context.getString(R.string.e0));
  Log.d("AppBillingClient", "initWithConfig: " + inAppId);
  ArrayList appProductList = new ArrayList();
  appProductList.add(new AppProduct(inAppId, "", "", "", 1, 2));
  List subsList = new ArrayList();

  try {
   String subsJson = AppConfig.getInstance().getString("payment_setting");
   Log.d("AppBillingClient", "initWithConfigSub: " + subsJson);
   // A parse exception or an empty or null result leaves subsList empty, which later triggers the
   // resource default.
   List<SubscProduct> products = (List<SubscProduct>)(new Gson()).fromJson(subsJson, new SubscListTypeToken(this).getType());
   if (products != null && !products.isEmpty()) {
    subsList = (List)products.stream().map((p) -> {
     return toSubsAppProduct(p);
    }).collect(Collectors.toCollection(ArrayList::new));
   }
  } catch (Exception e) {
   Log.w("AppBillingClient", "initWithConfig: config wrong!", e);
  }

  try {
   String removeAdsJson = AppConfig.getInstance().getStringOrDefault(context.getString(R.string.f0), "");
   // A missing value makes the parse return null and adds nothing; both entries are built before
   // either is added, so an exception from either nested model leaves both out.
   RemoveAdsModel removeAdsModel = (RemoveAdsModel)(new Gson()).fromJson(removeAdsJson, RemoveAdsModel.class);
   if (removeAdsModel != null) {
    AppProduct appProductA = new AppProduct(removeAdsModel.getSubsProduct().getId(), removeAdsModel.getSubsProduct().getTitle(), removeAdsModel.getSubsProduct().getTitle(), removeAdsModel.getSubsProduct().getDescription(), 2, 2);
    AppProduct appProductB = new AppProduct(removeAdsModel.getAppProduct().getProductId(), removeAdsModel.getAppProduct().getTitle(), removeAdsModel.getAppProduct().getName(), removeAdsModel.getAppProduct().getDescription(), 1, 2);
    appProductList.add(appProductA);
    appProductList.add(appProductB);
   }
  } catch (Exception e) {
   Log.w("AppBillingClient", "initWithConfig: config wrong!", e);
  }

  // Default subscription ids from R.array.a are used only when the remote JSON gave none.
  if (subsList.isEmpty()) {
   String[] defaultSubsIds = context.getResources().getStringArray(R.array.a);
   int count = defaultSubsIds.length;

   for (int index = 0; index < count; ++index) {
    String id = defaultSubsIds[index];
    subsList.add(new AppProduct(id, "", "", "", 2, 2));
   }
  }

  appProductList.addAll(subsList);
  List creditList = new ArrayList();

  try {
   String creditJson = AppConfig.getInstance().getString("payment_credit_products");
   List<CreditProduct> products = (List<CreditProduct>)(new Gson()).fromJson(creditJson, new CreditListTypeToken(this).getType());
   if (products != null && !products.isEmpty()) {
    // Entries with a null or empty package id are dropped; if none remain, the R.array.b defaults
    // are used below.
    creditList = (List)products.stream().filter((p) -> {
     return !hasNoPackageId(p);
    }).map((p) -> {
     return toCreditAppProduct(p);
    }).collect(Collectors.toCollection(ArrayList::new));
   }
  } catch (Exception e) {
   Log.w("AppBillingClient", "initWithConfig: config credit wrong!", e);
  }

  if (creditList.isEmpty()) {
   String[] defaultCreditIds = context.getResources().getStringArray(R.array.b);
   int count = defaultCreditIds.length;

   for (int index = 0; index < count; ++index) {
    String id = defaultCreditIds[index];
    creditList.add(new AppProduct(id, "", "", "", 1, 2));
   }
  }

  appProductList.addAll(creditList);
  Log.d("AppBillingClient", "initWithConfig: " + appProductList);
  // The stored purchase and subscription histories are loaded here on the background thread, and
  // init is posted to the main thread with the finished config.
  PurchaseConfig config = new PurchaseConfig(context.getString(R.string.d0), appProductList, inAppId, PaymentStorageKt.loadPurchaseHistory(context), PaymentStorageKt.loadSubscriptionHistory(context));
  (new Handler(Looper.getMainLooper())).post(() -> {
   initAndNotify(context, config);
  });
 }

 /**
  * Entry point for results of launched billing flows; it shares processPurchases with the purchase
  * queries.
  */
 private void onPurchasesResponse(BillingResult result, List list) {
  this.processPurchases(result, list);
 }

 /**
  * Each predicate keeps an id only when it is absent from the set built from the configured
  * products.
  */
 private static boolean isNewInAppProductId(Set ids, String productId) {
  return !ids.contains(productId);
 }

 private static boolean isNewInAppProductIdAlt(Set ids, String productId) {
  return !ids.contains(productId);
 }

 private static boolean isNewSubsProductId(Set ids, String productId) {
  return !ids.contains(productId);
 }

 /**
  * Replaces the cached in-app list with the query result, gives the listener the converted list as
  * type 1, then runs the raw purchases through processPurchases so unfinished ones are consumed or
  * acknowledged.
  */
 private void onInAppPurchasesResponse(QueryListener queryListener, BillingResult result, List list) {
  Log.i("AppBillingClient", "onQueryPurchasesResponse:  billingResult. " + result + " Found INAPP Purchase. " + list);
  List data = BillingUtilities.purchasesForPurchaseResultList(list);
  List current = (List) this.inAppPurchasesLive.getValue();
  if (current == null) {
   current = new ArrayList();
  }

  ((List)current).clear();
  if (data.size() > 0) {
   ((List)current).addAll(data);
  }

  this.inAppPurchasesLive.postValue(current);
  if (queryListener != null) {
   queryListener.onQueried(result.getResponseCode(), 1, data);
  }

  this.processPurchases(result, list);
 }

 /**
  * Rebuilds the in-app id-to-details map from scratch; an empty result posts an empty map, which
  * makes launchInAppPurchase return -1 for every id.
  */
 private void onInAppDetailsResponse(PurchasesListener listener, BillingResult result, QueryProductDetailsResult detailsResult) {
  HashMap productDetailsHashMap = new HashMap();
  if (detailsResult.getProductDetailsList().isEmpty()) {
   Log.e("AppBillingClient", "onProductDetailsINAPPResponse: Found null or empty ProductDetails. Check to see if the Products you requested are correctly published in the Google Play Console.");
  } else {
   Log.i("AppBillingClient", "onProductDetailsINAPPResponse: Found ProductDetails. " + detailsResult);
   Iterator iterator = detailsResult.getProductDetailsList().iterator();

   while(iterator.hasNext()) {
    ProductDetails product = (ProductDetails)iterator.next();
    productDetailsHashMap.put(product.getProductId(), product);
   }
  }

  this.inAppDetailsLive.postValue(productDetailsHashMap);
  if (listener != null) {
   // The listener receives type 1 and the raw details list even when it is empty.
   listener.onPurchasesResult(result.getResponseCode(), 1, detailsResult.getProductDetailsList());
  }

 }

 /**
  * Same as the in-app handler but fills subsDetailsLive and reports type 2.
  */
 private void onSubsDetailsResponse(PurchasesListener listener, BillingResult result, QueryProductDetailsResult detailsResult) {
  HashMap productDetailsHashMap = new HashMap();
  if (detailsResult.getProductDetailsList().isEmpty()) {
   Log.e("AppBillingClient", "onProductDetailsSubResponse: Found null or empty ProductDetails. Check to see if the Products you requested are correctly published in the Google Play Console.");
  } else {
   Log.i("AppBillingClient", "onProductDetailsSubResponse: Found ProductDetails. " + detailsResult);
   Iterator iterator = detailsResult.getProductDetailsList().iterator();

   while(iterator.hasNext()) {
    ProductDetails product = (ProductDetails)iterator.next();
    productDetailsHashMap.put(product.getProductId(), product);
   }
  }

  this.subsDetailsLive.postValue(productDetailsHashMap);
  if (listener != null) {
   listener.onPurchasesResult(result.getResponseCode(), 2, detailsResult.getProductDetailsList());
  }

 }

 /**
  * A null list reaches the callback as null rather than an empty list; the callback is optional.
  */
 private static void onPurchaseHistoryResponse(String typeName, PurchasesCallback purchasesCallback, int productType, BillingResult billingResult, List list) {
  List list2 = null;
  if (list != null) {
   Log.d("AppBillingClient", "onPurchaseHistoryResponse: billingResult: " + billingResult + "Type IAP. " + typeName + "History data: " + list);
   list2 = BillingUtilities.historyListToAppPurchaseHistories(list);
  }

  if (purchasesCallback != null) {
   purchasesCallback.onPurchases(billingResult.getResponseCode(), productType, list2);
  }

 }

 /**
  * Gives the listener the converted subscription list, posts a new empty list to
  * subsPurchasesLive, then hands the raw purchases to processPurchases.
  */
 private void onSubsPurchasesResponse(QueryListener queryListener, BillingResult result, List list) {
  Log.i("AppBillingClient", "onQueryPurchasesResponse:  billingResult. " + result + " Found SUBS Purchase. " + list);
  if (queryListener != null) {
   queryListener.onQueried(result.getResponseCode(), 2, BillingUtilities.purchasesForPurchaseResultList(list));
  }

  List data = new ArrayList();
  this.subsPurchasesLive.postValue(data);
  this.processPurchases(result, list);
 }

 /**
  * Public static pass-through to onPurchaseHistoryResponse.
  */
 public static void queryPurchaseHistory(String typeName, PurchasesCallback purchasesCallback, int productType, BillingResult billingResult, List list) {
  onPurchaseHistoryResponse(typeName, purchasesCallback, productType, billingResult, list);
 }

 /**
  * Only code 0 with a non-empty, not yet seen list reaches handlePurchase; every other code goes
  * to the cancel or error paths.
  */
 private void processPurchases(BillingResult result, List list) {
  Log.d("AppBillingClient", "onPurchasesUpdated: response code: " + result.getResponseCode() + " message: " + result.getDebugMessage());
  if (result.getResponseCode() == 0) {
   // The empty check runs before isSamePurchaseList, so an empty list is never stored as
   // lastPurchases.
   if (list.isEmpty()) {
    Log.d("AppBillingClient", "onPurchasesUpdated: null purchase list");
    return;
   }

   if (this.isSamePurchaseList(list)) {
    Log.d("AppBillingClient", "processPurchases: Purchase list has not changed");
    return;
   }

   Iterator iterator = list.iterator();

   while(iterator.hasNext()) {
    Purchase purchase = (Purchase)iterator.next();
    AppProduct product = this.findProductForPurchase(purchase);
    if (product != null) {
     this.handlePurchase(result, purchase, product);
    }
   }
  } else if (result.getResponseCode() == 1) {
   Log.i("AppBillingClient", "onPurchasesUpdated: User canceled the purchase");
   this.onUserCanceled();
  } else if (result.getResponseCode() == 3) {
   Log.i("AppBillingClient", "onPurchasesUpdated: user billing error occurred during the purchase process");
   this.onPurchaseError(result);
  } else if (result.getResponseCode() == 7) {
   Log.i("AppBillingClient", "onPurchasesUpdated: The user already owns this item");
   this.onPurchaseError(result);
  } else if (result.getResponseCode() == 5) {
   Log.e("AppBillingClient", "onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The product ID must match and the APK you are using must be signed with release keys.");
   this.onPurchaseError(result);
  } else {
   this.onPurchaseError(result);
  }

 }

 public void removeConnectionCallback(ResultListener listener) {
  this.connectionCallbacks.remove(listener);
 }

 public void removePurchaseCallback(PurchaseFlowListener listener) {
  this.purchaseCallbacks.remove(listener);
 }

 /**
  * Skipped when there is no client or the purchase is already acknowledged; the response is only
  * logged.
  */
 public void acknowledgePurchase(Purchase purchase) {
  AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
  if (this.billingClient != null && !purchase.isAcknowledged()) {
   this.billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
     Log.d("AppBillingClient", "onAcknowledgePurchaseResponse: " + billingResult.getDebugMessage());
    }
   });
  } else {
   Log.e("AppBillingClient", "onAcknowledgePurchaseResponse: item not isAcknowledged");
  }

 }

 /**
  * Registering while already connected calls the listener at once with code 0, so a late
  * subscriber does not wait for the next setup.
  */
 public void addConnectionCallback(ResultListener listener) {
  if (!this.connectionCallbacks.contains(listener)) {
   this.connectionCallbacks.add(listener);
  }

  if (this.billingReady && listener != null) {
   listener.onResponse(0);
  }

 }

 /**
  * Ends the connection only if the client reports ready, then drops it; a new init is needed to
  * build another client.
  */
 public void release() {
  if (this.billingClient == null) {
   return;
  }
  if (this.billingClient.isReady()) {
   Log.d("AppBillingClient", "BillingClient can only be used once -- closing connection");
   this.billingClient.endConnection();
  }
  this.billingClient = null;
  this.connectedLiveData.postValue(false);
  this.billingReady = false;
 }

 /**
  * Maps each OnPurchaseListener to the adapter registered for it, so removeOnPurchaseListener can
  * find and unregister the same adapter.
  */
 private final Map<OnPurchaseListener, PurchaseFlowListener> purchaseListeners = new HashMap<>();

 // The OnPurchaseListener form of addPurchaseCallback: a user cancel (onStarted) maps to
 // onUserCancelBilling, a pending purchase (onPurchaseCancelled) to onProductPending.
 public void addOnPurchaseListener(OnPurchaseListener listener) {
  // Registering the same listener twice is ignored, so it is never notified twice.
  if (purchaseListeners.containsKey(listener)) {
   return;
  }
  PurchaseFlowListener flow = new PurchaseFlowListener() {
   public void onStarted() { listener.onUserCancelBilling(); }
   public void onError(int code, String message) { listener.onPurchasedError(code, message); }
   public void onPurchaseUpdated(PurchaseResult result) { listener.onProductPurchased(result); }
   public void onPurchaseCancelled(PurchaseResult result, int productType) { listener.onProductPending(result); }
  };
  purchaseListeners.put(listener, flow);
  addPurchaseCallback(flow);
 }

 /**
  * Unknown listeners are ignored because remove returns null for them.
  */
 public void removeOnPurchaseListener(OnPurchaseListener listener) {
  PurchaseFlowListener flow = purchaseListeners.remove(listener);
  if (flow != null) {
   removePurchaseCallback(flow);
  }
 }

 public void addPurchaseCallback(PurchaseFlowListener listener) {
  if (!this.purchaseCallbacks.contains(listener)) {
   this.purchaseCallbacks.add(listener);
  }

 }

 /**
  * Does nothing without a client; the consume result is only logged.
  */
 public void consumePurchase(Purchase purchase) {
  if (this.billingClient == null) {
   return;
  }
  ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
  ConsumeResponseListener listener = new ConsumeResponseListener() {
   public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
    Log.d("AppBillingClient", "onConsumeResponse: " + billingResult.getResponseCode() + "  message: " + billingResult.getDebugMessage());
   }
  };
  this.billingClient.consumeAsync(consumeParams, listener);
 }

 /**
  * The observer receives the consume response code; if no client exists it is never called.
  */
 public void consumeToken(String token, final Observer<Integer> listener) {
  if (this.billingClient == null) {
   return;
  }
  ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build();
  ConsumeResponseListener listener2 = new ConsumeResponseListener() {
   public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
    Log.d("AppBillingClient", "onConsumeResponse: " + billingResult.getResponseCode() + "  message: " + billingResult.getDebugMessage());
    listener.onChanged(billingResult.getResponseCode());
   }
  };
  this.billingClient.consumeAsync(consumeParams, listener2);
 }

 /**
  * The in-app map is checked first, so an id present in both maps resolves to its in-app details;
  * null before details load or for unknown ids.
  */
 public AppProductDetails getProductDetails(String productId) {
  Map info = (Map) inAppDetailsLive.getValue();
  Map subs = (Map) subsDetailsLive.getValue();
  ProductDetails details = null;
  if (info != null && info.containsKey(productId)) {
   details = (ProductDetails) info.get(productId);
  } else if (subs != null && subs.containsKey(productId)) {
   details = (ProductDetails) subs.get(productId);
  }
  if (details != null) {
   return BillingUtilities.productDetailsForAppProductDetail(details);
  }
  return null;
 }

 /**
  * Must run on the main thread, which ProcessLifecycleOwner requires; the lifecycle observer it
  * registers releases the client on destroy and refreshes purchases on resume.
  */
 public void init(Context context, PurchaseConfig config) {
  ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
  this.config = config;
  List myPurchasesInApp = config.getPurchaseResultsINAPP();
  if (myPurchasesInApp != null) {
   Log.d("AppBillingClient", "init: purchase in app " + myPurchasesInApp.size());
   // Stored purchases are posted before any connection exists, so hasPurchasedInApp and
   // hasPurchasedRemoveAds can answer offline.
   this.inAppPurchasesLive.postValue(myPurchasesInApp);
  }
  List myPurchasesSub = config.getPurchaseResultsSUB();
  if (myPurchasesSub != null) {
   this.subsPurchasesLive.postValue(myPurchasesSub);
  }

  // Client creation runs on a new thread and then hops back to the main thread through
  // onClientReady.
  BillingManager manager = this;
  (new Thread(() -> manager.createClient(context))).start();
 }

 /**
  * Starts loadConfig on a new thread; it ends by calling init on the main thread.
  */
 public void initConfigAsync(Context context) {
  BillingManager manager = this;
  (new Thread(() -> manager.loadConfig(context))).start();
 }

 /**
  * Returns false until config is set; otherwise scans the in-app list for a purchased entry
  * matching proProduct.
  */
 public boolean hasPurchasedInApp() {
  PurchaseConfig currentConfig = this.config;
  if (currentConfig == null) {
   return false;
  } else {
   List inappProducts = new ArrayList();
   if (this.inAppPurchasesLive.getValue() != null && ((List)this.inAppPurchasesLive.getValue()).size() > 0) {
    inappProducts.addAll((Collection)this.inAppPurchasesLive.getValue());
   }

   if (!inappProducts.isEmpty()) {
    Iterator iterator = inappProducts.iterator();

    while(iterator.hasNext()) {
     PurchaseResult apm = (PurchaseResult)iterator.next();
     // Matching uses substring containment, so a proProduct of "pro" also matches an id like
     // "pro_monthly"; purchase state 1 means PURCHASED.
     if (apm.getProductId().contains(this.config.proProduct) && apm.getPurchaseState() == 1) {
      return true;
     }
    }
   }

   return false;
  }
 }

 /**
  * Unlike hasPurchasedInApp, this scans both the in-app and subscription lists and needs no
  * config.
  */
 public boolean hasPurchasedRemoveAds(Context context) {
  String remove_ads_inapp = AppConfig.getInstance().getStringOrDefault(context.getString(R.string.c0), context.getString(R.string.e0));
  List inappProducts = new ArrayList();
  if (this.inAppPurchasesLive.getValue() != null && ((List)this.inAppPurchasesLive.getValue()).size() > 0) {
   inappProducts.addAll((Collection)this.inAppPurchasesLive.getValue());
  }

  if (this.subsPurchasesLive.getValue() != null && ((List)this.subsPurchasesLive.getValue()).size() > 0) {
   inappProducts.addAll((Collection)this.subsPurchasesLive.getValue());
  }

  if (!inappProducts.isEmpty()) {
   Iterator iterator = inappProducts.iterator();

   while(iterator.hasNext()) {
    PurchaseResult apm = (PurchaseResult)iterator.next();
    // Uses substring containment with state 1 (PURCHASED), so any owned product whose id contains
    // the configured id counts.
    if (apm.getProductId().contains(remove_ads_inapp) && apm.getPurchaseState() == 1) {
     return true;
    }
   }
  }

  return false;
 }

 /**
  * Returns the launch result right away; the purchase itself arrives later through
  * purchasesListener and processPurchases.
  */
 public BillingResult launchBillingFlow(Activity activity, ProductDetails productDetails, String offerToken, String oldPurchaseToken) {
  Log.d("AppBillingClient", "launchBilling: token " + offerToken + " " + productDetails.getProductId());
  // Without a client it returns a synthetic -1 result and neither posts flow state nor calls
  // listeners.
  if (this.billingClient == null) {
   return BillingResult.newBuilder().setResponseCode(-1).setDebugMessage("launchBilling: Found null or empty billing client. Please setup PurchaseConfig with init AppBillingClient. ").build();
  } else {
   // A client that is not ready is only logged; the launch is still attempted and the client's own
   // error code is reported.
   if (!this.billingClient.isReady()) {
    Log.e("AppBillingClient", "BillingClient is not ready");
   }

   // Products missing from config are refused before launch, because handlePurchase could not
   // classify the resulting purchase.
   AppProduct appProductFound = this.findProduct(productDetails.getProductId());
   if (appProductFound == null) {
    Log.e("AppBillingClient", "launchBilling: Found null or empty config AppProduct on PurchaseConfig. Please setup PurchaseConfig with init AppBillingClient. ");
    this.billingFlowLive.postValue(new BillingFlow(3, null));
    return BillingResult.newBuilder().setResponseCode(-1).setDebugMessage("launchBilling: Found null or empty config AppProduct on PurchaseConfig. Please setup PurchaseConfig with init AppBillingClient. ").build();
   } else {
    BillingFlowParams.ProductDetailsParams.Builder productDetailsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);
    // An empty offer token is left unset, which suits in-app products; subscriptions need one.
    if (!TextUtils.isEmpty(offerToken)) {
     productDetailsBuilder.setOfferToken(offerToken);
    }
    BillingFlowParams.Builder billingFlowParamsNewBuilder = BillingFlowParams.newBuilder().setProductDetailsParamsList(java.util.Collections.singletonList(productDetailsBuilder.build()));
    // An old purchase token turns the flow into a subscription change using replacement mode 5.
    if (!TextUtils.isEmpty(oldPurchaseToken)) {
     billingFlowParamsNewBuilder.setSubscriptionUpdateParams(
             BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                     .setOldPurchaseToken(oldPurchaseToken)
                     .setSubscriptionReplacementMode(5)
                     .build()
     );
    }
    BillingResult billingResult = this.billingClient.launchBillingFlow(activity, billingFlowParamsNewBuilder.build());
    String errorMessage = "";
    // Codes not listed here, such as 5 or 8, leave the message empty.
    switch(billingResult.getResponseCode()) {
     case -2:
      errorMessage = "Error processing request.";
      break;
     case -1:
      errorMessage = "Play Store service is not connected now";
      break;
     case 1:
      errorMessage = "Request Canceled";
      break;
     case 2:
      errorMessage = "Network Connection down";
      break;
     case 3:
      errorMessage = "Billing not supported for type of request";
      break;
     case 4:
      errorMessage = "Item not available";
      break;
     case 6:
      errorMessage = "Error completing request";
      break;
     case 7:
      errorMessage = "Selected item is already owned";
    }
    // Only a failed launch notifies listeners here; a successful one waits for purchasesListener.
    if (billingResult.getResponseCode() != 0) {
     for (PurchaseFlowListener callback : this.purchaseCallbacks) {
      callback.onError(billingResult.getResponseCode(), errorMessage);
     }
     this.billingFlowLive.postValue(new BillingFlow(3, null));
    }
    return billingResult;
   }
  }
 }

 /**
  * Needs details already loaded by queryInAppDetails; returns -1 if the id is missing, otherwise
  * the launch response code.
  */
 public int launchInAppPurchase(Activity activity, String productId, String offerToken) {
  Map productDetailsList = (Map) inAppDetailsLive.getValue();
  // Flow state 1 is posted before validation, so a missing product is followed at once by state 3.
  this.billingFlowLive.postValue(new BillingFlow(1, null));
  if (productDetailsList == null || !productDetailsList.containsKey(productId)) {
   Log.e("AppBillingClient", "launchBillingINAPP: Found null or empty ProductDetails. Check to see if the Products you requested are correctly published in the Google Play Console.");
   this.billingFlowLive.postValue(new BillingFlow(3, null));
   return -1;
  }
  ProductDetails productDetails = (ProductDetails) productDetailsList.get(productId);
  if (productDetails == null) {
   Log.e("AppBillingClient", "launchBillingINAPP: Found null or empty ProductDetails. Check to see if the Products you requested are correctly published in the Google Play Console.");
   this.billingFlowLive.postValue(new BillingFlow(3, null));
   return -1;
  }
  BillingResult result = launchBillingFlow(activity, productDetails, offerToken, null);
  return result.getResponseCode();
 }

 /**
  * Same checks as launchInAppPurchase against the subscription details map; the basePlanId
  * argument is used directly as the offer token when non-empty.
  */
 public int launchSubsPurchase(
         Activity activity,
         String productId,
         String basePlanId,
         String oldPurchaseToken // token of the old subscription (for upgrade/downgrade)
 ) {
  Map productDetailsList = (Map) subsDetailsLive.getValue();
  billingFlowLive.postValue(new BillingFlow(1, null));
  if (productDetailsList == null || !productDetailsList.containsKey(productId)) {
   Log.e("AppBillingClient",
           "launchBillingINAPP: Found null or empty ProductDetails. Check to see if the Products you requested are correctly published in the Google Play Console.");
   billingFlowLive.postValue(new BillingFlow(3, null));
   return -1;
  }

  ProductDetails productDetails = (ProductDetails) productDetailsList.get(productId);
  if (productDetails == null) {
   Log.e(
           "AppBillingClient",
           "launchBillingINAPP: Found null or empty ProductDetails. Check to see if the Products you requested are correctly published in the Google Play Console."
   );
   billingFlowLive.postValue(new BillingFlow(3, null));
   return -1;
  }

  // Falls back to the first offer's token when none is given.
  String offerTokenToUse = basePlanId;
  if (TextUtils.isEmpty(offerTokenToUse) && !CollectionUtils.isEmpty(productDetails.getSubscriptionOfferDetails())) {
   offerTokenToUse = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
  }
  // A non-empty oldPurchaseToken makes this a subscription change in launchBillingFlow.
  BillingResult result = launchBillingFlow(activity, productDetails, offerTokenToUse, oldPurchaseToken);
  return result.getResponseCode();
 }

 /**
  * Adds payload ids not yet configured as in-app products with typeConsume 2 (acknowledge); the
  * config's list is changed in place and then set back.
  */
 public void processMissingInAppIds(List payloadProductIds) {
  if (this.config == null) {
   return; // no config loaded yet: nothing to merge into
  }
  List<AppProduct> inAppProducts = this.config.getListAppProduct();
  Set currentInAppIds = (Set) inAppProducts.stream().map(AppProduct::getProductId).collect(Collectors.toSet());
  // Ids are compared against the set taken before the loop; details for new ids load only on the
  // next queryProductDetails.
  List<String> missingIds = ((List<String>) payloadProductIds).stream().filter(id -> isNewInAppProductId(currentInAppIds, id)).collect(Collectors.toList());
  Log.d("AppBillingClient", "processMissingProductIdsIAP: " + missingIds.size());

  for (String id : missingIds) {
   inAppProducts.add(new AppProduct(id, "", "", "", 1, 2));
  }

  this.config.setListAppProduct(inAppProducts);
 }

 /**
  * Same as processMissingInAppIds but adds the new ids with typeConsume 1, so their purchases are
  * consumed.
  */
 public void processMissingInAppIdsConsumable(List payloadProductIds) {
  if (this.config == null) {
   return; // no config loaded yet: nothing to merge into
  }
  List<AppProduct> inAppProducts = this.config.getListAppProduct();
  Set currentInAppIds = (Set) inAppProducts.stream().map(AppProduct::getProductId).collect(Collectors.toSet());
  List<String> missingIds = ((List<String>) payloadProductIds).stream().filter((id) -> {
   return isNewInAppProductIdAlt(currentInAppIds, id);
  }).collect(Collectors.toList());
  Log.d("AppBillingClient", "processMissingProductIdsIAP: " + missingIds.size());

  for (String id : missingIds) {
   inAppProducts.add(new AppProduct(id, "", "", "", 1, 1));
  }

  this.config.setListAppProduct(inAppProducts);
 }

 /**
  * Process-level destroy releases the billing client.
  */
 public void onDestroy(LifecycleOwner owner) {
  DefaultLifecycleObserver.super.onDestroy(owner);
  Log.d("AppBillingClient", "ON_DESTROY");
  this.release();
 }

 /**
  * Refreshes purchases on resume only when connected and no flow is recorded or the recorded flow
  * reports inProcess.
  */
 public void onResume(LifecycleOwner owner) {
  DefaultLifecycleObserver.super.onResume(owner);
  Log.d("AppBillingClient", "ON_RESUME");
  BillingFlow billingFlow = (BillingFlow) this.billingFlowLive.getValue();
  if (this.billingReady && (billingFlow == null || billingFlow.inProcess())) {
   this.refreshPurchases();
  }

 }

 /**
  * Unlike the in-app variants, this copies the config list before adding subscription ids and runs
  * under the instance lock.
  */
 public synchronized void processMissingSubsIds(List payloadProductIds) {
  if (this.config == null) {
   return; // no config loaded yet: nothing to merge into
  }
  ArrayList<AppProduct> mergedSubsProducts = new ArrayList<>(this.config.getListAppProduct());
  Set currentSubsIds = (Set)mergedSubsProducts.stream().map(AppProduct::getProductId).collect(Collectors.toSet());
  List<String> missingIds = ((List<String>) payloadProductIds).stream().filter((id) -> isNewSubsProductId(currentSubsIds, id)).collect(Collectors.toList());

  Log.d("AppBillingClient", "processMissingProductIdsSubs: " + missingIds.size());

  for (String id : missingIds) {
   mergedSubsProducts.add(new AppProduct(id, "", "", "", 2, 2));
  }

  this.config.setListAppProduct(mergedSubsProducts);
 }

 /**
  * Without a ready client it only logs, and queryListener is never called.
  */
 public void queryInAppPurchases(QueryListener queryListener) {
  if (this.billingClient != null && this.billingClient.isReady()) {
   BillingManager manager = this;
   this.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), (result, list) -> {
    manager.onInAppPurchasesResponse(queryListener, result, list);
   });
  } else {
   Log.e("AppBillingClient", "BillingClient is not ready");
  }

 }

 /**
  * Splits configured products by type (1 in-app, 2 subscription), skipping nulls and other types,
  * and issues both detail queries.
  */
 public void queryProductDetails(PurchasesListener listener) {
  PurchaseConfig currentConfig = this.config;
  List myProducts;
  if (currentConfig != null) {
   myProducts = currentConfig.getListAppProduct();
  } else {
   myProducts = new ArrayList();
  }

  if (myProducts != null && !myProducts.isEmpty()) {
   List<AppProduct> inAppProducts = new ArrayList();
   List<AppProduct> subsProducts = new ArrayList();
   Iterator iterator = myProducts.iterator();

   while(iterator.hasNext()) {
    AppProduct product = (AppProduct)iterator.next();
    if (product != null && product.getProductType() == 1) {
     inAppProducts.add(product);
    } else if (product != null && product.getProductType() == 2) {
     subsProducts.add(product);
    }
   }

   this.queryInAppDetails(inAppProducts, listener);
   this.querySubsDetails(subsProducts, listener);
  } else if (listener != null) {
   listener.onPurchasesResult(-1, 1, new ArrayList());
   listener.onPurchasesResult(-1, 2, new ArrayList());
  }
 }

 /**
  * Builds one "inapp" entry per product; an empty list or an unready client reports -1 for type 1.
  */
 public void queryInAppDetails(List myProducts, PurchasesListener listener) {
  if (this.billingClient != null && this.billingClient.isReady()) {
   if (myProducts != null && !myProducts.isEmpty()) {
    Log.d("AppBillingClient", "Product IAP list: " + myProducts);
    List<QueryProductDetailsParams.Product> inAppParams = new ArrayList();
    Iterator iterator = myProducts.iterator();

    while(iterator.hasNext()) {
     AppProduct product = (AppProduct)iterator.next();
     inAppParams.add(QueryProductDetailsParams.Product.newBuilder().setProductId(product.getProductId()).setProductType("inapp").build());
    }

    QueryProductDetailsParams iapParams = QueryProductDetailsParams.newBuilder().setProductList(inAppParams).build();
    BillingManager manager = this;
    this.billingClient.queryProductDetailsAsync(iapParams, (result, detailsResult) -> manager.onInAppDetailsResponse(listener, result, detailsResult));
   } else {
    Log.e("AppBillingClient", "Product IAP list cannot be empty.");
    if (listener != null) {
     listener.onPurchasesResult(-1, 1, new ArrayList());
    }

   }
  } else {
   Log.e("AppBillingClient", "BillingClient is not ready");
   if (listener != null) {
    listener.onPurchasesResult(-1, 1, new ArrayList());
   }

  }
 }

 /**
  * Same as queryInAppDetails with product type "subs" and result type 2.
  */
 public void querySubsDetails(List myProducts, PurchasesListener listener) {
  if (this.billingClient != null && this.billingClient.isReady()) {
   if (myProducts.isEmpty()) {
    Log.e("AppBillingClient", "Product SUBs list cannot be empty.");
    if (listener != null) {
     listener.onPurchasesResult(-1, 2, new ArrayList());
    }

   } else {
    List<QueryProductDetailsParams.Product> subParams = new ArrayList();
    Iterator iterator = myProducts.iterator();

    while(iterator.hasNext()) {
     AppProduct product = (AppProduct)iterator.next();
     subParams.add(QueryProductDetailsParams.Product.newBuilder().setProductId(product.getProductId()).setProductType("subs").build());
    }

    QueryProductDetailsParams subsParams = QueryProductDetailsParams.newBuilder().setProductList(subParams).build();
    BillingManager manager = this;
    this.billingClient.queryProductDetailsAsync(subsParams, (result, detailsResult) -> manager.onSubsDetailsResponse(listener, result, detailsResult));
   }
  } else {
   Log.e("AppBillingClient", "BillingClient is not ready");
   if (listener != null) {
    listener.onPurchasesResult(-1, 2, new ArrayList());
   }

  }
 }

 /**
  * Type 1 maps to "inapp" and any other value to "subs"; an unready client returns without calling
  * the callback.
  */
 public void queryPurchasesByType(int productType, PurchasesCallback purchasesCallback) {
  if (this.billingClient == null || !this.billingClient.isReady()) {
   Log.e("AppBillingClient", "BillingClient is not ready");
   return;
  }
  String typeName = "subs";
  if (productType == 1) {
   typeName = "inapp";
  }
  QueryPurchasesParams qp = QueryPurchasesParams.newBuilder().setProductType(typeName).build();
  PurchaseHistoryListener listener = new PurchaseHistoryListener(typeName, purchasesCallback, productType);
  this.billingClient.queryPurchasesAsync(qp, listener);
 }

 /**
  * Without a ready client it only logs, and queryListener is never called.
  */
 public void querySubsPurchases(QueryListener queryListener) {
  if (this.billingClient != null && this.billingClient.isReady()) {
   BillingManager manager = this;
   this.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), (result, list) -> {
    manager.onSubsPurchasesResponse(queryListener, result, list);
   });
  } else {
   Log.e("AppBillingClient", "BillingClient is not ready");
  }

 }

 /**
  * Both queries pass no listener; their results still update the LiveData lists and pass through
  * processPurchases.
  */
 public void refreshPurchases() {
  this.queryInAppPurchases((QueryListener) null);
  this.querySubsPurchases((QueryListener) null);
 }

 /**
  * Queries type 1 and then type 2 through queryPurchasesByType, each reporting to the same
  * callback.
  */
 public void queryAllPurchases(PurchasesCallback purchasesCallback) {
  this.queryPurchasesByType(1, purchasesCallback);
  this.queryPurchasesByType(2, purchasesCallback);
 }

 // Once connected, stores the current purchases locally and notifies the refreshable; holders are cleared after use.
 public ResultListener createConnectionCallback(Context context, Refreshable refreshable) {
  // Both holders are cleared after first use, so the stored purchases are saved and refresh is
  // called at most once even though the callback stays registered.
  NullableHolder contextHolder = new NullableHolder(context);
  NullableHolder refreshableHolder = new NullableHolder(refreshable);
  ResultListener connectionCallback = new ResultListener() {
   // Saves the in-app result to storage only while the context is still held, then clears the
   // holder.
   private void handleInAppResult(NullableHolder ctxHolder, int responseCode, int productType, List list) {
    ctxHolder.toOptional().ifPresent((ctx) -> saveInAppPurchases(list, (Context) ctx));
    ctxHolder.clear();
   }

   private void handleSubsResult(NullableHolder ctxHolder, int responseCode, int productType, List list) {
    ctxHolder.toOptional().ifPresent((ctx) -> {
     saveSubsPurchases(list, (Context) ctx);
    });
    ctxHolder.clear();
   }

   private static void saveInAppPurchases(List list, Context context) {
    PaymentStorageKt.savePurchaseHistory(context, list);
   }

   private static void saveSubsPurchases(List list, Context context) {
    PaymentStorageKt.saveSubscriptionHistory(context, list);
   }

   // Ignores the response code; the queries only run if the client is ready, and refresh fires
   // immediately rather than after the asynchronous queries finish.
   public void onResponse(int responseCode) {
    BillingManager.this.queryInAppPurchases((code, productType, list) -> {
     this.handleInAppResult(contextHolder, code, productType, list);
    });
    BillingManager.this.querySubsPurchases((code, productType, list) -> {
     this.handleSubsResult(contextHolder, code, productType, list);
    });
    refreshableHolder.toOptional().ifPresent((r) -> ((Refreshable) r).refresh());
    refreshableHolder.clear();
   }

   public void onBillingServiceDisconnected() {
   }
  };
  // Registering may call onResponse at once with code 0 when billing is already ready.
  this.addConnectionCallback(connectionCallback);
  return connectionCallback;
 }}
