/*
 * Provides three connectivity calls as extension functions. Kotlin picks a member function over an
 * extension with the same signature, so each body forwards straight to the platform method.
 */
package app.network.compat

import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities

public fun ConnectivityManager.getNetworkCapabilities(network: Network?): NetworkCapabilities? {
    return getNetworkCapabilities(network)
}

public fun NetworkCapabilities.hasCapability(capability: Int): Boolean {
    return hasCapability(capability)
}

public fun ConnectivityManager.unregisterNetworkCallback(networkCallback: NetworkCallback) {
    unregisterNetworkCallback(networkCallback)
}
