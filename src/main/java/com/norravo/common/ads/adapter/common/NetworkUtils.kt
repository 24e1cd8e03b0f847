/*
 * Follows the default network through a ConnectivityManager callback and forwards each change to
 * one of two lambdas set at registration. registerNetworkCallback stores the lambdas before
 * registering, so no event arrives without them. registerNetworkRemove clears them and unregisters
 * this instance. isOnline is a separate one-off check of the active network.
 */
package com.norravo.common.ads.adapter.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

class NetworkUtils(
    private val context: Context,
) : ConnectivityManager.NetworkCallback() {

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var onNetworkAvailable: (() -> Unit)? = null
    private var onNetworkUnavailable: (() -> Unit)? = null

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        onNetworkAvailable?.invoke()
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        onNetworkUnavailable?.invoke()
    }

    /**
     * A lost network and an unavailable network both go to the same unavailable lambda.
     */
    override fun onUnavailable() {
        super.onUnavailable()
        onNetworkUnavailable?.invoke()
    }
    
    fun registerNetworkCallback(onNetworkAvailable: () -> Unit, onNetworkUnavailable: () -> Unit) {
        this.onNetworkAvailable = onNetworkAvailable
        this.onNetworkUnavailable = onNetworkUnavailable
        connectivityManager.registerDefaultNetworkCallback(this)
    }

    fun registerNetworkRemove() {
        onNetworkAvailable = null
        onNetworkUnavailable = null
        connectivityManager.unregisterNetworkCallback(this)
    }
}

/**
 * Whether the active network has internet capability right now.
 */
fun isOnline(context: Context): Boolean {
    // Returns false at any missing step: no ConnectivityManager, no active network, or no
    // capabilities.
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    val caps = cm.getNetworkCapabilities(cm.activeNetwork ?: return false) ?: return false
    return caps.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
}
