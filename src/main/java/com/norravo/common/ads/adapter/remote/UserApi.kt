/*
 * Declares the Retrofit endpoints, resolved against the base URL, for client init, user info,
 * purchase lists, daily credit, payment checks, credit updates, follow-up records, credit packages
 * and the coin check-in. Most calls return Response so callers can inspect the HTTP status.
 * updateCredit, createUser, updateUser and getCoinDaily return the parsed body directly, so for
 * those an HTTP error is thrown as an exception from the suspend call.
 */
package com.norravo.common.ads.adapter.remote

import com.norravo.common.ads.adapter.remote.dto.CoinDailyResponse
import com.norravo.common.ads.adapter.remote.dto.DailyInfo
import com.norravo.common.ads.adapter.remote.dto.DeviceInfo
import com.norravo.common.ads.adapter.remote.dto.ListIapResponse
import com.norravo.common.ads.adapter.remote.dto.PurchaseInfo
import com.norravo.common.ads.adapter.remote.dto.SubscriptionResponse
import com.norravo.common.ads.adapter.remote.dto.UserResult
import com.norravo.common.ads.adapter.billing.models.CreditProduct
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UserApi {
    @POST("init_client")
    suspend fun initClient(@Body deviceInfo: DeviceInfo) : Response<UserResult>

    @GET("get_info")
    suspend fun getInfo(@Query("device_id") deviceId: String) : Response<UserResult>

    /**
     * This is the signed form of get_info. PaymentReloader builds the signature from the device id
     * and the same timestamp it passes here.
     */
    @GET("get_info_v2")
    suspend fun getInfoV2(@Query("device_id") deviceId: String, @Query("signature") signature: String, @Query("timestamp") time: Long) : Response<UserResult>

    @GET("get_lists_iap")
    suspend fun getListIap(@Query("device_id") deviceId: String, @Query("timezone") timezone: Float) : Response<ListIapResponse>

    @POST("daily_credit")
    suspend fun dailyCredit(@Body dailyInfo: DailyInfo) : Response<UserResult>

    /**
     * payment_sub takes the same PurchaseInfo body as payment_iap below.
     */
    @POST("payment_sub")
    suspend fun checkPayment(@Body purchaseInfo: PurchaseInfo) : Response<SubscriptionResponse>

    /**
     * PaymentCheckLoop uses this endpoint for each stored product id and purchase token, and reads
     * paymentOk and userData from the result.
     */
    @POST("payment_iap")
    suspend fun checkPaymentIAP(@Body purchaseInfo: PurchaseInfo) : Response<SubscriptionResponse>

    /**
     * All arguments travel as query parameters on a POST with no body.
     */
    @POST("update_credit")
    suspend fun updateCredit(@Query("credit")credit: Int, @Query("method")method: String, @Query("signature")signature: String,
                             @Query("device_id")deviceId: String, @Query("timestamp")timestamp: Long,@Query("timezone") timezone: Float): UserResult

    /** Records a credit follow-up (count, package and purchase token) with its scheduled event. */
    @POST("create_user")
    suspend fun createUser(@Query("follow_credit_count") followCreditCount: Int, @Query("follow_credit_package") followCreditPackage: String?,
                           @Query("follow_credit_purchase_token") followCreditPurchaseToken: String?, @Query("e_type") eType: String?,
                           @Query("e_scheduled_time") eScheduledTime: Long, @Query("e_credit_count") eCreditCount: Float): UserResult

    /**
     * Takes the same query parameters as createUser but posts them to update_user.
     */
    @POST("update_user")
    suspend fun updateUser(@Query("follow_credit_count") followCreditCount: Int, @Query("follow_credit_package") followCreditPackage: String?,
                           @Query("follow_credit_purchase_token") followCreditPurchaseToken: String?, @Query("e_type") eType: String?,
                           @Query("e_scheduled_time") eScheduledTime: Long, @Query("e_credit_count") eCreditCount: Float): UserResult

    /**
     * The JSON array in the body is parsed by Gson straight into a list of CreditProduct.
     */
    @GET("list_credit_packages")
    suspend fun listCreditPackages(@Query("signature") signature: String, @Query("device_id") deviceId: String,
                                   @Query("timestamp") timestamp: Long): Response<List<CreditProduct>>

    /** The coin check-in week; NotificationDailyCheckInWorker reads today's entry. */
    @GET("coin_daily")
    suspend fun getCoinDaily(@Query("version") version: Int, @Query("package_name") packageName: String,
                             @Query("timestamp") time: Long) : CoinDailyResponse
}
