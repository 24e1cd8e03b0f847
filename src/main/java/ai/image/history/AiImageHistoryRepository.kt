/*
 * Keeps a local store of model-image records and exposes it in three ways: as a flow of mapped
 * items, as a single lookup by category, and as a refresh that replaces the whole store from a
 * remote service. The refresh runs only while an update is due, and the update is recorded only
 * after the old records have been deleted and the new ones inserted.
 */
package ai.image.history

import android.content.Context
import api.getSecondaryService
import com.elsanor.common.ai_lib.data.local.HistoryDatabase
import mapper.AiImageMapper
import app.quanotor.ModelAiImageItem
import com.norravo.common.ads.adapter.remote.RemoteClient
import settings.isModelImageUpdateDue
import settings.markModelImageUpdated
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class AiImageHistoryRepository(context: Context) {

    private val appContext = context.applicationContext
    private val database = HistoryDatabase.getInstance(context)
    private val historyDao = database.promptDao()

    fun getHistoryFlow(): Flow<List<ModelAiImageItem>> {
        return historyDao.observeAll()
            .map { entities -> entities.map(AiImageMapper::toItem) }
            .flowOn(Dispatchers.IO)
    }

    /**
     * If no record matches the category, this returns the first stored record whose isPro is
     * false, and null if there is none. These DAO calls are not suspending, so they block the
     * caller's thread.
     */
    fun findImage(categoryId: Int): ModelAiImageItem? {
        return historyDao.getByCategory(categoryId)?.let(AiImageMapper::toItem)
            ?: historyDao.getAll().firstOrNull { !it.isPro }?.let(AiImageMapper::toItem)
    }

    suspend fun refreshFromServer() {
        if (!isModelImageUpdateDue(appContext)) return

        try {
            val response = getSecondaryService(RemoteClient.instance).fetchModels()
            // A status that is false or null, or an empty list, leaves the stored records as they
            // are and does not record an update, so the next call tries again.
            if (response.status != true || response.data.isEmpty()) return

            // Deleting before inserting makes the server list replace the old one. Any exception
            // returns before the update is recorded.
            historyDao.deleteAll()
            historyDao.insert(response.data.map(AiImageMapper::toEntity))
        } catch (e: Exception) {
            return
        }

        try {
            // If recording the update fails, the error is ignored, because the data has already
            // been replaced.
            markModelImageUpdated(appContext)
        } catch (e: Exception) {
        }
    }
}
