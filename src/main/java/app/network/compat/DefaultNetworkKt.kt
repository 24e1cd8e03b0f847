/*
 * Registers a callback that follows the system default network, through the platform method.
 */
package app.network.compat

import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback

public fun ConnectivityManager.registerDefaultCallback(networkCallback: NetworkCallback) {
    registerDefaultNetworkCallback(networkCallback)
}
