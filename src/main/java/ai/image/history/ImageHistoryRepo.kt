/*
 * Keeps a local history of images in a database and mirrors delete and report actions to a remote
 * service signed with a timestamp and the user's id. pagedHistory feeds the UI from the local
 * table, while a remote mediator fills that table from the network. deleteImage always removes the
 * local row even if the server call fails. reportImage marks a row as reported only after the
 * server confirms, whereas hideImage marks it locally without any network call.
 */
package ai.image.history

import android.content.Context
import android.util.Log
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import app.chat.model.HistoryImage
import app.chat.model.HistoryImageAiEntity
import app.history.ImageHistoryMediator
import com.norravo.common.ads.adapter.remote.RemoteClient
import app.services.getSecondaryService
import com.elsanor.common.ai_lib.data.local.HistoryDatabase
import mapper.toItem
import network.RemoteException2
import repository.HistoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ImageHistoryRepo(context: Context) : HistoryRepository{

    /**
     * Only the application context is kept, so this repository and the mediator it creates do not
     * hold on to the context that was passed in.
     */
    private val appContext: Context = context.applicationContext

    private val historyDatabase = HistoryDatabase.getInstance(context)
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val dao = historyDatabase.historyImageDao()



    /**
     * Paging invalidates a source after each database change, so a new source is requested from
     * the DAO on every call instead of being reused.
     */
    private fun dataSource() = dao.observeAll()


    @OptIn(ExperimentalPagingApi::class)
    override fun pagedHistory(): Flow<PagingData<HistoryImage>> {
        // Pages hold 20 rows, and the first load takes 40, which is two pages. Placeholders are
        // off, so the list only grows as rows arrive. A new mediator is built on each call.
        return Pager(
            config = PagingConfig(pageSize = 20, enablePlaceholders = false, initialLoadSize = 40),
            remoteMediator = ImageHistoryMediator(
                historyDatabase = historyDatabase,
                apiService = RemoteClient.getSecondaryService(),
                context = appContext
            ),
            pagingSourceFactory = { dataSource() }
        ).flow.map { pagingData ->
            pagingData.map { entity ->
                entity.toItem()
            }
        }
    }


    override suspend fun saveImage(item: HistoryImageAiEntity) {
        dao.insertImage(item)
    }


    override suspend fun deleteImage(
        id: Long,
        userKey: String,
        onFail: ((String) -> Unit)?
    ) {
        try {
            // API call
            val timestamp = System.currentTimeMillis()
            val uid = RemoteClient.loadUserData(appContext)
            // For delete, the signature covers an empty body and this same timestamp, which is
            // also sent with the request.
            val signature = RemoteClient.buildSignatureAsync(appContext, "", timestamp)
            val apiService = RemoteClient.getSecondaryService()
            apiService.deleteImage(
                image = userKey,
                uid = uid,
                timestamp = timestamp,
                signature = signature
            )
        } catch (e: Exception) {
            e.printStackTrace()
            
            // Show user-friendly error message
            val errorMessage = when {
                // The first matching branch wins. UnknownHostException is itself an IOException,
                // so any I/O failure gets the network message.
                e is java.net.UnknownHostException || e is java.io.IOException ->
                    "Network error. Please check your connection."

                // For example, status 404 maps to the not-found text, and 502 falls through to the
                // generic text ending in "Error: 502".
                e is RemoteException2 -> {
                    when (e.statusCode) {
                        404 -> "Image not found on server."
                        403 -> "Access denied."
                        500 -> "Server error. Please try again later."
                        else -> "Failed to delete image from server. Error: ${e.statusCode}"
                    }
                }

                else -> "Failed to delete image from server. Please try again."
            }
            
            // The callback is optional and runs on the main thread, so callers can show the
            // message in UI directly.
            onFail?.let {
                withContext(Dispatchers.Main) {
                    it(errorMessage)
                }
            }
        }
        // This runs after the try/catch, so the local row is removed whether the server call
        // succeeded or threw an Exception.
        dao.deleteById(id)

    }

    override suspend fun hasImage(userKey: String): Boolean {
        // A null result, such as when no row matches, counts as false.
        return dao.getIsReportByUrl(userKey) == true
    }

    override suspend fun reportImage(
        id: Long,
        url: String,
        isReport: Boolean,
        onFail: ((String) -> Unit)?
    ) {
        // Nothing to do unless a report was requested
        if (!isReport) return

        try {
            // Get user UID
            val uid = RemoteClient.loadUserData(appContext)
            // The timestamp is kept as a string for the request and converted back to a number for
            // the signature, so both carry the same value.
            val timestamp = System.currentTimeMillis().toString()

            val signature = RemoteClient.buildSignatureAsync(
                context = appContext,
                body = url,
                timestamp = timestamp.toLong()
            )
            val apiService = RemoteClient.getSecondaryService()
            val response = apiService.reportImage(
                image = url,
                uid = uid,
                timestamp = timestamp,
                signature = signature
            )


            // Update local database
            if (response.status == true) {
                // The row is changed only when the server reports success. A false or null status
                // leaves it untouched.
                dao.setReportById(id, true)
            } else {
                // Still show error but don't update database
                withContext(Dispatchers.Main) {
                    onFail?.invoke(response.message ?: "Report failed")
                }
            }

        } catch (e: Exception) {
            // Any exception, including a failure in the signature step, ends up here. The local
            // row stays unreported.
            Log.e("ImageHistoryRepo", "Failed to report image: ${e.message}")
            withContext(Dispatchers.Main) {
                onFail?.invoke(e.message ?: "Network error occurred")
            }
        }
    }

    override suspend fun hideImage(url: String) {
        // This only changes local state and never contacts the server.
        dao.setReportByUrl(url,true)
    }


}
