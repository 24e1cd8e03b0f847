package services

import com.elsanor.common.ai_lib.data.remote.api.ImageAiService
import com.elsanor.common.ai_lib.data.remote.api.imageAiService
import com.norravo.common.ads.adapter.remote.RemoteClient

/** The AI image server's interface, as the offline-model worker asks the client for it. */
fun RemoteClient.getSecondaryService(): ImageAiService = imageAiService
