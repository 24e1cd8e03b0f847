/*
 * Keeps one Retrofit, built by RemoteClient.createRetrofit with this object's timeout settings,
 * and one RetrofitService created from it. A call to getService creates both lazily on first use.
 */
package app.services

import retrofit2.Retrofit
import okhttp3.OkHttpClient
import com.norravo.common.ads.adapter.remote.RemoteClient
import java.util.concurrent.TimeUnit

object RetrofitProvider {
    private val retrofit: Lazy<Retrofit> = lazy { createRetrofit() }
    /**
     * Creating the service forces retrofit to be built first, so the call chain fixes the order.
     */
    private val service: Lazy<RetrofitService> = lazy { createService() }

    private fun getRetrofit(): Retrofit {
        return retrofit.value
    }

    private fun createService(): RetrofitService {
        return getRetrofit().create(RetrofitService::class.java) as RetrofitService
    }

    private fun createRetrofit(): Retrofit {
        return RemoteClient.createRetrofit(RetrofitProvider::configureTimeouts)
    }

    // connect, read and write timeouts
    private fun configureTimeouts(builder: OkHttpClient.Builder) {
        // Each limit is ten minutes.
        builder.connectTimeout(10L, TimeUnit.MINUTES)
        builder.readTimeout(10L, TimeUnit.MINUTES)
        builder.writeTimeout(10L, TimeUnit.MINUTES)
    }

    fun getService(): RetrofitService {
        return service.value
    }
}
