/*
 * Implements ChatSyncRepository by passing each call to one of two DAOs taken from the shared
 * HistoryDatabase: chatDao, from imageDao(), and entryDao, from modelDao(). Most per-entry reads
 * and updates go to chatDao, while URL, status, sync lookups and the full list go to entryDao.
 * Deleting one entry, inserting and deleting all are run by entryDao with chatDao handed to it.
 * The class holds no state other than the two DAOs, and each method returns the DAO's result
 * unchanged.
 */
package ai.image.history

import android.content.Context
import com.elsanor.common.ai_lib.data.local.HistoryDatabase
import app.chat.dao.ChatDao
import app.chat.dao.SyncStore
import domain.ChatSyncRepository
import app.chat.model.ChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class HistoryLocalDataSource(context: Context) : ChatSyncRepository {
    private val appContext = context.applicationContext
    private val chatDao: ChatDao
    private val entryDao: SyncStore

    init {
        // The application context is used, so this long-lived database handle does not hold on to
        // a shorter-lived context.
        val database = HistoryDatabase.getInstance(appContext)
        chatDao = database.imageDao()
        entryDao = database.modelDao()
    }

    override suspend fun setEntryUrl(id: Int, url: String) {
        // The URL and status setters write through entryDao, while the favourite, metadata and
        // original-image setters write through chatDao.
        entryDao.updateUrl(id, url)
    }

    override suspend fun removeEntry(id: Int) {
        chatDao.deleteById(id)
    }

    override fun getAllEntries() = entryDao.getAll()

    // The DAO takes the two values in the opposite order.
    override suspend fun getEntries(offset: Int, limit: Int) = chatDao.getEntries(limit, offset)

    /**
     * Unlike getEntries, this method passes offset and limit to the DAO in the same order it
     * receives them.
     */
    override fun observeEntries(offset: Int, limit: Int) = chatDao.observeEntries(offset, limit)

    override suspend fun setEntryStatus(id: Int, status: String) {
        entryDao.updateStatus(id, status)
    }

    override suspend fun setEntryOriginalImageUrl(id: Int, url: String) {
        // The DAO takes the URL first and the id second.
        chatDao.updateOriginalImageUrl(url, id)
    }

    /**
     * Each list the DAO emits is converted with T0(), and the flow's upstream work runs on the IO
     * dispatcher.
     */
    override fun observeEntryList(offset: Int, limit: Int) =
        chatDao.observeEntryList(offset, limit)
            .map { it.T0() }
            .flowOn(Dispatchers.IO)

    /**
     * This lookup reads chatDao, while observeEntry and getSyncEntry look up ids in entryDao.
     */
    override suspend fun getEntryById(id: Int) = chatDao.getById(id)

    override suspend fun deleteEntry(id: Int) {
        // Deletion is run by entryDao with chatDao passed in, unlike removeEntry, which deletes
        // through chatDao alone.
        entryDao.deleteEntry(chatDao, id)
    }

    override suspend fun insertEntry(entry: ChatMessage) = entryDao.insertEntry(chatDao, entry)

    override suspend fun updateEntry(
        id: Int,
        prompt: String,
        result: String,
        isSuccess: Boolean,
        images: List<String>,
        isFavorite: Boolean,
        style: String,
        metadata: String
    ) {
        chatDao.updateEntry(id, prompt, result, isSuccess, images, isFavorite, style, metadata)
    }

    override suspend fun setEntryFavorite(id: Int, isFavorite: Boolean) {
        chatDao.updateFavorite(id, isFavorite)
    }

    override fun getFavoriteEntriesByFilter(filter: Int) = chatDao.getFavoriteEntries(filter)

    override fun getAllEntriesByFilter(filter: Int) = chatDao.getAllEntries(filter)

    override fun observeEntry(id: Int) = entryDao.observeById(id)

    override suspend fun getEntryCountByFilter(filter: Int) = chatDao.countEntries(filter)

    override suspend fun getSyncEntry(id: Int) = entryDao.getById(id)

    override suspend fun getRandomEntry(filter: Int) = chatDao.getRandom(filter)

    override suspend fun deleteAll() {
        entryDao.deleteAll(chatDao)
    }

    // The DAO's third parameter keeps its default value.
    override suspend fun setEntryAdditionalData(metadata: String, id: Int) {
        // The parameters arrive as metadata then id and are passed to the DAO as id then metadata.
        chatDao.updateAdditionalData(id, metadata)
    }
}
