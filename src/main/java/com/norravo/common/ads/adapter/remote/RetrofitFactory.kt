/*
 * Builds a new Retrofit instance on each call, using the base URL from RemoteConstants and Gson
 * conversion. Its OkHttp client has 30-second connect, write and read timeouts. Request and
 * response bodies are logged only when the event config reports debug mode.
 */
package com.norravo.common.ads.adapter.remote

import com.quaravex.eventlog.lib.common.EventConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory :
    () -> Retrofit {
    override fun invoke(): Retrofit {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.setLevel(
            if (EventConfig.getInstance().isDebug()
            )
                HttpLoggingInterceptor.Level.BODY
            else
                HttpLoggingInterceptor.Level.NONE
        )
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .build()

        return Retrofit.Builder()
            .baseUrl(RemoteConstants.CHAT_SERVER_DOMAIN)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
