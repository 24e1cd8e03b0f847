package com.elsanor.common.ai_lib.data.remote.api

import com.elsanor.common.ai_lib.data.remote.model.ChatPrompt
import com.elsanor.common.ai_lib.data.remote.model.ChatStreaming
import com.elsanor.common.ai_lib.data.remote.model.ImageGenerationRequest
import com.elsanor.common.ai_lib.data.remote.model.UnlockPromptRequest
import com.google.gson.Gson
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.common.ads.adapter.remote.RetrofitFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.Rule
import testenv.AiServerAtChatDomain

/**
 * The AI page's server calls (ChatApi, PromptApi, ImageAiService, ModelApi) as the app builds them
 * (RetrofitFactory on RemoteConstants.CHAT_SERVER_DOMAIN), against the AI server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AiApiTest {
    @get:Rule val aiServer = AiServerAtChatDomain()

    private inline fun <reified T> api(): T = RetrofitFactory().create(T::class.java)

    /** The "data:" pieces of a send_chat_v3 answer. */
    private fun pieces(body: String): List<ChatStreaming> = body.lines()
        .filter { it.startsWith("data:") }
        .map { Gson().fromJson(it.substring(5).trim(), ChatStreaming::class.java) }

    /** J55: a message streams back an answer made from it, and the chat's history reads it back. */
    @Test
    fun chatAnswerIsStreamedAndKeptInHistory() = runBlocking {
        val chatApi = api<ChatApi>()
        val parts = ChatPrompt(deviceId = "dev1", stream = true, model = "gpt-mini", message = "hello brave world").toParts()
        val response = chatApi.sendChatStreamV3(parts)!!
        assertTrue(response.isSuccessful)
        val pieces = pieces(response.body()!!.string())
        val answer = pieces.joinToString("") { it.content }
        assertTrue(answer, answer.contains("\"hello brave world\" (3 words)"))
        assertTrue(answer.contains("\"world brave hello\""))
        assertEquals(true, pieces.last().isFullAnswer)
        assertEquals("Tell me more about hello", pieces.last().suggestedQuestions!!.first())
        val chatId = pieces.last().chatId!!

        val history = chatApi.getHistoryChat(chatId = chatId, page = 1, limit = 20)!!.data!!
        assertEquals(listOf("user", "assistant"), history.messages!!.map { it.role })
        assertEquals(answer, history.messages!![1].contents!!.last().content)
        assertEquals("hello brave world", history.conversation!!.name)
    }

    @Test
    fun secondMessageOfAChatIsItsSecondAnswer() = runBlocking {
        val chatApi = api<ChatApi>()
        val first = pieces(chatApi.sendChatStreamV3(ChatPrompt(message = "one").toParts())!!.body()!!.string())
        val chatId = first.last().chatId!!
        val second = pieces(chatApi.sendChatStreamV3(ChatPrompt(message = "two", chatId = chatId).toParts())!!.body()!!.string())
        assertTrue(second.joinToString("") { it.content }.contains("Answer 2 of this chat"))
        assertEquals(chatId, second.last().chatId)
        assertEquals(4, chatApi.getHistoryChat(chatId = chatId, page = 1, limit = 20)!!.data!!.messages!!.size)
        // Pages of one: the fourth message is on page 4, and there is no page after it.
        val last = chatApi.getHistoryChat(chatId = chatId, page = 4, limit = 1)!!.data!!
        assertEquals("assistant", last.messages!!.single().role)
        assertEquals(false, last.pagination!!.hasNextPage)
    }

    @Test
    fun emptyMessageIsRefused() = runBlocking {
        val response = api<ChatApi>().sendChatStreamV3(ChatPrompt(message = " ").toParts())!!
        assertEquals(400, response.code())
    }

    /** J63's catalogue: prompt categories are paged; a pro suggestion stays locked until unlocked. */
    @Test
    fun promptCatalogueIsPagedAndUnlocks() = runBlocking {
        val promptApi = api<PromptApi>()
        val page1 = promptApi.getPrompt(page = 1, limit = 2)!!.data!!
        assertEquals(listOf("Writing", "Study"), page1.categories!!.map { it.name })
        assertEquals(true, page1.pagination!!.hasNextPage)
        assertEquals(listOf("Travel"), promptApi.getPrompt(page = 2, limit = 2)!!.data!!.categories!!.map { it.name })

        fun prompt1023() = runBlocking {
            promptApi.getSuggestedPrompt(categoryId = 1, deviceId = "dev1")!!.data!!.prompts!!.single { it.id == 1023 }
        }
        assertEquals("Write a short poem about volcanoes", prompt1023().suggestedPrompt)
        assertEquals(false, prompt1023().isUnlock)
        assertEquals(true, promptApi.unlockSuggested(UnlockPromptRequest(1023, "dev1"))!!.status)
        assertEquals(true, prompt1023().isUnlock)
        assertEquals(false, promptApi.unlockSuggested(UnlockPromptRequest(9999, "dev1"))!!.status)
    }

    /** J56/J57: a generated image is a picture made from the prompt, listed in history until deleted. */
    @Test
    fun generatedImageIsInHistoryUntilDeleted() = runBlocking {
        val service = api<ImageAiService>()
        val made = service.generateImageAi(
            ImageGenerationRequest("dev1", "1", 1, "sig", "a red fox", "Anime", "hd", "3:4")
        )!!
        assertTrue(made.status)
        val data = made.data!!
        val history = service.getHistoryImageAi(deviceId = "dev1", limit = 10, page = 1)!!
        assertEquals(listOf("a red fox"), history.data.map { it.prompt })
        assertEquals("3:4", history.data.single().ratio)
        val png = java.net.URL(data.imageUrl).readBytes()
        assertEquals(0x89.toByte(), png[0])
        service.deleteImageHistory(data.imageId, "dev1", 1L, "sig")
        assertTrue(service.getHistoryImageAi(deviceId = "dev1", limit = 10, page = 1)!!.data.isEmpty())
    }

    @Test
    fun modelListIsPaged() = runBlocking {
        val models = api<ModelApi>().getListModels(page = 1, limit = 2)!!.data!!
        assertEquals(listOf("gpt-mini", "gpt-pro"), models.models.map { it.code })
        assertEquals(true, models.pagination!!.hasNextPage)
    }
}
