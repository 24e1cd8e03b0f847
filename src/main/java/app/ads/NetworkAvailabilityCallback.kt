/*
 * Forwards default-network events to two lambdas. register stores the lambdas before registering,
 * and unregister clears them before unregistering. Both onLost and onUnavailable go to the
 * unavailable lambda. Because one instance is passed to ConnectivityManager, register and
 * unregister must alternate: registering twice or unregistering an unregistered callback makes
 * ConnectivityManager throw.
 */
package app.ads

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

class NetworkAvailabilityCallback(private val context: Context): ConnectivityManager.NetworkCallback() {

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private var onAvailableCallback: (() -> Unit)? = null
    private var onUnavailableCallback: (() -> Unit)? = null

    fun register(onNetworkAvailable: () -> Unit, onNetworkUnavailable: () -> Unit) {
        onAvailableCallback = onNetworkAvailable
        onUnavailableCallback = onNetworkUnavailable
        connectivityManager.registerDefaultNetworkCallback(this)
    }

    fun unregister() {
        onAvailableCallback = null
        onUnavailableCallback = null
        connectivityManager.unregisterNetworkCallback(this)
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // The safe call drops events that arrive after unregister has cleared the lambdas.
        onAvailableCallback?.invoke()
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        onUnavailableCallback?.invoke()
    }

    override fun onUnavailable() {
        super.onUnavailable()
        onUnavailableCallback?.invoke()
    }
}
