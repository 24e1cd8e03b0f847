/*
 * Declares the Retrofit endpoints for chat: paging through a chat's history, and sending a message
 * as multipart parts whose reply body is streamed rather than buffered.
 */
package com.elsanor.common.ai_lib.data.remote.api

import com.elsanor.common.ai_lib.data.remote.model.BaseResponse
import com.elsanor.common.ai_lib.data.remote.model.ChatHistoryResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Streaming

interface ChatApi {

    /**
     * message_ids defaults to an empty string, while page and limit must always be given; the
     * nullable return type lets callers handle a missing body.
     */
    @GET("get_history_chat")
    suspend fun getHistoryChat(
        @Query("chat_id") chatId: String,
        @Query("message_ids") messageIds: String? = "",
        @Query("page") page: Int,
        @Query("limit") limit: Int,
    ): BaseResponse<ChatHistoryResponse>?

    @Multipart
    @POST("send_chat_v3")
    @Streaming
    suspend fun sendChatStreamV3(
        @Part parts: List<MultipartBody.Part>
    ): Response<ResponseBody>?
}
