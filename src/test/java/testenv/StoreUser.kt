package testenv

import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.dto.UserData
import org.junit.rules.ExternalResource

/**
 * For each test, a user with no coins (the store's lists wait for the user's record: credit -1 until
 * it comes); the user record of before the test is put back after it.
 */
class UserWithoutCoins : ExternalResource() {
    private lateinit var userBefore: UserData

    override fun before() {
        userBefore = RemoteClient.userData
        RemoteClient.updateCredit(0)
    }

    override fun after() = RemoteClient.updateUserData(userBefore)
}
