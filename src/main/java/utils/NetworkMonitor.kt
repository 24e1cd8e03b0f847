/*
 * isOnline reads the current state once. register attaches a default-network callback that reports
 * true on onAvailable and false on onLost. The callback it returns must later be passed to
 * unregister.
 */
package utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

/** Connectivity for the games portal: the current state, and a callback on connect and loss. */
object NetworkMonitor {

    fun isOnline(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network counts as offline.
        return cm.activeNetworkInfo?.isConnected == true
    }

    fun register(context: Context, onChange: (Boolean) -> Unit): ConnectivityManager.NetworkCallback {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = onChange(true)
            override fun onLost(network: Network) = onChange(false)
        }
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.registerDefaultNetworkCallback(callback)
        return callback
    }

    fun unregister(context: Context, callback: ConnectivityManager.NetworkCallback) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        try {
            // Unregistering a callback that is not registered throws IllegalArgumentException.
            // That exception is caught, so a second unregister call does nothing.
            cm.unregisterNetworkCallback(callback)
        } catch (e: IllegalArgumentException) {
            // not registered
        }
    }
}
