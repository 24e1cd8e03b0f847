/*
 * Runs ChatViewModel under Robolectric against an in-memory Room HistoryDatabase and a
 * ChatRepositoryImpl whose ChatApi comes from RetrofitFactory, with the AiServerAtChatDomain rule
 * applied around each test. Each test sets the credit, sends a prompt, and drives the main looper
 * until the send job completes. It then reads the stored messages back from the database and
 * checks the newest row's text or its link to its question. Credit is 5 unless a test lowers it
 * after setUp.
 */
package chat

import android.os.Looper
import androidx.room.Room
import app.chat.model.ChatMessage
import app.chat.model.Conversation
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.data.local.HistoryDatabase
import com.elsanor.common.ai_lib.data.remote.api.ChatApi
import com.elsanor.common.ai_lib.data.repository.ChatRepositoryImpl
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.RetrofitFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import testenv.AiServerAtChatDomain

/** The chat's rules below the screen: the free-credit limit and the server-down path. */
@RunWith(RobolectricTestRunner::class)
class ChatViewModelTest {
    /**
     * JUnit applies this rule around every test; serverDownGivesTheFailMessage stops its server to
     * reach the failure path.
     */
    @get:Rule val aiServer = AiServerAtChatDomain()
    /**
     * A custom getter, so each read returns the current Robolectric application instead of one
     * captured when the class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var db: HistoryDatabase

    @Before
    fun setUp() {
        // A fresh in-memory database per test, so rows from one test never appear in another;
        // tearDown closes it.
        db = Room.inMemoryDatabaseBuilder(app, HistoryDatabase::class.java).build()
        // Every test starts from a credit of 5; withoutCreditNothingIsSent sets 0 only after this
        // has run.
        RemoteClient.updateCredit(5)
    }

    @After
    fun tearDown() {
        db.close()
    }

    /**
     * A new view model per call, sharing this test's database and application.
     */
    private fun viewModel() = ChatViewModel(app, ChatRepositoryImpl(app, chatApi = RetrofitFactory().create(ChatApi::class.java)), db)

    /**
     * Polls until the job completes or 20 000 ms pass, idling the main looper each round so work
     * posted to it runs, and sleeping 10 ms so other threads progress. The final assert turns a
     * hung send into a "send finished" failure instead of a stalled test.
     */
    private fun Job.await() {
        val end = System.currentTimeMillis() + 20_000
        while (!isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("send finished", isCompleted)
    }

    /**
     * The DAO's result is cast to a Flow of messages, hence the suppression; first() takes its
     * first emission, the rows stored at that moment.
     */
    @Suppress("UNCHECKED_CAST")
    private fun messages(conversationId: Int): List<ChatMessage> = runBlocking {
        (db.chatMessageDao().observeChatMessages(conversationId, 10) as Flow<List<ChatMessage>>).first()
    }

    @Test
    fun withoutCreditNothingIsSent() {
        // With no credit, the reply stored in the conversation must be the exceed-credit string.
        RemoteClient.updateCredit(0)
        val vm = viewModel()
        vm.sendPrompt("hello").await()
        // maxBy picks the highest id, the last row inserted; on an empty list it throws, so a send
        // that stored nothing fails here.
        val answer = messages(vm.conversationIdFlow.value).maxBy { it.id }
        assertEquals(app.getString(R.string.exceed_credit_message), answer.text)
    }

    /** The answer is the conversation's newest message, whose row shows its actions, even with the clock not past its question's time. */
    @Test
    fun theAnswerIsNewerThanItsQuestion() {
        val vm = viewModel()
        val question = runBlocking {
            val id = db.conversationDao().insert(Conversation(title = "Trip plans")).toInt()
            // Adding 60 000 ms puts the question a minute ahead of the clock, so an answer stamped
            // with the current time is older by time yet newer by insertion.
            ChatMessage(text = "hello", conversationId = id, createdTime = System.currentTimeMillis() + 60_000)
                .let { it.copy(id = (db.chatMessageDao().insertChat(it) as Long).toInt()) }
        }
        vm.sendPrompt("hello", question).await()
        // A null result fails this cast, so a conversation with no messages fails the test here.
        val newest = runBlocking { db.chatMessageDao().getLastMessage(question.conversationId) } as ChatMessage
        // Passes only if the last message is an answer whose questionId is the id the question row
        // got on insert.
        assertTrue("the newest ${newest.text}", newest.isAnswer && newest.questionId == question.id)
    }

    @Test
    fun serverDownGivesTheFailMessage() {
        // Stopped before the view model is built, so the first request of the send finds no
        // server.
        aiServer.server.stop()
        val vm = viewModel()
        vm.sendPrompt("hello").await()
        val answer = messages(vm.conversationIdFlow.value).maxBy { it.id }
        // The reply stored for an unreachable server is the fail_message string.
        assertEquals(app.getString(R.string.fail_message), answer.text)
    }
}
