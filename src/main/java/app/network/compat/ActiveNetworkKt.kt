/*
 * Returns the current active network, or null, by forwarding to the ConnectivityManager member.
 */
package app.network.compat

import android.net.ConnectivityManager
import android.net.Network

public fun ConnectivityManager.getActiveNetwork(): Network? {
    return getActiveNetwork()
}
