/*
 * Builds a streamed chat request from the device id, a signature over the message and the caller's
 * options, sends it as multipart parts, and turns each "data:" line of the reply into a
 * ChatStreaming item for the collector. It also reads back the stored day on which a partial
 * answer was last reported, and forwards analytics events. Parsing runs on the IO dispatcher under
 * a 90-second inactivity timer. When that timer fires it closes the input stream and ends the flow
 * with a failure item carrying the fail_message string. Reported credit goes to
 * RemoteClient.updateCredit, and an answer marked as not full writes today's Julian day to the
 * preferences.
 */
package com.elsanor.common.ai_lib.data.repository

import android.content.Context
import android.util.Log
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.viewlib.getJulianDay
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.common.getAiPagePref
import com.elsanor.common.ai_lib.data.remote.api.ChatApi
import com.elsanor.common.ai_lib.data.remote.api.PromptApi
import com.elsanor.common.ai_lib.data.remote.api.chatApi
import com.elsanor.common.ai_lib.data.remote.api.promptApi
import com.elsanor.common.ai_lib.data.remote.model.ChatPrompt
import com.elsanor.common.ai_lib.data.remote.model.ChatStreaming
import com.elsanor.common.ai_lib.domain.repository.ChatRepository
import com.elsanor.common.ai_lib.extentions.pushAiPageEvent
import app.upload.FileItem
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The API and client parameters default to the RemoteClient singleton and its APIs, so passing
 * other instances replaces the whole network side.
 */
class ChatRepositoryImpl(
    internal val context: Context,
    internal val chatApi: ChatApi = RemoteClient.chatApi,
    internal val remoteClient: RemoteClient = RemoteClient,
    private val promptApi: PromptApi = RemoteClient.promptApi
) : ChatRepository {

    /**
     * Yields 0 when no day has been stored; otherwise it is the Julian day that sendChatStream
     * saved when a reply had isFullAnswer set to false.
     */
    override fun getExceedCreditDay(): Int {
        return context.getAiPagePref().getInt(EXCEED_CREDIT_DAY_KEY, 0)
    }

    override fun pushEvent(event: String) {
        context.pushAiPageEvent(event)
    }


    /**
     * The flow is cold: nothing is sent until it is collected, and each collection fetches the
     * device id again and sends a new request.
     */
    override fun sendChatStream(
        lastContent: String,
        files: List<FileItem>?,
        modelCode: String,
        chatId: String?,
        isRegeneration: Boolean?,
        isCompare: Boolean?,
        isChatMessageId: String?,
    ): Flow<ChatStreaming> = flow {
        // This step and the two maps run in the collector's context, because the flowOn below
        // applies only to the inner parsing flow.
        emit(remoteClient.getDeviceIdSync(context))
    }
        .map { deviceId ->
            val currentTime = System.currentTimeMillis()
            // The timestamp is the same millisecond value passed to getSignature, so the signature
            // and the sent timestamp agree.
            val date = currentTime.toString()
            // These flags are sent as "1" only when true; false and null both leave the field
            // null.
            val sendEvent = if (isRegeneration == true) "1" else null
            val isCompareValue = if (isCompare == true) "1" else null
            val signature = remoteClient.getSignature(
                context,
                lastContent,
                currentTime
            )
            // A null file list is sent as an empty list.
            val newFiles = files ?: emptyList()

            ChatPrompt(
                deviceId = deviceId,
                stream = true,
                timestamp = date,
                model = modelCode,
                signature = signature,
                chatId = chatId,
                message = lastContent,
                files = newFiles,
                isRegeneration = sendEvent,
                isCompare = isCompareValue,
                messageId = isChatMessageId,
            )
        }.map { chatPrompt ->
            try {
                // Any exception from the call becomes null, which the next stage turns into a
                // single failure item.
                chatApi.sendChatStreamV3(chatPrompt.toParts())
            } catch (e: Exception) {
                Log.d("ChatRepository", "sendChatStream: $e")
                null
            }
        }.transformLatest {response->
            emitAll(
                flow {
                    // This failure item has empty content and zero credit, with no fail_message
                    // text, unlike the timeout case.
                    if (response == null) {
                        emit(ChatStreaming(isSuccess = false, content = "", isStreaming = false, newCredit = 0))
                        return@flow
                    }

                    val body = response.body()
                    // An HTTP error status and a missing body are handled the same way as a failed
                    // call.
                    if (response.isSuccessful.not() || body == null) {
                        emit(ChatStreaming(isSuccess = false, content = "", isStreaming = false, newCredit = 0))
                        return@flow
                    }
                    // The coroutineScope lets the timer run as a child coroutine, and the scope
                    // does not finish until that child ends, which is why the finally block
                    // cancels it.
                    coroutineScope {
                        var timeoutJob: Job? = null
                        val timedOut = AtomicBoolean(false)
                        val inputStream = body.byteStream()
                        val reader = inputStream.bufferedReader(Charsets.UTF_8)
                        try {
                            // Restarts the inactivity timer that reports a failure after TIMEOUT_DURATION
                            fun resetTimeoutJob() {
                                // Cancelling the previous timer first keeps at most one pending
                                // timeout at a time.
                                timeoutJob?.cancel()
                                timeoutJob = launch {
                                    delay(TIMEOUT_DURATION)
                                    if (isActive) {
                                        timedOut.set(true)
                                        inputStream.close()  // Unblocks the pending read
                                        cancel()  // Cancel this timeout coroutine
                                    }
                                }
                            }

                            resetTimeoutJob()
                            while (isActive) {
                                // Each read is wrapped in a one-second timeout. A null result,
                                // from that timeout or from the end of the stream, ends the loop.
                                val message = withTimeoutOrNull(1000L) {
                                    reader.readLine()
                                } ?: break
                                if (message.startsWith("data:")) {
                                    // Drops the five-character "data:" prefix, so "data:
                                    // {\"content\":\"Hi\"}" leaves the JSON object text.
                                    val jsonData = message.substring(5).trim()
                                    val streaming = try {
                                        gsonStream.fromJson(
                                            jsonData,
                                            ChatStreaming::class.java
                                        )
                                    } catch (e: Exception) {
                                        // Unparsable JSON yields an item with empty content, which
                                        // the check below then skips without emitting it or
                                        // resetting the timer.
                                        ChatStreaming(isSuccess = false, content = "", isStreaming = false, newCredit = 0)
                                    }
                                    val newContent = streaming.content
                                    // Proceeds when content is null (a metadata-only line) or
                                    // non-empty. Lines with an empty string are dropped.
                                    if (newContent == null || newContent.isEmpty().not()) {
                                        if (streaming.isFullAnswer == false) {
                                            context.getAiPagePref().edit().apply {
                                                // Saves today's Julian day, which getExceedCreditDay
                                                // later returns.
                                                putInt(EXCEED_CREDIT_DAY_KEY, Calendar.getInstance().getJulianDay())
                                                apply()
                                            }
                                        }
                                        val newCredit = streaming.newCredit
                                        if (newCredit != null) {
                                            // The reported credit is converted with toInt before
                                            // it is passed to the client.
                                            RemoteClient.updateCredit(newCredit.toInt())
                                        }
                                        val suggestedQuestions = streaming.suggestedQuestions
                                        val newChatId = streaming.chatId
                                        val userQueryMessageId: String? =
                                            streaming.messageId
                                        val askAiMessageId: String? =
                                            streaming.assistantMessageId
                                        // A line with no content and none of the suggestions, chat
                                        // id or message ids is not emitted, but it still resets
                                        // the timer below.
                                        val emptyData =
                                            newContent == null && suggestedQuestions.isNullOrEmpty() && newChatId.isNullOrEmpty() && userQueryMessageId.isNullOrEmpty()
                                                && askAiMessageId.isNullOrEmpty()
                                        if (emptyData.not()) {
                                            emit(
                                                ChatStreaming(
                                                    isSuccess = true,
                                                    content = newContent ?: "",
                                                    isStreaming = true,
                                                    newCredit = newCredit,
                                                    suggestedQuestions = suggestedQuestions,
                                                    chatId = newChatId,
                                                    messageId = userQueryMessageId,
                                                    assistantMessageId = askAiMessageId
                                                )
                                            )
                                        }
                                        // The inactivity timer restarts after every accepted line,
                                        // so the 90 seconds count from the last useful data.
                                        resetTimeoutJob()
                                    }

                                }
                            }
                            // After a normal end the stream and reader are closed here, and the
                            // finally block closes them again.
                            inputStream.close()
                            reader.close()
                        } catch (e: Exception) {
                            Log.w(TAG, "sendChatStream failed: ", e)
                            // If the timer's close makes a pending read throw, no failure item is
                            // emitted here; the timeout item below reports it instead.
                            if (!timedOut.get()) {
                                emit(ChatStreaming(isSuccess = false, content = "", isStreaming = false, newCredit = 0))
                            }
                        } finally {
                            // Stops a still-pending timer so the enclosing coroutineScope can
                            // complete.
                            timeoutJob?.cancel() // Proper cleanup
                            inputStream.close()
                            reader.close()
                        }
                        // The timeout failure carries the user-facing fail_message text, emitted
                        // after cleanup.
                        if (timedOut.get()) {
                            emit(
                                ChatStreaming(
                                    isSuccess = false,
                                    content = context.getString(R.string.fail_message),
                                    isStreaming = false,
                                    newCredit = 0
                                )
                            )
                        }
                    }
                }.flowOn(Dispatchers.IO)  // Execute entire flow on IO context
            )
        }


    companion object {
        private const val TAG = "ChatRepository"

        /**
         * Inactivity limit of 90 seconds between accepted stream lines.
         */
        private const val TIMEOUT_DURATION = 90_000L
        private const val EXCEED_CREDIT_DAY_KEY = "exceed_credit_day"
    }

    /**
     * Lenient parsing accepts loosely formed JSON in the data lines.
     */
    internal val gsonStream: Gson = GsonBuilder().setLenient().create()

}
