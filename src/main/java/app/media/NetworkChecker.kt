package app.media

import android.content.Context
import com.elsanor.common.ai_lib.utils.ConnectivityManagerNetworkMonitor
import kotlinx.coroutines.flow.Flow

/** The AI page's network check (image screens, workers): the system's network with internet, now or as it changes. */
class NetworkChecker(context: Context) {
    private val monitor = ConnectivityManagerNetworkMonitor(context)

    fun isConnected(): Boolean = monitor.isCurrentlyConnected()

    fun isOnline(): Boolean = isConnected()

    fun isNetworkAvailable(): Boolean = isConnected()

    /** true/false each time the connection comes or goes (the current state first). */
    fun observeConnection(): Flow<Boolean> = monitor.isOnline
}
