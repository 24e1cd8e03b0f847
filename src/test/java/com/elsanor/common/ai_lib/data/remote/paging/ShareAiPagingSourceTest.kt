/*
 * Checks that ShareAiPagingSource pages only the chosen messages of a chat, fetched through
 * ChatApi from a local AI server. The test first builds a real chat by sending two messages. It
 * takes the chat id from the streamed reply and picks two of the stored messages. It then loads
 * one item per page and follows the keys until the source reports no next page. A second test
 * stops the server before loading, expecting an error result rather than an exception.
 */
package com.elsanor.common.ai_lib.data.remote.paging

import androidx.paging.PagingSource
import com.elsanor.common.ai_lib.data.remote.api.ChatApi
import com.elsanor.common.ai_lib.data.remote.model.ChatPrompt
import com.elsanor.common.ai_lib.stub.AiServerStub
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.common.ads.adapter.remote.RetrofitFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.Rule
import testenv.AiServerAtChatDomain

/**
 * The shared-conversation list pages the chosen messages of a chat from the AI server (the stand-in)
 * through ChatApi, as RetrofitFactory builds it on RemoteConstants.CHAT_SERVER_DOMAIN.
 */
@RunWith(RobolectricTestRunner::class)
class ShareAiPagingSourceTest {
    /**
     * The rule serves the AI server at the chat domain that RetrofitFactory reads.
     */
    @get:Rule val aiServer = AiServerAtChatDomain()

    /**
     * A Refresh load with placeholders off; key null asks for the first page.
     */
    private fun params(key: Int?, size: Int) =
        PagingSource.LoadParams.Refresh(key, size, false)

    @Test
    fun onlyTheChosenMessagesArePagedUntilTheServerHasNoMore() = runBlocking {
        val chatApi = RetrofitFactory().create(ChatApi::class.java)
        val first = chatApi.sendChatStreamV3(ChatPrompt(message = "one").toParts())!!.body()!!.string()
        // The streamed body may repeat chat_id, so the last match is taken.
        val chatId = Regex("\"chat_id\"\\s*:\\s*\"([^\"]+)\"").findAll(first).last().groupValues[1]
        // A second message on the same chat adds more messages to the history, so there are enough
        // to choose from.
        chatApi.sendChatStreamV3(ChatPrompt(message = "two", chatId = chatId).toParts())!!.body()!!.string()
        val all = chatApi.getHistoryChat(chatId = chatId, page = 1, limit = 20)!!.data!!.messages!!
        // The second and fourth messages are taken, so unchosen messages come before and between
        // them.
        val chosen = listOf(all[1], all[3])

        val source = ShareAiPagingSource(chatApi, chatId, chosen.joinToString(",") { it.messageId!! })
        val page1 = source.load(params(null, 1)) as PagingSource.LoadResult.Page
        assertEquals(listOf(chosen[0].messageId), page1.data.map { it.messageId })
        assertNull(page1.prevKey)
        // With one item per page, the first page's next key is 2, so pages are numbered from 1.
        assertEquals(2, page1.nextKey)
        val page2 = source.load(params(page1.nextKey, 1)) as PagingSource.LoadResult.Page
        assertEquals(listOf(chosen[1].messageId), page2.data.map { it.messageId })
        // No next key after the second chosen message, although the chat has more messages.
        assertNull(page2.nextKey)
    }

    /** Network down: the load ends in an error for the list to show, not a crash. */
    @Test
    fun unreachableServerGivesALoadError() = runBlocking {
        val gone = AiServerStub.start()
        // The domain is set before RetrofitFactory builds ChatApi, and the server is stopped right
        // after, so calls reach an address that no longer answers.
        RemoteConstants.CHAT_SERVER_DOMAIN = gone.baseUrl()
        val chatApi = RetrofitFactory().create(ChatApi::class.java)
        gone.stop()
        val result = ShareAiPagingSource(chatApi, "c1", "").load(params(null, 20))
        assertTrue(result is PagingSource.LoadResult.Error)
    }
}
