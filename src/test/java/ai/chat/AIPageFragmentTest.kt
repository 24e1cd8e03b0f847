package ai.chat

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.upload.UploadState
import com.elsanor.common.ai_lib.R
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.RemoteConstants
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J55: a message typed on the chat page and sent with its button comes back answered in the list. */
@RunWith(RobolectricTestRunner::class)
class AIPageFragmentTest {
    private lateinit var oldDomain: String

    @Before
    fun setUp() {
        // The Application's own backend registration sets the credit when it ends: let it end first.
        kotlinx.coroutines.runBlocking { RemoteClient.initJob?.join() }
        oldDomain = RemoteConstants.CHAT_SERVER_DOMAIN
        // The start's one server: the user backend stand-in answers the AI calls too.
        RemoteConstants.CHAT_SERVER_DOMAIN = standin.UserBackendServer.start()
        RemoteClient.updateCredit(5)
    }

    @After
    fun tearDown() {
        RemoteConstants.CHAT_SERVER_DOMAIN = oldDomain
    }

    @Test
    fun typedMessageIsAnsweredInTheList() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().start().resume().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        val fragment = AIPageFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        root.findViewById<android.widget.EditText>(R.id.edt_message).setText("hello brave world")
        root.findViewById<android.view.View>(R.id.btn_send).performClick()

        val adapter = root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcv_chat).adapter as app.chat.ChatAdapter
        val end = System.currentTimeMillis() + 20_000
        fun answer() = adapter.snapshot().items
            .filterIsInstance<UploadState.Success>().firstOrNull { it.model.isAnswer && it.model.isFullAnswer }
        while (answer() == null && System.currentTimeMillis() < end) {
            // Simulated time moves too: the answer is shown through delayed main-thread steps.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
        val text = answer()?.model?.text.orEmpty()
        assertTrue(text, text.contains("\"hello brave world\" (3 words)"))
        // Both rows are on screen: the prompt, and the answer in its markdown row.
        val list = root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcv_chat)
        list.measure(exactly(1080), exactly(1920))
        list.layout(0, 0, 1080, 1920)
        assertTrue((0 until list.childCount).any { list.getChildAt(it).findViewById<android.view.View>(R.id.txt_message) is com.elsanor.common.ai_lib.markdown.MarkdownTextView })
        assertTrue(adapter.snapshot().items.any { it is UploadState.Success && it.model.text == "hello brave world" })
    }

    private fun exactly(size: Int) = android.view.View.MeasureSpec.makeMeasureSpec(size, android.view.View.MeasureSpec.EXACTLY)
}
