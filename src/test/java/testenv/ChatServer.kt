package testenv

import com.elsanor.common.ai_lib.stub.AiServerStub
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.common.ads.adapter.remote.dto.UserData
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.RuntimeEnvironment

/**
 * For each test, RemoteConstants.CHAT_SERVER_DOMAIN is the address [start] gives (of the stand-in it
 * starts); after the test the domain it had is put back.
 */
class ChatServerDomain(private val start: () -> String) : ExternalResource() {
    private lateinit var domainBefore: String

    override fun before() {
        domainBefore = RemoteConstants.CHAT_SERVER_DOMAIN
        RemoteConstants.CHAT_SERVER_DOMAIN = start()
    }

    override fun after() {
        RemoteConstants.CHAT_SERVER_DOMAIN = domainBefore
    }
}

/** The user backend stand-in (it answers the AI calls too) at the chat domain. */
fun userBackendAtChatDomain() = ChatServerDomain { standin.UserBackendServer.start() }

/** [userBackendAtChatDomain] once the Application's own backend registration has ended (it sets the credit when it ends). */
fun userBackendAtChatDomainAfterRegistration() =
    ChatServerDomain { runBlocking { RemoteClient.initJob?.join() }; standin.UserBackendServer.start() }

/** A new device (no id, no user record) registers with the user backend stand-in, put at the chat domain, as the app's start does. */
fun registerNewDeviceWithUserBackend() {
    RemoteConstants.CHAT_SERVER_DOMAIN = standin.UserBackendServer.start()
    RemoteClient.deviceId = ""
    RemoteClient.initJob = null
    RemoteClient._userData.value = UserData()
    val init = RemoteClient.initClient(RuntimeEnvironment.getApplication())
    awaitUntil(Duration.ofMillis(500)) { init?.isCompleted != false }
}

/** A fresh AI server stand-in, [server], at the chat domain for each test; stopped after the test. */
class AiServerAtChatDomain : ExternalResource() {
    lateinit var server: AiServerStub
    private val domain = ChatServerDomain { server.baseUrl() }

    override fun apply(base: Statement, description: Description): Statement =
        super.apply(domain.apply(base, description), description)

    override fun before() {
        server = AiServerStub.start()
    }

    override fun after() = server.stop()
}
