package app.services

import Im.u_2
import Zl.z_2
import app.remote2.RemoteClient
import java.util.concurrent.TimeUnit

object RetrofitProvider {
    /**
     * Reading service forces retrofit first, and both are built at most once.
     */
    private val retrofit: Lazy<u_2> = lazy { createRetrofit() }
    private val service: Lazy<RetrofitService> = lazy { createService() }

    private fun getRetrofit(): u_2 {
        return retrofit.value
    }

    private fun createService(): RetrofitService {
        return getRetrofit().b(RetrofitService::class.java) as RetrofitService
    }

    private fun createRetrofit(): u_2 {
        // This instance comes from createRetrofit with the timeouts below, not from
        // RemoteClient.getRetrofit().
        return RemoteClient.createRetrofit(RetrofitProvider::configureTimeouts)
    }

    // connect, read and write timeouts
    private fun configureTimeouts(builder: z_2.a_2) {
        // Each limit is 10 minutes, or 600 seconds.
        builder.e(10L, TimeUnit.MINUTES)
        builder.M(10L, TimeUnit.MINUTES)
        builder.O(10L, TimeUnit.MINUTES)
    }

    fun getService(): RetrofitService {
        return service.value
    }
}
