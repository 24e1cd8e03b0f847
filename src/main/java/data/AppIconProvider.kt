/*
 * Declares a single suspend call that sends an upscale request and may return null instead of a
 * response.
 */
package data

import com.elsanor.common.ai_lib.data.remote.model.UpscaleImageRequest
import com.elsanor.common.ai_lib.data.remote.model.UpscaleImageResponse

/** Where UpscaleViewModel sends an upscale. */
interface AppIconProvider {
    suspend fun upscale(request: UpscaleImageRequest): UpscaleImageResponse?
}
