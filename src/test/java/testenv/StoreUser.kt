package testenv

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.dto.UserData
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment

/**
 * For each test, a user with no coins (the store's lists wait for the user's record: credit -1 until
 * it comes), also in the user backend stand-in when it knows the device (it pays the store's priced
 * items); the user record of before the test, and the backend's coins, are put back after it.
 */
class UserWithoutCoins : ExternalResource() {
    private lateinit var userBefore: UserData
    private var backendUser: JsonObject? = null
    private var backendCoinsBefore: JsonElement? = null

    override fun before() {
        userBefore = RemoteClient.userData
        RemoteClient.updateCredit(0)
        backendUser = standin.UserBackendServer.get()?.user(RemoteClient.getDeviceIdSync(RuntimeEnvironment.getApplication()))
        backendCoinsBefore = backendUser?.get("credit")
        backendUser?.addProperty("credit", 0)
    }

    override fun after() {
        RemoteClient.updateUserData(userBefore)
        backendCoinsBefore?.let { backendUser?.add("credit", it) }
    }
}
