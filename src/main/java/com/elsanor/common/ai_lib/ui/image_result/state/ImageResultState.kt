/*
 * One state for each stage of an image request: objects for idle, loading and failure kinds, and
 * data classes carrying the image URL or error details.
 */
package com.elsanor.common.ai_lib.ui.image_result.state

sealed class ImageResultState {
    object INIT : ImageResultState()
    object Loading : ImageResultState()
    object NetworkError : ImageResultState()
    object TimeOut : ImageResultState()
    object Error : ImageResultState()
    data class Success(val imageUrl: String) : ImageResultState()
    data class GenerationError(val errorMessage: String, val errorCode: String? = null) : ImageResultState()
}
