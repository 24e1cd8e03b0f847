/*
 * Declares the Retrofit endpoints for text prompts: paged prompt categories, the prompts suggested
 * for one category and device, and unlocking a suggested prompt by posting a request body.
 */
package com.elsanor.common.ai_lib.data.remote.api

import com.elsanor.common.ai_lib.data.remote.model.BaseResponse
import com.elsanor.common.ai_lib.data.remote.model.PromptResponse
import com.elsanor.common.ai_lib.data.remote.model.PromptSuggestResponse
import com.elsanor.common.ai_lib.data.remote.model.UnlockPromptRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PromptApi {

    /**
     * language defaults to "en". Passing null leaves the parameter out entirely, so the server's
     * own default applies.
     */
    @GET("prompt_categories")
    suspend fun getPrompt(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("language") language: String? = "en",
    ): BaseResponse<PromptResponse>?

    @GET("suggested_prompt")
    suspend fun getSuggestedPrompt(
        @Query("category_id") categoryId: Int,
        @Query("device_id") deviceId: String,
        @Query("language") language: String? = "en",
    ): BaseResponse<PromptSuggestResponse>?

    @POST("unlock_suggested_prompt")
    suspend fun unlockSuggested(
        @Body request: UnlockPromptRequest
    ): BaseResponse<*>?

}
