package core

import android.content.Context
import com.norravo.common.ads.adapter.remote.RemoteClient

/**
 * The app-wide core the screens start: the user record on the backend (subscription, coins).
 */
object AppCore {

    /** Starts the backend client once per process: device id, user record, daily credit. */
    @JvmStatic
    fun initialize(context: Context) {
        RemoteClient.initClient(context.applicationContext)
    }
}
