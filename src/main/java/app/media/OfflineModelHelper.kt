/*
 * Reports the offline model as available only when storage marks it downloaded and its path is
 * non-empty; otherwise getModelPath returns null.
 */
package app.media

import android.content.Context
import app.ai.AiModelStorage

object OfflineModelHelper {
    fun isModelAvailable(context: Context): Boolean {
        if (!AiModelStorage.isModelDownloaded(context)) return false
        return AiModelStorage.getModelPath(context).length > 0
    }

    fun getModelPath(context: Context): String? {
        return if (isModelAvailable(context)) AiModelStorage.getModelPath(context) else null
    }
}
