package service

import com.elsanor.common.ai_lib.data.remote.api.ImageAiService
import com.elsanor.common.ai_lib.data.remote.api.imageAiService
import com.norravo.common.ads.adapter.remote.RemoteClient

/** The AI server's image service (styles, suggestions, generation) of [client]. */
fun getSecondaryService(client: RemoteClient): ImageAiService = client.imageAiService
