/*
 * Builds the history list from a Pager whose Source loads numbered pages from the server. Each
 * page is wrapped in Image rows, gets a Header before the first picture of each day, and is cached
 * in viewModelScope so collectors share the loaded pages. Reports are stored in private
 * SharedPreferences under "userId/documentId" and read back by Source as each page is mapped;
 * deletes go to the server. Both actions end by emitting refreshEvent so collectors can reload the
 * list.
 */
package app.imagehistory

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import com.elsanor.common.ai_lib.data.remote.api.imageAiService
import com.norravo.common.ads.adapter.remote.RemoteClient
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The user's generated pictures from the AI server's image_history, newest first, paged, with a
 * header before each day. Report is kept on the device (the server has no report call); delete goes
 * to the server. Either one asks the list to reload (refreshEvent).
 */
class ImageHistoryViewModel(private val context: Context) : ViewModel() {
    private val reported = context.getSharedPreferences("ai_image_reports", Context.MODE_PRIVATE)
    /**
     * One buffer slot lets tryEmit queue a refresh while a collector is busy; further emits while
     * the slot is full are dropped, and a single reload covers them.
     */
    private val _refreshEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val refreshEvent: SharedFlow<Unit> = _refreshEvent

    val historyFlow: Flow<PagingData<ImageHistoryItem>> =
        Pager(PagingConfig(pageSize = PAGE, enablePlaceholders = false)) { Source() }.flow
            .map { page -> page.map { ImageHistoryItem.Image(it) as ImageHistoryItem } }
            .map { page ->
                page.insertSeparators { before: ImageHistoryItem?, after: ImageHistoryItem? ->
                    val next = (after as? ImageHistoryItem.Image)?.history ?: return@insertSeparators null
                    // A null before means the first loaded picture, which always gets a header.
                    val previous = (before as? ImageHistoryItem.Image)?.history
                    // Two neighbours on different days get a header between them, and same-day
                    // neighbours get none; the day is a long date in the default locale and time
                    // zone.
                    if (previous == null || day(previous.createdAt) != day(next.createdAt)) ImageHistoryItem.Header(day(next.createdAt)) else null
                }
            }
            .cachedIn(viewModelScope)

    private fun day(millis: Long): String = DateFormat.getDateInstance(DateFormat.LONG).format(Date(millis))

    fun reportImage(userId: String, documentId: String) {
        // The same key format Source reads, so the picture shows as reported after the reload;
        // ImageHistory.from ORs it with the server's flag.
        reported.edit().putBoolean("$userId/$documentId", true).apply()
        _refreshEvent.tryEmit(Unit)
    }

    fun deleteImage(userId: String, documentId: String) {
        viewModelScope.launch {
            runCatching {
                val time = System.currentTimeMillis()
                // The signature covers an empty prompt and the same time sent with the delete.
                val signature = RemoteClient.instance.buildSignatureAsync(context, "", time)
                RemoteClient.imageAiService.deleteImageHistory(documentId, userId, time, signature)
            }.onFailure {
                // Cancellation is rethrown so it is not shown as an error; every other failure
                // becomes a toast.
                if (it is CancellationException) throw it
                Toast.makeText(context, it.localizedMessage ?: it.toString(), Toast.LENGTH_SHORT).show()
            }
            // Emitted after a failure as well, so the list is reloaded either way.
            _refreshEvent.tryEmit(Unit)
        }
    }

    private inner class Source : PagingSource<Long, ImageHistory>() {
        override suspend fun load(params: LoadParams<Long>): LoadResult<Long, ImageHistory> = try {
            val page = params.key ?: 1L
            // The loaded user data serves as the device id, both for the request and for the
            // report keys.
            val device = RemoteClient.instance.loadUserData(context)
            val items = RemoteClient.imageAiService.getHistoryImageAi(device, PAGE, page)?.data.orEmpty()
                .map { ImageHistory.from(it, device, reported.getBoolean("$device/${it.id}", false)) }
            // Page 1 has no previous key; a page shorter than 30 ends the list, e.g. 30 items lead
            // to page 2 and 12 items stop. A full last page costs one extra empty load.
            LoadResult.Page(items, if (page == 1L) null else page - 1, if (items.size < PAGE) null else page + 1)
        } catch (e: Exception) {
            // Failures become an error load state for the screen instead of being thrown.
            LoadResult.Error(e)
        }

        /**
         * With no refresh key, every reload starts again from page 1.
         */
        override fun getRefreshKey(state: PagingState<Long, ImageHistory>): Long? = null
    }

    class Factory(private val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ImageHistoryViewModel(context.applicationContext) as T
    }

    companion object {
        private const val PAGE = 30
    }
}
