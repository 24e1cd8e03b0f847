/*
 * Declares the Retrofit endpoint that pages through the list of available models.
 */
package com.elsanor.common.ai_lib.data.remote.api

import com.elsanor.common.ai_lib.data.remote.model.BaseResponse
import com.elsanor.common.ai_lib.data.remote.model.ModelResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface ModelApi {

    /**
     * Both page and limit must be given; neither has a default.
     */
    @GET("get_list_models")
    suspend fun getListModels(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): BaseResponse<ModelResponse>?
}
