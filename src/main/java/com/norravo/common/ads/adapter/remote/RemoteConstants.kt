/*
 * Holds the mutable base URL that RetrofitFactory reads when it builds a client.
 */
package com.norravo.common.ads.adapter.remote

object RemoteConstants {
    var CHAT_SERVER_DOMAIN = "https://dev.server.example/api/"
}
