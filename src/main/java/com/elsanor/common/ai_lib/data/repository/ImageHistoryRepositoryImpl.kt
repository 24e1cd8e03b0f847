/*
 * Bridges a local history table and a remote image service for AI-generated images. Deletion asks
 * the server first, reports any failure through an optional callback on the main thread, and then
 * removes the local row regardless. Paged history is built by a Pager whose remote mediator fills
 * the database while the DAO's paging source reads from it, with each entity mapped to a domain
 * item. Report flags are read and written only in the local table.
 */
package com.elsanor.common.ai_lib.data.repository

import android.content.Context

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map

import com.norravo.common.ads.adapter.remote.RemoteClient
import com.elsanor.common.ai_lib.data.local.HistoryDatabase
import com.elsanor.common.ai_lib.data.local.dao.HistoryImageAiDao
import com.elsanor.common.ai_lib.data.local.entity.HistoryImageAiEntity
import com.elsanor.common.ai_lib.data.remote.api.getImageAiService
import com.elsanor.common.ai_lib.data.remote.paging.HistoryImageAiRemoteMediator
import com.elsanor.common.ai_lib.data.mappers.toImageGenerationItem
import com.elsanor.common.ai_lib.domain.model.ImageGenerationItem
import com.elsanor.common.ai_lib.domain.repository.ImageHistoryRepository

import java.io.IOException
import java.net.UnknownHostException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import retrofit2.HttpException

class ImageHistoryRepositoryImpl(
    private val context: Context
) : ImageHistoryRepository {
    private val historyDatabase: HistoryDatabase = HistoryDatabase.Companion.getDatabase(context)
    private val repositoryScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val historyImageAiDao: HistoryImageAiDao =
        historyDatabase.historyImageAiDao

    override suspend fun deleteImage(id: Long, idServer: String, onError: ((String) -> Unit)?) {
        try {
            val timestamp = System.currentTimeMillis()
            val userId = RemoteClient.getDeviceId(context)
            // The same timestamp goes into both the signature and the request, so the two must
            // stay in step.
            val signature = RemoteClient.getSignature(context, "", timestamp)
            val service = RemoteClient.getImageAiService()
            service.deleteImageHistory(idServer, userId, timestamp, signature)

        } catch (e: Exception) {
            e.printStackTrace()
            // Handle specific error types
            val errorMessage = when (e) {
                is UnknownHostException, is IOException -> {
                    "Network error. Please check your connection."
                }

                is HttpException -> {
                    // Only 404, 500 and 403 get dedicated messages; any other status, such as 401,
                    // falls to the generic text with the code appended.
                    when (e.code()) {
                        404 -> "Image not found on server."
                        500 -> "Server error. Please try again later."
                        403 -> "Access denied."
                        else -> "Failed to delete image from server. Error: ${e.code()}"
                    }
                }

                else -> {
                    "Failed to delete image from server. Please try again."
                }
            }

            // With no callback, the error is only printed; otherwise the message is delivered on
            // the main dispatcher.
            onError?.let { callback ->
                withContext(Dispatchers.Main) {
                    callback(errorMessage)
                }
            }
        }
        // This runs after the try/catch, so the local row is deleted even when the server call
        // failed; an exception here propagates to the caller.
        historyImageAiDao.deleteById(id)

    }

    override fun getImageHistoryPaged(): Flow<PagingData<ImageGenerationItem>> {
        // The first load fetches 40 items, twice the page size, then 20 per page. The factory
        // creates a fresh paging source each time the data is invalidated.
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                enablePlaceholders = false,
                initialLoadSize = 40
            ),
            remoteMediator = HistoryImageAiRemoteMediator(
                historyDatabase,
                RemoteClient.getImageAiService(),
                context
            ),
            pagingSourceFactory = {
                historyImageAiDao.pagingSource()
            }
        ).flow.map { pagingData ->
            pagingData.map { it.toImageGenerationItem() }
        }
    }

    override suspend fun insertImage(image: HistoryImageAiEntity) {
        historyImageAiDao.insert(image)
    }

    override suspend fun isImageReported(imageUrl: String): Boolean {
        // Comparing with true makes a null result count as not reported.
        return historyImageAiDao.isImageReported(imageUrl) == true
    }

    override suspend fun markImageAsReported(imageUrl: String) {
        historyImageAiDao.updateReportedByUrl(imageUrl, true)
    }

    override suspend fun updateReport(
        id: Long,
        isReported: Boolean
    ) {
        // Unlike the URL-based marking, this targets one row by id and can also clear the flag.
        historyImageAiDao.updateReported(id, isReported)
    }
}
