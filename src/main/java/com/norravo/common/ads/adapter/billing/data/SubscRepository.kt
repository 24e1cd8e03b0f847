/*
 * Assembles the products offered for purchase by combining remote configuration, Google Play
 * Billing product details and a backend user API. The product flows share one shape. Each waits
 * for AppConfig.fetchRemote to complete and reads a JSON catalog or a product id; only the
 * catalogs fall back to built-in JSON. It then registers the ids with BillingManager as
 * subscription or in-app ids, queries details through queryProducts or getRawProductDetails, and
 * merges them into SubscPack, SubscProduct, offer maps or CreditProduct lists. Other methods wrap
 * the user create, update, restore and credit calls, turning exceptions into null, and append
 * purchase results to two locally stored history lists.
 */
package com.norravo.common.ads.adapter.billing.data

import android.content.Context
import android.util.Log
import com.android.billingclient.api.ProductDetails
import com.norravo.common.ads.adapter.R
import com.norravo.common.ads.adapter.billing.BillingManager
import com.norravo.common.ads.adapter.billing.CallbackAppProductDetails
import com.norravo.common.ads.adapter.billing.CallbackProductDetails
import com.norravo.common.ads.adapter.billing.loadCreditHistory
import com.norravo.common.ads.adapter.billing.loadSubscriptionHistory
import com.norravo.common.ads.adapter.billing.saveCreditHistory
import com.norravo.common.ads.adapter.billing.saveSubscriptionHistory
import com.norravo.common.ads.adapter.billing.models.AppProductDetails
import com.norravo.common.ads.adapter.billing.models.CreditProduct
import com.norravo.common.ads.adapter.billing.models.ItemRemove
import com.norravo.common.ads.adapter.billing.models.PurchaseResult
import com.norravo.common.ads.adapter.billing.models.SubscPack
import com.norravo.common.ads.adapter.billing.models.SubscProduct
import com.norravo.common.ads.adapter.billing.models.SubscType
import com.norravo.common.ads.adapter.billing.models.TypePurchase
import com.norravo.common.ads.adapter.billing.models.toSubscType
import com.norravo.common.ads.adapter.remote.dto.ListIapResponse
import com.norravo.common.ads.adapter.remote.dto.UserData
import com.norravo.common.ads.adapter.remote.dto.UserResult
import com.norravo.common.ads.adapter.remote.dto.getStatus
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ads3.AppConfig
import ads3.AdLoadState as CallbackRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.model.GeneralSubscriptionProduct as OfferItem
import com.norravo.common.ads.adapter.billing.models.RemoveAdsModel
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.UserApi
import com.norravo.common.ads.adapter.common.safeResume as resumeSafely
import utils.timezoneOffsetHours
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Every property is a val, so each product list is rebuilt on each call from AppConfig, the
 * billing manager and the backend. When no arguments are given, the shared BillingManager instance
 * and RemoteClient's userApi are used.
 */
class SubscRepository(
    context: Context,
    private val appBillingClient: BillingManager = BillingManager.getInstance(),
    private val userApi: UserApi = RemoteClient.instance.userApi
) {

    /**
     * Keeps the application context rather than the one passed in, so a repository that outlives
     * an Activity does not keep that Activity alive. It is used for package-name checks,
     * resources, history storage, the device id and signatures.
     */
    private val context: Context = context.applicationContext
    /**
     * Rank order used by filterUpgradeProducts. A product's description is looked up here, so
     * "week" is 0, "month" is 1 and "year" is 2. Any other description, such as "Monthly", gets
     * -1.
     */
    private val periods = listOf("week", "month", "year")

    /**
     * Built-in subscription catalog that getSubscriptionPacks parses when the remote value is
     * empty. One of two catalogs is chosen by an exact match on the app's package name. Entries
     * with is_show false stay in the JSON but are filtered out after parsing, so in the second
     * catalog only the two entries marked is_show true can reach the returned packs.
     */
    private fun getSubscriptionCatalogJson(): String {
        return if (context.packageName == "com.elsanor.dortanix.pro") {
            """
                [
                  {
                    "id": "com.elsanor.launcheriospro.sku.v1",
                    "title": "Premium Weekly",
                    "description": "Weekly",
                    "trial": 0,
                    "discount": 0,
                    "is_show": true,
                    "is_default": false,
                    "free_creadit": -1
                  },
                  {
                    "id": "com.elsanor.launcheriospro.sku.v2",
                    "title": "Premium Monthly",
                    "description": "Monthly",
                    "trial": 0,
                    "discount": 0,
                    "is_show": true,
                    "is_default": true,
                    "free_creadit": -1
                  }
                ]
            """.trimIndent()
        } else {
            """
                [
                  {
                    "id": "com.alretra.dortanix.premium.pack_1",
                    "title": "Premium Monthly",
                    "description": "Monthly",
                    "trial": 3,
                    "discount": 0,
                    "is_show": false,
                    "is_default": false,
                    "free_creadit": -1
                  },
                  {
                    "id": "com.alretra.dortanix.premium.pack_2",
                    "title": "Premium Yearly",
                    "description": "Yearly",
                    "trial": 3,
                    "discount": 0,
                    "is_show": true,
                    "is_hot": true,
                    "is_default": true,
                    "free_creadit": -1
                  },
                  {
                    "id": "com.alretra.dortanix.premium.pack_3",
                    "title": "Premium Monthly",
                    "description": "Monthly",
                    "trial": 3,
                    "discount": 0,
                    "is_show": true,
                    "is_default": false,
                    "free_creadit": -1
                  },
                  {
                    "id": "com.alretra.dortanix.pro.pack_1",
                    "title": "Pro Monthly",
                    "description": "Monthly",
                    "trial": 3,
                    "discount": 0,
                    "is_show": false,
                    "is_default": false,
                    "free_creadit": 12
                  },
                  {
                    "id": "com.alretra.dortanix.pro.pack_2",
                    "title": "Pro Yearly",
                    "description": "Yearly",
                    "trial": 3,
                    "discount": 0,
                    "is_show": false,
                    "is_default": false,
                    "free_creadit": 12
                  },
                  {
                    "id": "com.alretra.dortanix.pro.pack_3",
                    "title": "Pro Monthly",
                    "description": "Monthly",
                    "trial": 3,
                    "discount": 0,
                    "is_show": false,
                    "is_default": false,
                    "free_creadit": 12
                  },
                  {
                    "id": "com.alretra.dortanix.pro.pack_4",
                    "title": "Pro Yearly",
                    "description": "Yearly",
                    "trial": 3,
                    "discount": 0,
                    "is_show": false,
                    "is_default": false,
                    "free_creadit": 12
                  }
                ]
            """.trimIndent()
        }
    }

    /**
     * Built-in AI catalog used by loadAiSubscriptions when the remote value is empty. Its
     * descriptions are exactly the lowercase words in periods, which lets filterUpgradeProducts
     * rank these entries. All three entries are shown, and the trailing space in each title is
     * part of the data.
     */
    private fun getAiCatalogJson(): String {
        return if (context.packageName == "com.elsanor.dortanix.pro") {
            """
                [
                  {
                    "id": "com.elsanor.launcheriospro.ai.pro.month",
                    "title": "Monthly Access ",
                    "description": "month",
                    "trial": 0,
                    "discount": 0,
                    "is_show": true,
                    "free_creadit": 400
                  },
                  {
                    "id": "com.elsanor.launcheriospro.ai.pro.year",
                    "title": "Year Access ",
                    "description": "year",
                    "trial": 0,
                    "discount": 0,
                    "is_show": true,
                    "is_hot": true,
                    "free_creadit": 400
                  },
                  {
                    "id": "com.elsanor.launcheriospro.ai.pro.week",
                    "title": "Weekly Access ",
                    "description": "week",
                    "trial": 0,
                    "discount": 0,
                    "is_show": true,
                    "free_creadit": 100
                  }
                ]
            """.trimIndent()
        } else {
            """
                [
                  {
                    "id": "com.alretra.dortanix.ai.pro.month",
                    "title": "Monthly Access ",
                    "description": "month",
                    "trial": 0,
                    "discount": 0,
                    "is_show": true,
                    "free_creadit": 400
                  },
                  {
                    "id": "com.alretra.dortanix.ai.pro.year",
                    "title": "Year Access ",
                    "description": "year",
                    "trial": 0,
                    "discount": 0,
                    "is_show": true,
                    "is_hot": true,
                    "free_creadit": 400
                  },
                  {
                    "id": "com.alretra.dortanix.ai.pro.week",
                    "title": "Weekly Access ",
                    "description": "week",
                    "trial": 0,
                    "discount": 0,
                    "is_show": true,
                    "free_creadit": 100
                  }
                ]
            """.trimIndent()
        }
    }

    /**
     * Builds the subscription packs. The remote JSON, or the built-in catalog, is parsed into
     * SubscProduct, narrowed to shown entries, registered with billing, matched to product details
     * by id and grouped by toSubscType into one SubscPack per type. The version argument is the
     * remote config key to read. Shown products without matching details are kept with details
     * null, unlike in loadAiSubscriptions, which drops them.
     */
    suspend fun getSubscriptionPacks(version: String? = "payment_setting"): List<SubscPack> = withContext(Dispatchers.IO) {

        // Turns the callback-based fetchRemote into a suspension: the coroutine continues only
        // when onComplete resumes it with the chosen JSON string.
        val json = suspendCoroutine<String> { cont ->
            AppConfig.getInstance().fetchRemote(object : CallbackRemote {
                override fun onComplete() {
                    // An empty remote value falls back to the catalog for this package, so an
                    // unset key still yields products.
                    cont.resume(AppConfig.getInstance().getString(version).ifEmpty { getSubscriptionCatalogJson() })
                }
            })
        }
        Log.d(TAG, "getPacks: $json")
        // Malformed JSON or a null parse result becomes an empty list instead of failing the call.
        // Traced through the rest of the method, an empty list always ends in an empty list of
        // packs.
        val products = try {
            val type = object : TypeToken<List<SubscProduct>>() {}.type
            Gson().fromJson<List<SubscProduct>>(json, type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }

        val shownProducts = products.filter { it.isShow }
        // Only the shown ids are handed to the billing manager before details are queried, so
        // hidden catalog entries are not registered here.
        appBillingClient.processMissingSubsIds(shownProducts.map { it.id })

        // The Deferred is awaited at once, so this runs sequentially. Awaiting it again below
        // returns the same completed list without a second billing query.
        val productDetailsDeferred = async { queryProducts() }
        // If billing returns no details at all, no packs are returned, even when the catalog has
        // shown entries.
        if (productDetailsDeferred.await().isEmpty()) return@withContext emptyList()

        // Indexes details by product id. When billing returns several entries with the same id,
        // only the first is used.
        val detailsMap = productDetailsDeferred.await()
            .groupBy { it.productId }
            .mapValues { it.value.firstOrNull() }

        val productsWithDetails = shownProducts.map {
            it.copy(details = detailsMap[it.id])
        }
        // Each toSubscType key becomes one pack, so a type with no shown products produces no
        // pack. When some shown id maps to FREE, that FREE pack is built with isAvailable true and
        // none of the grouped products.
        val groupedProducts = productsWithDetails
            .groupBy { toSubscType(it.id) }
            .mapValues { (key, list) ->
                when (key) {
                    SubscType.FREE -> SubscPack(isAvailable = true)

                    // Products are ordered by their description text, so "Monthly" sorts before
                    // "Weekly" and "Yearly".
                    SubscType.BASIC -> SubscPack(
                        SubscType.BASIC,
                        list.sortedBy { it.description },
                        RemoteClient.isBasic()
                    )

                    SubscType.PREMIUM -> SubscPack(
                        SubscType.PREMIUM,
                        list.sortedBy { it.description },
                        RemoteClient.isPremium()
                    )
                }
            }

        // Packs are returned in the order of their type, whatever order their products had in the
        // catalog.
        return@withContext groupedProducts.values.toList()
            .sortedBy { it.type }
    }

    /**
     * Reads a single subscription product id from remote config, with no JSON and no built-in
     * fallback. It registers that id, fetches raw subscription details and turns each of the
     * product's offers into an OfferItem, grouped by base plan id. Example: a product whose base
     * plan P carries a base offer and one promotional offer yields a map with key P and two items.
     */
    suspend fun getPaymentProducts(version: String? = "theme_pro_payment_subscription_setting"): Map<String, List<OfferItem>> = withContext(Dispatchers.IO) {
        val productId = suspendCoroutine<String> { cont ->
            AppConfig.getInstance().fetchRemote(object : CallbackRemote {
                override fun onComplete() {
                    cont.resume(AppConfig.getInstance().getString(version))
                }
            })
        }

        appBillingClient.processMissingSubsIds(listOf(productId))
        // Type 2 is paired with subscription ids throughout this class and type 1 with in-app ids,
        // matching the processMissing call made just before each query.
        val productDetailsDeferred = async { getRawProductDetails(2) }

        if (productDetailsDeferred.await().isEmpty()) return@withContext emptyMap()

        val productDetails = productDetailsDeferred.await().find { it.productId == productId }
        // The result is an empty map when the id is not among the details or when its
        // subscriptionOfferDetails is null, through the elvis fallback.
        return@withContext productDetails?.subscriptionOfferDetails?.map { sub ->
            OfferItem(
                productId = productDetails.productId,
                planId = sub.basePlanId,
                offerId = sub.offerId,
                offerToken = sub.offerToken,
                offerTag = sub.offerTags,
                pricingPhases = sub.pricingPhases,
                name = productDetails.name,
                typePurchase = TypePurchase.SUB,
            )
        }?.groupBy { it.planId } ?: emptyMap()
    }

    /**
     * Reads the remove-ads subscription id and lifetime in-app id from remote config and registers
     * each with its product kind. It then queries both kinds of details and merges their offers
     * into one map keyed by plan id. The map is empty only when neither product is found; finding
     * one product gives a partial map.
     */
    suspend fun getRemoveAdsSubscriptions(): Map<String, List<OfferItem>> =
        withContext(Dispatchers.IO) {
            val pair = suspendCoroutine<Pair<String, String>> { cont ->
                AppConfig.getInstance().fetchRemote(object : CallbackRemote {
                    override fun onComplete() {
                        // removeAdsIds runs after the fetch completes. Any parse failure there
                        // resumes with two empty ids rather than throwing.
                        cont.resume(removeAdsIds())
                    }
                })
            }

            Log.d(TAG, "getRemoveAdsSubs: $pair")
            val removeAdsSubId = pair.first
            val removeAdsLifetimeId = pair.second
            appBillingClient.processMissingSubsIds(listOf(removeAdsSubId))
            appBillingClient.processMissingInAppIds(listOf(removeAdsLifetimeId))

            // Both queries start before either is awaited, so the subscription and in-app lookups
            // can run at the same time.
            val subsProductDeferred = async { getRawProductDetails(2) }
            val inAppProductDeferred = async { getRawProductDetails(1) }
            val removeAdsSub = subsProductDeferred.await().find { it.productId == removeAdsSubId }
            val removeAdsLifetime = inAppProductDeferred.await().find { it.productId == removeAdsLifetimeId }
            if (removeAdsSub == null && removeAdsLifetime == null) {
                return@withContext emptyMap()
            }
            val removeAdsSubItems: Map<String, List<OfferItem>> =
                removeAdsSub?.subscriptionOfferDetails?.map { sub ->
                    OfferItem(
                        productId = removeAdsSub.productId,
                        planId = sub.basePlanId,
                        offerId = sub.offerId,
                        offerToken = sub.offerToken,
                        offerTag = sub.offerTags,
                        pricingPhases = sub.pricingPhases,
                        name = removeAdsSub.name,
                        typePurchase = TypePurchase.SUB,
                    )
                }?.groupBy { it.planId } ?: emptyMap()


            // Lifetime options become OfferItems with TypePurchase.LIFETIME. A missing purchase
            // option id falls back to "base-purchase-id", so all such options share one key, and a
            // null token or tag list becomes an empty value. Each item carries the product's whole
            // one-time offer list, not just its own option.
            val removeAdsLifetimeItems: Map<String, List<OfferItem>> =
                removeAdsLifetime?.oneTimePurchaseOfferDetailsList?.map { sub ->
                    OfferItem(
                        productId = removeAdsLifetime.productId,
                        planId = sub.purchaseOptionId ?: "base-purchase-id",
                        offerId = sub.offerId,
                        offerToken = sub.offerToken ?: "",
                        offerTag = sub.offerTags ?: listOf(),
                        name = removeAdsLifetime.name,
                        typePurchase = TypePurchase.LIFETIME,
                        oneTimePurchaseOfferDetails = removeAdsLifetime.oneTimePurchaseOfferDetailsList
                    )
                }?.groupBy { it.planId } ?: emptyMap()
            // Map addition keeps every key from both maps. If a lifetime plan key equals a
            // subscription base plan id, the lifetime list replaces the subscription list under
            // that key.
            removeAdsSubItems + removeAdsLifetimeItems
        }

    /**
     * Loads the AI subscription products. Remote JSON or the built-in AI catalog is parsed and
     * narrowed to shown entries. When the user already holds a pro AI package, the list is
     * narrowed further to longer periods. The rest is then registered with billing and matched to
     * details. Unlike getSubscriptionPacks, entries without matching details are dropped, and an
     * empty details list gives an empty result.
     */
    suspend fun loadAiSubscriptions(version: String?): List<SubscProduct> = withContext(Dispatchers.IO) {
        val json = suspendCoroutine<String> { cont ->
            AppConfig.getInstance().fetchRemote(object : CallbackRemote {
                override fun onComplete() {
                    cont.resume(AppConfig.getInstance().getString(version).ifEmpty { getAiCatalogJson() })
                }
            })
        }
        val products = try {
            val type = object : TypeToken<List<SubscProduct>>() {}.type
            Gson().fromJson<List<SubscProduct>>(json, type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }

        val shownProducts = products.filter { it.isShow }

        val currentAi = RemoteClient.instance.aiPackage
        // Only a non-null package flagged isPro triggers the upgrade filter; otherwise every shown
        // product is offered. Example with the built-in catalog: a current product whose
        // description is "month" leaves only the "year" entry.
        val filteredData = if (currentAi != null && currentAi.isPro) {
            val currentProduct = RemoteClient.instance.aiPackage?.productId
            filterUpgradeProducts(currentProduct, shownProducts)
        } else {
            shownProducts
        }
        Log.d(TAG, "getSubsAiPayment: products=$filteredData")
        // The billing registration is switched to the main dispatcher here and in the credit
        // methods. The subscription pack and offer flows call it on the IO dispatcher instead.
        withContext(Dispatchers.Main) {
            appBillingClient.processMissingSubsIds(filteredData.map { it.id })
        }

        // Queries subscription details, using the default type 2, for the ids just registered.
        val productDetails = async { queryProducts() }.await()
        if (productDetails.isEmpty()) {
            Log.w(TAG, "getSubsAiPayment: ProductDetails list is empty")
            return@withContext emptyList()
        }

        val detailsMap = productDetails
            .groupBy { it.productId }
            .mapValues { it.value.firstOrNull() }

        // The final filter removes products whose id had no details, so the result can be shorter
        // than filteredData.
        filteredData.map {
            it.copy(details = detailsMap[it.id])
        }.filter { it.details != null }
    }

    /** Logs a purchase-flow event as an upgrade event. */
    fun logEvent(event: String) = context.pushUpgradeEvent(event)

    fun isNetworkConnected(): Boolean {
        // A missing ConnectivityManager counts as offline.
        val cm = context.getSystemService(ConnectivityManager::class.java) ?: return false
        // With no active network, activeNetwork is null and getNetworkCapabilities returns null,
        // so the result is false. The INTERNET capability means the network is meant to reach the
        // internet, not that it has been validated.
        return cm.getNetworkCapabilities(cm.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    /** The backend's update_credit (task and rewarded-ad coins); null when refused or unreachable. */
    suspend fun updateCredit(credit: Int, method: String, signature: String, deviceId: String, timestamp: Long, timezone: Float): UserResult? =
        withContext(Dispatchers.IO) {
            // runCatching turns any thrown failure into null, and takeIf then maps a result whose
            // status is false to null as well, so callers cannot tell the two apart.
            runCatching { userApi.updateCredit(credit, method, signature, deviceId, timestamp, timezone) }.getOrNull()?.takeIf { it.status }
        }

    /**
     * Appends one entry to the subscription history. It reads the whole stored list, copies it
     * into a mutable ArrayList, adds the result (null included) and writes the full list back.
     */
    suspend fun addPurchaseResult(result: PurchaseResult?) {
        withContext(Dispatchers.IO) {
            val currentHistory = ArrayList<PurchaseResult?>(loadSubscriptionHistory(context))
            currentHistory.add(result)
            saveSubscriptionHistory(context, currentHistory)
        }
    }

    /**
     * Same read, append and write cycle as addPurchaseResult, but against the separate credit
     * history store.
     */
    suspend fun addPurchaseHistory(result: PurchaseResult?) {
        withContext(Dispatchers.IO) {
            val currentHistory = ArrayList<PurchaseResult?>(loadCreditHistory(context))
            currentHistory.add(result)
            saveCreditHistory(context, currentHistory)
        }
    }

    /**
     * Forwards the values unchanged to createUser on the caller's dispatcher, since there is no
     * withContext here. Any exception is printed and returned as null. Unlike updateCredit, the
     * result's status is not checked.
     */
    suspend fun postUserCreate(
        followCreditCount: Int,
        followCreditPackage: String?,
        followCreditPurchaseToken: String?,
        eType: String?,
        eScheduledTime: Long,
        eCreditCount: Float
    ): UserResult? {
        return try {
            userApi.createUser(
                followCreditCount = followCreditCount,
                followCreditPackage = followCreditPackage,
                followCreditPurchaseToken = followCreditPurchaseToken,
                eType = eType,
                eScheduledTime = eScheduledTime,
                eCreditCount = eCreditCount
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Mirror of postUserCreate for updateUser, with the same exception-to-null handling and no
     * status check.
     */
    suspend fun postUserUpdate(
        followCreditCount: Int,
        followCreditPackage: String?,
        followCreditPurchaseToken: String?,
        eType: String?,
        eScheduledTime: Long,
        eCreditCount: Float
    ): UserResult? {
        return try {
            userApi.updateUser(
                followCreditCount = followCreditCount,
                followCreditPackage = followCreditPackage,
                followCreditPurchaseToken = followCreditPurchaseToken,
                eType = eType,
                eScheduledTime = eScheduledTime,
                eCreditCount = eCreditCount
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Fetches the user's stored data by sending the device id and a signature over an empty params
     * string at the current time to getInfoV2. It returns body.data only for a successful response
     * with a body. An exception in any of the three steps, or an unsuccessful response, gives
     * null.
     */
    suspend fun restoreUserData(): UserData? {
        val response = try {
            // The same millisecond timestamp is used both to sign and to send, so the signature
            // and the time value in the request agree.
            val secondsUTC = System.currentTimeMillis()
            val id = RemoteClient.instance.loadDeviceId(context)
            val sign = RemoteClient.instance.buildSignatureAsync(context, params = "", secondsUTC)
            userApi.getInfoV2(id, sign, secondsUTC)
        } catch (e: Exception) {
            Log.e(TAG, "callRestore: ", e)
            null
        }

        return if (response != null && response.isSuccessful && response.body() != null) {
            response.body()?.data
        } else null
    }

    /**
     * Sends the same signed getInfoV2 request as restoreUserData but returns the whole body
     * without checking isSuccessful. On an exception it prints the stack trace rather than logging
     * it, then returns null.
     */
    suspend fun restoreUserResult(): UserResult? {
        try {
            val secondsUTC = System.currentTimeMillis()
            val id = RemoteClient.instance.loadDeviceId(context)
            val sign = RemoteClient.instance.buildSignatureAsync(context, params = "", secondsUTC)

            return userApi.getInfoV2(id, sign, secondsUTC).body()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Keeps only products whose period ranks strictly above the current one in periods, and
     * returns the list unchanged if productId is not in it. Example: a current "week" (0) keeps
     * "month" (1) and "year" (2). Products whose description is outside periods rank -1 and are
     * dropped. A current product with such a description (-1) keeps every product whose
     * description is in periods.
     */
    fun filterUpgradeProducts(productId: String?, all: List<SubscProduct>): List<SubscProduct> {
        val currentProduct = all.find { it.id == productId }
            ?: return all

        val currentIndex = periods.indexOf(currentProduct.description)
        return all.filter { product ->
            val index = periods.indexOf(product.description)
            index > currentIndex
        }
    }

    /**
     * Returns a fixed list of ten ItemRemove entries built from resource ids, in the order
     * written. In every entry the third, sixth and seventh arguments are the same color resources,
     * while the drawable, the string and the fourth and fifth colors differ from entry to entry.
     */
    fun getRemoveAdsItems(): List<ItemRemove> {
        return listOf(
            ItemRemove(
                R.drawable.k,
                R.string.J,
                R.color.a,
                R.color.M,
                R.color.C,
                R.color.R,
                R.color.Q
            ),
            ItemRemove(
                R.drawable.m,
                R.string.q0,
                R.color.a,
                R.color.O,
                R.color.E,
                R.color.R,
                R.color.Q
            ),
            ItemRemove(
                R.drawable.e,
                R.string.f,
                R.color.a,
                R.color.G,
                R.color.w,
                R.color.R,
                R.color.Q
            ),
            ItemRemove(
                R.drawable.g,
                R.string.w,
                R.color.a,
                R.color.I,
                R.color.y,
                R.color.R,
                R.color.Q
            ),
            ItemRemove(
                R.drawable.n,
                R.string.t0,
                R.color.a,
                R.color.P,
                R.color.F,
                R.color.R,
                R.color.Q
            ),
            ItemRemove(
                R.drawable.l,
                R.string.L,
                R.color.a,
                R.color.N,
                R.color.D,
                R.color.R,
                R.color.Q
            ),
            ItemRemove(
                R.drawable.h,
                R.string.D,
                R.color.a,
                R.color.J,
                R.color.z,
                R.color.R,
                R.color.Q
            ),
            ItemRemove(
                R.drawable.j,
                R.string.I,
                R.color.a,
                R.color.L,
                R.color.B,
                R.color.R,
                R.color.Q
            ),
            ItemRemove(
                R.drawable.f,
                R.string.v,
                R.color.a,
                R.color.H,
                R.color.x,
                R.color.R,
                R.color.Q
            ),
            ItemRemove(
                R.drawable.i,
                R.string.H,
                R.color.a,
                R.color.K,
                R.color.A,
                R.color.R,
                R.color.Q
            ),
        )
    }

    /**
     * Fetches the backend's in-app credit package list for this device and timezone offset,
     * registers the package ids as in-app ids, queries type 1 billing details and attaches them by
     * package id. Packages that billing does not return are removed from the returned copy, while
     * status and the other body fields are kept. Any exception, an unsuccessful response or a
     * missing body gives null.
     */
    suspend fun getCreditAiProducts(): ListIapResponse? = withContext(Dispatchers.IO) {
        try {
            // Starting async and awaiting it at once loads the device id sequentially, the same as
            // a direct call.
            val id = async { RemoteClient.instance.loadDeviceId(context) }.await()
            Log.d(TAG, "getCreditAIProduct: $id")
            val offset = timezoneOffsetHours()
            val response = userApi.getListIap(id, offset)
            if (!response.isSuccessful) {
                Log.d(TAG, "response failed: ${response.message()}")
                return@withContext null
            }

            val body = response.body() ?: return@withContext null

            // The order of these checks matters. A body with status true and empty data is
            // returned as it is, so an empty but valid list is told apart from failure; any body
            // with status false then gives null. Example: status true with three packages, two of
            // them known to billing, returns a body holding those two.
            if (body.data?.isEmpty() == true && body.getStatus()) return@withContext body

            if (!body.getStatus() || body.data.isEmpty()) {
                return@withContext null
            }

            val productList = body.data

            val productIds = productList.map { it.packageId }
            if (productIds.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    appBillingClient.processMissingInAppIds(productIds)
                }
            }

            // Details are queried for in-app products (type 1) after registration, and the first
            // entry per id is used.
            val productDetailsMap = queryProducts(1)
                .groupBy { it.productId }
                .mapValues { it.value.firstOrNull() }

            val filteredData: List<CreditProduct> = productList.map {
                it.copy(details = productDetailsMap[it.packageId])
            }.filter { it.details != null }
            return@withContext body.copy(data = filteredData)

        } catch (e: Exception) {
            Log.d(TAG, "Exception: ${e.message}")
            e.printStackTrace()
            return@withContext null
        }
    }

    /**
     * Runs the same list, register, query and attach steps as getCreditAiProducts, with the same
     * null cases. It logs only exceptions, at error level.
     */
    suspend fun getCreditProduct(packageId: String? = null): ListIapResponse? =
        withContext(Dispatchers.IO) {
            try {
                val id = RemoteClient.instance.loadDeviceId(context)
                val offset = timezoneOffsetHours()
                val response = userApi.getListIap(id, offset)
                if (!response.isSuccessful) {
                    return@withContext null
                }

                val body = response.body() ?: return@withContext null

                if (body.data?.isEmpty() == true && body.getStatus()) return@withContext body

                if (!body.getStatus() || body.data.isEmpty()) {
                    return@withContext null
                }

                val productList = body.data
                val productIds = productList.map { it.packageId }
                if (productIds.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        appBillingClient.processMissingInAppIds(productIds)
                    }
                }

                val productDetailsMap = queryProducts(1)
                    .groupBy { it.productId }
                    .mapValues { it.value.firstOrNull() }

                val filteredData: List<CreditProduct> = productList.map {
                    it.copy(details = productDetailsMap[it.packageId])
                }.filter { it.details != null }
                return@withContext body.copy(data = filteredData)
            } catch (e: Exception) {
                Log.e(TAG, "getCreditProduct err: ", e)
                return@withContext null
            }
        }

    /**
     * Another run of the getCreditAiProducts flow with its own error log message. Callers get the
     * same body shape and the same null cases.
     */
    suspend fun getCreditThemeProduct(): ListIapResponse? = withContext(Dispatchers.IO) {
        try {
            val id = RemoteClient.instance.loadDeviceId(context)
            val offset = timezoneOffsetHours()
            val response = userApi.getListIap(id, offset)

            if (!response.isSuccessful) {
                return@withContext null
            }

            val body = response.body() ?: return@withContext null

            if (body.data?.isEmpty() == true && body.getStatus()) return@withContext body

            if (!body.getStatus() || body.data.isEmpty()) {
                return@withContext null
            }

            val productList = body.data
            val productIds = productList.map { it.packageId }
            if (productIds.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    appBillingClient.processMissingInAppIds(productIds)
                }
            }

            val productDetailsMap = queryProducts(1)
                .groupBy { it.productId }
                .mapValues { it.value.firstOrNull() }

            val filteredData: List<CreditProduct> = productList.map {
                it.copy(details = productDetailsMap[it.packageId])
            }.filter { it.details != null }
            return@withContext body.copy(data = filteredData)
        } catch (e: Exception) {
            Log.e(TAG, "getCreditThemeProduct err: ", e)
            return@withContext null
        }
    }

    /**
     * Fetches credit packages from a separate signed endpoint, with empty params and the current
     * millisecond time. Unlike the getListIap methods, no billing details are attached. An empty
     * list is returned as null, so callers cannot tell an empty catalog from a failed call.
     */
    suspend fun getCreditProducts(): List<CreditProduct>? =
        withContext(Dispatchers.IO) {
            try {
                val secondsUTC = System.currentTimeMillis()
                val id = RemoteClient.instance.loadDeviceId(context)
                val sig = RemoteClient.instance.buildSignatureAsync(
                    context = context,
                    params = "",
                    requestDateTimeUTC = secondsUTC
                )

                val response = userApi.listCreditPackages(sig, id, secondsUTC)

                return@withContext if (response.isSuccessful) {
                    val body = response.body()
                    body?.takeIf { it.isNotEmpty() }
                } else null
            } catch (e: Exception) {
                Log.e(TAG, "getCreditProduct err: ", e)
                return@withContext null
            }
        }

    /**
     * Same single-product flow as getPaymentProducts, read from a different remote config key and
     * with the fetched id logged.
     */
    suspend fun getGeneralProducts(version: String? = "general_payment_setting"): Map<String, List<OfferItem>> =
        withContext(Dispatchers.IO) {
            val productId = suspendCoroutine<String> { cont ->
                AppConfig.getInstance().fetchRemote(object : CallbackRemote {
                    override fun onComplete() {
                        cont.resume(AppConfig.getInstance().getString(version))
                    }
                })
            }
            Log.d(TAG, "getGeneralProducts: $productId")

            appBillingClient.processMissingSubsIds(listOf(productId))
            val productDetailsDeferred = async { getRawProductDetails(2) }

            if (productDetailsDeferred.await().isEmpty()) return@withContext emptyMap()

            val productDetails = productDetailsDeferred.await().find { it.productId == productId }
            return@withContext productDetails?.subscriptionOfferDetails?.map { sub ->
                OfferItem(
                    productId = productDetails.productId,
                    planId = sub.basePlanId,
                    offerId = sub.offerId,
                    offerToken = sub.offerToken,
                    offerTag = sub.offerTags,
                    pricingPhases = sub.pricingPhases,
                    name = productDetails.name,
                    typePurchase = TypePurchase.SUB,
                )
            }?.groupBy { it.planId } ?: emptyMap()
        }

    /** The remove-ads subscription id and lifetime in-app id of the remote remove-ads offer; empty when unset. */
    private fun removeAdsIds(): Pair<String, String> = try {
        // Parses the remote remove-ads model from the config key named by a string resource. Any
        // failure while parsing or while reading either id is caught and yields two empty ids.
        val model = Gson().fromJson(AppConfig.getInstance().getString(context.getString(R.string.f0)), RemoveAdsModel::class.java)
        model.subsProduct.id to model.appProduct.productId
    } catch (e: Exception) {
        "" to ""
    }

    companion object {
        private const val TAG = "SubscRepository"
    }

    /**
     * Bridges the billing manager's callback query to a suspending call that returns
     * AppProductDetails. The requested product type travels in the callback's productType field
     * and defaults to 2. An exception thrown by queryProductDetails itself is not caught here and
     * reaches the caller.
     */
    private suspend fun queryProducts(packageTheme: Int = 2): List<AppProductDetails> =
        suspendCoroutine { cont ->
            appBillingClient.queryProductDetails(object : CallbackAppProductDetails {
                override val productType: Int = packageTheme

                override fun onProductDetailsReceived(result: List<AppProductDetails>) {
                    cont.resume(result)
                }
            })
        }

    /**
     * Same bridge as queryProducts, but for raw ProductDetails, which carry the offer lists that
     * the offer-building methods read. An exception thrown by queryProductDetails is logged, and
     * the coroutine is resumed through resumeSafely with an empty list, which the calling methods
     * handle as no matching product.
     */
    private suspend fun getRawProductDetails(packageTheme: Int): List<ProductDetails> =
        suspendCoroutine { cont ->
            try {
                appBillingClient.queryProductDetails(object : CallbackProductDetails {
                    override val productType: Int = packageTheme

                    override fun onProductDetailsReceived(result: List<ProductDetails>) {
                        cont.resume(result)
                    }
                })
            } catch (e: Exception) {
                Log.e(TAG, "getRawProductDetails: ", e)
                cont.resumeSafely(emptyList())
            }
        }
}
