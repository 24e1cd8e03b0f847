package core

import android.content.Context
import com.norravo.common.ads.adapter.remote.RemoteClient

/**
 * The app-wide core the screens start: the user record on the backend (subscription, coins).
 */
object AppCore {

    /** The Java-style accessor the theme store uses (AppCore.instance). */
    @JvmStatic
    val instance: AppCore get() = this

    /** The user record as it changes (premium theme, coins). */
    fun userDataFlow(): kotlinx.coroutines.flow.StateFlow<com.norravo.common.ads.adapter.remote.dto.UserData> = RemoteClient.userDataFlow

    /** Starts the backend client once per process: device id, user record, daily credit. */
    @JvmStatic
    fun initialize(context: Context) {
        RemoteClient.initClient(context.applicationContext)
    }

    /**
     * Before a store screen loads again (its retry): the user record (coins, premium) is loaded
     * anew, the device registered first if it never was.
     */
    @JvmStatic
    fun prepareRewardedAd(context: Context) {
        if (RemoteClient.initClient(context.applicationContext) == null) RemoteClient.reloadPayment(force = true)
    }
}
