/*
 * Declares the Retrofit endpoints for AI images. These cover prompt suggestions, per-device
 * history, categories and styles, generation, deletion, upscaling, and the offline
 * background-removal model list. Requests are built from query parameters, or from a JSON body for
 * generation and upscaling.
 */
package com.elsanor.common.ai_lib.data.remote.api

import com.elsanor.common.ai_lib.data.remote.model.BaseResponse
import com.elsanor.common.ai_lib.data.remote.model.CategoryImageAiResponse
import com.elsanor.common.ai_lib.data.remote.model.ImageAiHistoryResponse
import com.elsanor.common.ai_lib.data.remote.model.ImageCategoryStyleResponse
import com.elsanor.common.ai_lib.data.remote.model.ImageAiResponse
import com.elsanor.common.ai_lib.data.remote.model.ImageGenerationRequest
import com.elsanor.common.ai_lib.data.remote.model.ImageGenerationResponse
import com.elsanor.common.ai_lib.data.remote.model.OfflineModelDto
import com.elsanor.common.ai_lib.data.remote.model.UpscaleImageRequest
import com.elsanor.common.ai_lib.data.remote.model.UpscaleImageResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Methods that return a body type, not Response, throw HttpException on a non-2xx status. Deleting
 * history and fetching models also need a device id, timestamp and signature, which the caller has
 * to supply.
 */
interface ImageAiService {

    /**
     * Same path as getListImageAi, but without a category: Retrofit leaves out null query values.
     * So getListImageAi(null, "en", 1000, 1) sends the same request as this call with its
     * defaults.
     */
    @GET("image_prompt_suggestions")
    suspend fun getAllImageAi(
        @Query("language") language: String? = "en",
        @Query("limit") limit: Int = 1000,
        @Query("page") page: Int = 1,
    ): ImageAiResponse?

    @GET("image_prompt_suggestions")
    suspend fun getListImageAi(
        @Query("category_id") categoryId: Int? = null,
        @Query("language") language: String? = "en",
        @Query("limit") limit: Int,
        @Query("page") page: Int,
    ): ImageAiResponse?

    @GET("image_history")
    suspend fun getHistoryImageAi(
        @Query("device_id") deviceId: String,
        @Query("limit") limit: Int,
        @Query("page") page: Long,
    ): ImageAiHistoryResponse?

    @GET("prompt_categories_image")
    suspend fun getListCategoryImageAi(): BaseResponse<CategoryImageAiResponse>?

    @GET("image_category_styles")
    suspend fun getImageCategoryStyles(): BaseResponse<ImageCategoryStyleResponse>

    /**
     * The request object is serialized as the JSON body.
     */
    @POST("generate_image")
    suspend fun generateImageAi(
        @Body request: ImageGenerationRequest
    ): ImageGenerationResponse?

    @DELETE("image_history/{id}")
    suspend fun deleteImageHistory(
        @Path("id") id: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
        @Query("signature") signature: String
    ): BaseResponse<*>?

    /** A bigger copy of one of the user's pictures (UpscaleViewModel); costs an image credit. */
    @POST("upscale_image")
    suspend fun upscaleImage(@Body request: UpscaleImageRequest): UpscaleImageResponse?

    /** The offline background-removal models (DownloadModelAiOfflineModelWorker), newest first. */
    @GET("get_remove_bg_model")
    suspend fun fetchPatternModel(
        @Query("device_id") userId: String,
        @Query("timestamp") timeStamp: String,
        @Query("signature") signature: String,
    ): BaseResponse<List<OfflineModelDto>>
}
