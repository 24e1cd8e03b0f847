/*
 * Creates a new UserApi implementation from RemoteClient's Retrofit instance on every call.
 */
package com.norravo.common.ads.adapter.remote

object UserApiFactory : () -> UserApi {
    override fun invoke(): UserApi {
        return RemoteClient.retrofit.create(UserApi::class.java)
    }
}
