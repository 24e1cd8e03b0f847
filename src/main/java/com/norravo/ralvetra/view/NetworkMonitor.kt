/*
 * Exposes the transport type of the device's default network as a StateFlow of CalculatorMode. The
 * starting value is resolved synchronously from the active network in the constructor. A
 * default-network callback registered in init then re-resolves the value on availability and
 * capability changes and sets it to OFFLINE on loss. Callers collect getNetworkState and call
 * unregisterCallback to stop updates.
 */
package com.norravo.ralvetra.view

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class NetworkMonitor(context: Context, private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob(null) + Dispatchers.Default)) {
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * A StateFlow emits only when the value changes, so repeated capability callbacks that give
     * the same mode produce no new emission.
     */
    private val connectionState = MutableStateFlow(resolveNetworkType(connectivityManager.activeNetwork))
    private val networkState: StateFlow<CalculatorMode> = connectionState.asStateFlow()
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            updateState(network)
        }


        override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
            updateState(network)
        }


        // Loss always reports OFFLINE until a later onAvailable or onCapabilitiesChanged call
        // resolves a network again.
        override fun onLost(network: Network) {
            updateState(null)
        }
    }

    init {
        this.connectivityManager.registerDefaultNetworkCallback(this.networkCallback)
    }

    /**
     * Transport 1 maps to WIFI and 0 to MOBILE_DATA; a network with both reports WIFI because 1 is
     * checked first. Missing capabilities give UNKNOWN.
     */
    private fun resolveNetworkType(network: Network?): CalculatorMode = if (network == null) {
        CalculatorMode.OFFLINE
    } else {
        val caps = this.connectivityManager.getNetworkCapabilities(network)
        if (caps == null) {
            CalculatorMode.UNKNOWN
        } else if (caps.hasTransport(1)) {
            CalculatorMode.WIFI
        } else if (caps.hasTransport(0)) {
            CalculatorMode.MOBILE_DATA
        } else {
            CalculatorMode.UNKNOWN
        }
    }

    private fun updateState(network: Network?) {
        this.connectionState.value = this.resolveNetworkType(network)
    }

    fun getNetworkState(): StateFlow<CalculatorMode> {
        return this.networkState
    }

    /**
     * After this call the state keeps its last value and never updates again.
     */
    fun unregisterCallback() {
        this.connectivityManager.unregisterNetworkCallback(this.networkCallback)
    }
}
