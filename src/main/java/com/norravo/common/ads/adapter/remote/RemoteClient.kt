package com.norravo.common.ads.adapter.remote

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import com.norravo.common.ads.adapter.billing.models.SubscType
import com.norravo.common.ads.adapter.common.md5
import com.norravo.common.ads.adapter.common.toSHA256
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.remote.dto.PurchaseInfo
import com.norravo.common.ads.adapter.remote.dto.SubscriptionResponse
import com.norravo.common.ads.adapter.remote.dto.UserData
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The client of the user backend (RemoteConstants.CHAT_SERVER_DOMAIN): the device's user record
 * (subscription, coins, AI and image credits), its daily credit, and the server check of Play
 * purchases. userDataFlow holds the last record the server sent; until then credit is -1 and the
 * user is free. Nothing here makes a user paid without a server reply that says so.
 */
object RemoteClient {
    private const val TAG = "RemoteClient"
    private const val PREFS = "remote_client"

    /** How often the user record is reloaded while the app runs. */
    const val PAYMENT_RELOAD_DURATION: Long = 5 * 60 * 1000L

    @JvmField
    val instance: RemoteClient = this

    /** Older callers reach the client as RemoteClient.Premium. */
    val Premium: RemoteClient get() = this

    @JvmStatic
    fun getInstance(): RemoteClient = this

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    var appContext: Context? = null
    var appVersion: String = ""
    var deviceId: String = ""
    var initJob: Job? = null
    var loadingPayment: Boolean = false
    var loadedPaymentTime: Long = 0L
    var isRefresh: Boolean = false

    val logRemote: Boolean get() = AppConfig.getInstance().getBoolean("log_remote_client")

    // ---- the user record ----

    val _userData: MutableStateFlow<UserData> = MutableStateFlow(UserData())

    val userDataFlow: StateFlow<UserData> = _userData.asStateFlow()

    @JvmName("userDataFlowOf")
    fun getUserDataFlow(): StateFlow<UserData> = userDataFlow

    val userData: UserData get() = _userData.value

    @JvmName("userDataOf")
    fun getUserData(): UserData = userData

    fun getAccount(): UserData = userData

    fun getSubscInfo(): UserData = userData

    val subscType: SubscType get() = userData.subscType

    fun updateUserData(data: UserData?) {
        if (data != null) _userData.value = data
    }

    /** The server confirmed a purchase: its record replaces ours. */
    fun forceProAfterPaymentSuccess(data: UserData?) = updateUserData(data)

    /** A coin pack was bought but the server could not be asked: show the coins until the next reload. */
    fun forcePlusCreditAfterPaymentSuccess(credit: Int) = addCredit(credit)

    val isPremium: Boolean get() = userData.isPremium

    @JvmName("isPremiumCall")
    fun isPremium(): Boolean = isPremium

    fun isBasic(): Boolean = userData.subscType == SubscType.BASIC

    val isBasicUser: Boolean get() = isBasic()

    @JvmName("isBasicUserCall")
    fun isBasicUser(): Boolean = isBasic()

    fun isPremiumUser(): Boolean = userData.subscType == SubscType.PREMIUM

    /** Whether the user's plan removes ads (the first run then offers no "continue with ads"). */
    fun isAdsFree(): Boolean = userData.subscType.removeAds

    val isPremiumThemeUser: Boolean get() = userData.isPremiumTheme

    @JvmName("isPremiumThemeUserCall")
    fun isPremiumThemeUser(): Boolean = isPremiumThemeUser

    fun isPremiumAiUser(): Boolean = userData.isPremiumAi

    /** The AI subscription the user holds, if any. */
    data class AiPackage(val productId: String, val isPro: Boolean)

    val aiPackage: AiPackage?
        get() = userData.takeIf { it.isPremiumAi }?.let { AiPackage(it.productId, true) }

    val credit: Int get() = userData.credit

    @JvmName("creditOf")
    fun getCredit(): Int = credit

    fun getTotalCredit(): Int = credit

    fun setCredit(credit: Int) {
        _userData.value = userData.copy(credit = credit)
    }

    fun updateCredit(credit: Int) = setCredit(credit)

    fun addCredit(credit: Int) = setCredit(maxOf(userData.credit, 0) + credit)

    fun setImageCredit(credit: Int) {
        _userData.value = userData.copy(imageCredit = credit)
    }

    fun updateImageCredit(credit: Int) = setImageCredit(credit)

    // ---- remote config amounts ----

    val dailyCreditFree: Int get() = AppConfig.getInstance().getNumber("daily_credit_free", 3L).toInt()
    val dailyCreditPro: Int get() = AppConfig.getInstance().getNumber("daily_credit_pro", 30L).toInt()
    val proPageCredit: Int get() = AppConfig.getInstance().getNumber("pro_page_credit", 30L).toInt()
    val monthlyImageCreditPremium: Int get() = AppConfig.getInstance().getNumber("monthly_image_credit_premium", 300L).toInt()
    val monthlyImageCreditOldPremium: Int get() = AppConfig.getInstance().getNumber("monthly_image_credit_old_premium", 100L).toInt()
    val monthlyImageCreditOldPremium300: Int get() = monthlyImageCreditPremium
    val imageCreditMonthlyOld: Int get() = monthlyImageCreditOldPremium
    val imageCreditMonthlyNew: Int get() = monthlyImageCreditPremium

    // ---- http ----

    private var builtFor: String? = null
    private var builtRetrofit: Retrofit? = null
    private var builtUserApi: UserApi? = null

    /** Rebuilt whenever RemoteConstants.CHAT_SERVER_DOMAIN changes. */
    val retrofit: Retrofit
        get() = synchronized(this) {
            if (builtRetrofit == null || builtFor != RemoteConstants.CHAT_SERVER_DOMAIN) {
                builtFor = RemoteConstants.CHAT_SERVER_DOMAIN
                builtRetrofit = RetrofitFactory()
                builtUserApi = null
            }
            builtRetrofit!!
        }

    @JvmName("retrofitOf")
    fun getRetrofit(): Retrofit = retrofit

    val httpClient: Retrofit get() = retrofit

    @JvmName("httpClientOf")
    fun getHttpClient(): Retrofit = retrofit

    /** A Retrofit on the same base URL with its own client settings (longer timeouts, ...). */
    fun createRetrofit(configure: (OkHttpClient.Builder) -> Unit): Retrofit {
        val builder = OkHttpClient.Builder()
        configure(builder)
        return Retrofit.Builder()
            .baseUrl(RemoteConstants.CHAT_SERVER_DOMAIN)
            .client(builder.build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    val userApi: UserApi
        get() = synchronized(this) {
            val r = retrofit
            builtUserApi ?: r.create(UserApi::class.java).also { builtUserApi = it }
        }

    @JvmName("userApiOf")
    fun getUserApi(): UserApi = userApi

    // ---- device id and signatures ----

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * The device's id on the server: md5 of the advertising id and the build. Without an
     * advertising id (no Play services, or a failure) a random id kept in preferences stands for
     * it. Blocks: call off the main thread where it can be.
     */
    fun getDeviceIdSync(context: Context): String {
        if (deviceId.isNotEmpty()) return deviceId
        val p = prefs(context)
        p.getString("local_device_id", null)?.let { return it }
        val raw = try {
            com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context).id
        } catch (e: Throwable) {
            Log.d(TAG, "getDeviceId: no advertising id ($e)")
            null
        } ?: p.getString("random_id", null) ?: UUID.randomUUID().toString().also {
            p.edit().putString("random_id", it).apply()
        }
        val id = "${raw}_${Build.HARDWARE}_${Build.ID}_${Build.PRODUCT}".md5()
        p.edit().putString("local_device_id", id).apply()
        return id
    }

    suspend fun getDeviceId(context: Context): String = withContext(Dispatchers.IO) { getDeviceIdSync(context) }

    suspend fun loadDeviceId(context: Context): String = getDeviceId(context)

    /** The id the AI and history services know the user by. */
    suspend fun loadUserData(context: Context): String = getDeviceId(context)

    fun getSignKey(): String = AppConfig.getInstance().getString("remote_sign_key", "launcher")

    val keyChatApi: String get() = getSignKey()

    /** sha256 of id, params, time and the sign key: what the server checks each signed call with. */
    fun getSignature(id: String, sign: String, time: Long): String = "$id$sign$time${getSignKey()}".toSHA256()

    fun getSignature(context: Context, params: String, time: Long): String =
        getSignature(getDeviceIdSync(context), params, time)

    suspend fun buildSignatureAsync(context: Context, params: String, requestDateTimeUTC: Long): String =
        getSignature(getDeviceId(context), params, requestDateTimeUTC)

    // ---- the day the daily credit was last given ----

    private var memLastCreditDay = 0

    var lastCreditDay: Int
        get() = appContext?.let { prefs(it).getInt("last_credit_day", 0) } ?: memLastCreditDay
        set(value) {
            memLastCreditDay = value
            appContext?.let { prefs(it).edit().putInt("last_credit_day", value).apply() }
        }

    // ---- jobs ----

    /** Registers the device (once per run while it succeeds), then keeps the record fresh. */
    fun initClient(context: Context): Job? {
        appContext = context.applicationContext
        if (appVersion.isEmpty()) {
            appVersion = try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            } catch (e: Exception) {
                ""
            }
        }
        initJob?.let { if (it.isActive) return it }
        if (deviceId.isNotEmpty()) return null
        loadingPayment = true
        val job = scope.launch { initClientCoroutine(context.applicationContext) }
        initJob = job
        job.invokeOnCompletion(ClearLoadingPaymentHandler)
        return job
    }

    /**
     * Reloads the user record from the server. Skipped while one runs, and within
     * PAYMENT_RELOAD_DURATION of the last load unless forced.
     */
    fun reloadPayment(force: Boolean = false): Job? {
        if (deviceId.isEmpty()) {
            return appContext?.let { initClient(it) }
        }
        if (loadingPayment) return initJob
        if (!force && System.currentTimeMillis() - loadedPaymentTime < PAYMENT_RELOAD_DURATION) return null
        loadingPayment = true
        val job = scope.launch { PaymentReloader() }
        job.invokeOnCompletion {
            loadingPayment = false
            loadedPaymentTime = System.currentTimeMillis()
        }
        return job
    }

    /** Asks the server for today's free credit (once a day). */
    fun dailyCredit(): Job? {
        if (appContext == null) return null
        return scope.launch { DailyCreditSyncLambda()() }
    }

    /** Reloads the user record now; true if the server answered with one. */
    fun refreshPurchase(): Deferred<Boolean>? {
        if (appContext == null || deviceId.isEmpty()) return null
        isRefresh = true
        val before = loadedPaymentTime
        val deferred = scope.async {
            val time = System.currentTimeMillis()
            val reply = try {
                userApi.getInfoV2(deviceId, getSignature(deviceId, "", time), time).body()
            } catch (e: Exception) {
                Log.e(TAG, "refreshPurchase: ", e)
                null
            }
            if (reply?.status == true) _userData.value = reply.data
            loadedPaymentTime = maxOf(before, time)
            reply?.status == true
        }
        deferred.invokeOnCompletion(ClearRefreshHandler)
        return deferred
    }

    // ---- purchase checks ----

    /** The server's check of a subscription purchase; null unless it confirms the payment. */
    suspend fun checkPayment(productId: String, purchaseToken: String): SubscriptionResponse? {
        val context = appContext ?: return null
        return try {
            userApi.checkPayment(PurchaseInfo(getDeviceId(context), productId, purchaseToken)).body()
                ?.takeIf { it.paymentOk }
        } catch (e: Exception) {
            Log.e(TAG, "checkPayment: ", e)
            null
        }
    }

    suspend fun fetchSubscription(productId: String, purchaseToken: String): SubscriptionResponse? =
        checkPayment(productId, purchaseToken)

    /** The server's check of a one-time (coin) purchase; null when it can't be reached. */
    suspend fun checkPaymentIAP(
        productId: String,
        purchaseToken: String,
        revenue: Double = 0.0,
        currencyCode: String? = null,
    ): SubscriptionResponse? {
        val context = appContext ?: return null
        Log.d(TAG, "checkPaymentIAP: $productId $revenue $currencyCode")
        return try {
            userApi.checkPaymentIAP(PurchaseInfo(getDeviceId(context), productId, purchaseToken)).body()
        } catch (e: Exception) {
            Log.e(TAG, "checkPaymentIAP: ", e)
            null
        }
    }

    suspend fun fetchPaymentPlan(
        productId: String,
        purchaseToken: String,
        revenue: Double,
        currencyCode: String?,
    ): SubscriptionResponse? = checkPaymentIAP(productId, purchaseToken, revenue, currencyCode)
}
