package appstate

import com.norravo.common.ads.adapter.remote.dto.UserData
import com.norravo.common.ads.adapter.remote.RemoteClient

/**
 * The app's state as the start pages read it: the user's record (subscription type, whether ads
 * are removed), kept by RemoteClient.
 */
object AppCore {
    fun getUserInfo(): UserData = RemoteClient.getUserData()
}
