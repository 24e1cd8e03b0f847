/*
 * Checks that ChatRepositoryImpl sends a message to a local AI server and gathers the streamed
 * answer into pieces. Each call collects the whole flow with toList. The first test starts a chat,
 * then continues it with the chat id taken from the first answer. The second test stops the server
 * and expects a single failed piece.
 */
package com.elsanor.common.ai_lib.data.repository

import org.robolectric.RuntimeEnvironment
import com.elsanor.common.ai_lib.data.remote.api.ChatApi
import com.norravo.common.ads.adapter.remote.RetrofitFactory
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.Rule
import testenv.AiServerAtChatDomain

/** Below the screens: the chat repository sends a message to the AI server stand-in and reads its streamed answer. */
@RunWith(RobolectricTestRunner::class)
class ChatRepositoryImplTest {
    @get:Rule val aiServer = AiServerAtChatDomain()

    /**
     * Each call builds a new repository, so only the chat id links the two sends.
     */
    private fun repository() = ChatRepositoryImpl(
        RuntimeEnvironment.getApplication(),
        chatApi = RetrofitFactory().create(ChatApi::class.java),
    )

    @Test
    fun messageStreamsBackAnAnswerMadeFromIt() = runBlocking {
        // A null chat id starts a new chat.
        val pieces = repository().sendChatStream("hello brave world", null, "gpt-mini", null).toList()
        assertTrue(pieces.all { it.isSuccess == true })
        val answer = pieces.joinToString("") { it.content }
        // The server's answer quotes the message and counts its words: "hello brave world" splits
        // into 3. The answer itself is the failure message.
        assertTrue(answer, answer.contains("\"hello brave world\" (3 words)"))
        // Only some pieces carry a chat id, so the last non-null one is used.
        val chatId = pieces.mapNotNull { it.chatId }.last()

        val next = repository().sendChatStream("two", null, "gpt-mini", chatId).toList()
        assertTrue(next.joinToString("") { it.content }.contains("Answer 2 of this chat"))
        assertEquals(chatId, next.mapNotNull { it.chatId }.last())
    }

    @Test
    fun serverDownGivesOneFailure() = runBlocking {
        aiServer.server.stop()
        val pieces = repository().sendChatStream("hello", null, "gpt-mini", null).toList()
        // With the server down, the flow emits exactly one piece, and its isSuccess is false.
        assertEquals(1, pieces.size)
        assertFalse(pieces[0].isSuccess!!)
    }
}
