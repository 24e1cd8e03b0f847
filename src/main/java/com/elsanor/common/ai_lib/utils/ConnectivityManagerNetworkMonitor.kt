/*
 * Turns ConnectivityManager callbacks into a Flow of online states. Each callback re-reads the
 * active network rather than the network it reports. The stream drops repeated values and keeps
 * only the latest one for slow collectors. isCurrentlyConnected gives the same answer
 * synchronously.
 */
package com.elsanor.common.ai_lib.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged

/** NetworkMonitor on the system ConnectivityManager: online means a network with internet. */
class ConnectivityManagerNetworkMonitor(context: Context) : NetworkMonitor {
    /**
     * Null when the service is unavailable; isOnline and isCurrentlyConnected then both report
     * offline.
     */
    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    override val isOnline: Flow<Boolean> = callbackFlow {
        val manager = connectivityManager
        // With no manager, the flow emits false once and stays open until it is cancelled.
        if (manager == null) {
            trySend(false)
            awaitClose()
            return@callbackFlow
        }
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Because the active network is checked, losing one of two networks still reports
                // true while the other stays active.
                trySend(isCurrentlyConnected())
            }

            override fun onLost(network: Network) {
                trySend(isCurrentlyConnected())
            }

            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                trySend(isCurrentlyConnected())
            }
        }
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        manager.registerNetworkCallback(request, callback)
        // The first value is sent right after registering, so a collector gets the current state
        // before any callback fires.
        trySend(isCurrentlyConnected())
        // Unregisters when the collector cancels, so each collection holds its callback only while
        // it is active.
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged().conflate()

    override fun isCurrentlyConnected(): Boolean {
        val manager = connectivityManager ?: return false
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
