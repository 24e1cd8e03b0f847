/*
 * Forwards an image-upscale request to the shared remote image service and hands back its
 * response, which can be null.
 */
package history

import android.content.Context
import com.elsanor.common.ai_lib.data.remote.api.imageAiService
import com.elsanor.common.ai_lib.data.remote.model.UpscaleImageRequest
import com.elsanor.common.ai_lib.data.remote.model.UpscaleImageResponse
import com.norravo.common.ads.adapter.remote.RemoteClient
import data.AppIconProvider

/** The AI images on the server: upscale through ImageAiService's upscale_image. */
class ImageHistoryRepository(context: Context) : AppIconProvider {
    /**
     * Suspends until the service answers and returns its nullable response to the caller as is.
     */
    override suspend fun upscale(request: UpscaleImageRequest): UpscaleImageResponse? =
        RemoteClient.imageAiService.upscaleImage(request)
}
