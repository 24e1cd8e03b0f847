/*
 * Checks that UpgradeViewModel ends with no categories when its PromptApi points at a server that
 * has already been stopped. load() sets the chat domain to the AiServerStub server's address and
 * builds the view model. It then pumps the main looper until categories arrive or five seconds
 * pass. tearDown puts the old domain back and stops the server.
 */
package ai.chat2

import android.os.Looper
import com.elsanor.common.ai_lib.data.remote.api.PromptApi
import com.elsanor.common.ai_lib.stub.AiServerStub
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.common.ads.adapter.remote.RetrofitFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The chat page's prompt categories: none when the server is down. */
@RunWith(RobolectricTestRunner::class)
class UpgradeViewModelTest {
    private val server = AiServerStub.start()
    private val oldDomain = RemoteConstants.CHAT_SERVER_DOMAIN

    @After
    fun tearDown() {
        RemoteConstants.CHAT_SERVER_DOMAIN = oldDomain
        server.stop()
    }

    private fun load(): List<String> {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.baseUrl()
        val vm = UpgradeViewModel(RetrofitFactory().create(PromptApi::class.java))
        val end = System.currentTimeMillis() + 5_000
        // The expected answer is an empty list, so with the server down this loop always runs the
        // full five seconds before it returns.
        while (vm.categories.value.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return vm.categories.value.map { it.name }
    }

    @Test
    fun serverDownLeavesNoCategories() {
        server.stop()
        assertEquals(emptyList<String>(), load())
    }
}
