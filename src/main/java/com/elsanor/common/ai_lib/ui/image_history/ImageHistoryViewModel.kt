/*
 * Backs an image history screen: it pages the repository's image records, wraps each as a list
 * item, and inserts a date header wherever the calendar day of updatedAt (a seconds value) changes
 * between neighbours. Header labels are "today", "yesterday" or a full date, memoised per day in a
 * cache that is reset when the current day changes. It also exposes an online flag from the
 * network monitor and forwards delete and report actions to the repository in viewModelScope.
 */
package com.elsanor.common.ai_lib.ui.image_history

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.data.repository.ImageHistoryRepositoryImpl
import com.elsanor.common.ai_lib.domain.repository.ImageHistoryRepository
import com.elsanor.common.ai_lib.utils.ConnectivityManagerNetworkMonitor
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ImageHistoryViewModel(
    private val repository: ImageHistoryRepository,
    private val context: Context,
    private val networkMonitor: ConnectivityManagerNetworkMonitor
) : ViewModel() {

    /**
     * Starts as true, so the screen counts as online until the monitor emits; upstream collection
     * stops five seconds after the last subscriber leaves.
     */
    val isNetWork: StateFlow<Boolean> = networkMonitor.isOnline()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)

    private val timeZone = TimeZone.getDefault()
    /**
     * Uses the same default time zone as the Calendar math, so printed dates and day keys agree.
     */
    private val dateFormatter = SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()).apply {
        timeZone = this@ImageHistoryViewModel.timeZone
    }
    /**
     * Maps a day key from getDateKey to its display label; dateCacheTodayKey records which current
     * day the entries were computed for.
     */
    private val dateCache = mutableMapOf<String, String>()
    private var dateCacheTodayKey: String? = null

    /**
     * Expects milliseconds. Any timestamp at or after local midnight today, including a future
     * one, is labelled today; anything from the previous midnight up to today's is yesterday.
     */
    private fun formatDate(timestamp: Long): String {
        val calendar = Calendar.getInstance(timeZone).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val todayStart = calendar.timeInMillis
        // Stepping DAY_OF_YEAR back by one lets Calendar handle month and year rollover.
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        val yesterdayStart = calendar.timeInMillis

        return when {
            timestamp >= todayStart -> context.getString(R.string.today)
            timestamp >= yesterdayStart -> context.getString(R.string.yesterday)
            else -> dateFormatter.format(Date(timestamp))
        }
    }

    fun getCachedFormattedDate(timestamp: Long): String {
        val timestampMs = timestamp * 1000
        // getDateKey expects seconds and converts to milliseconds itself
        val dateKey = getDateKey(timestamp)
        Log.d("Debug", "Timestamp: $timestamp → ${Date(timestamp)}")
        // Labels are cached per calendar day, so each day is formatted only once, however many
        // items share it. The cache is emptied when the current day changes, since labels are
        // relative to today.
        val todayKey = getDateKey(System.currentTimeMillis() / 1000)
        if (todayKey != dateCacheTodayKey) {
            dateCache.clear()
            dateCacheTodayKey = todayKey
        }
        return dateCache.getOrPut(dateKey) { formatDate(timestampMs) }
    }

    /**
     * Takes seconds. The month part is Calendar's zero-based month, so January gives 0; keys only
     * need to differ per local day. If the conversion throws, the raw seconds value becomes the
     * key.
     */
    fun getDateKey(timestamp: Long): String {
        return try {
            Calendar.getInstance(timeZone).apply { timeInMillis = timestamp * 1000 }.let {
                "${it.get(Calendar.YEAR)}-${it.get(Calendar.MONTH)}-${it.get(Calendar.DATE)}"
            }
        } catch (e: Exception) {
            timestamp.toString()
        }
    }

    /**
     * cachedIn wraps only the repository stream, so the item wrapping and header insertion below
     * run again for each collector.
     */
    val groupedImages: Flow<PagingData<HistoryListItem>> = repository.getImageHistoryPaged()
        .cachedIn(viewModelScope)
        .map { pagingData ->
            pagingData.map {
                HistoryListItem.ImageItem(it)
            }
        }
        .map { pagingData ->
            pagingData.insertSeparators { before, after ->
                when {
                    // A null before means the start of the list, so the first item always gets a
                    // header.
                    before == null && after != null -> {
                        // Đầu tiên có dữ liệu → tạo header
                        val dateKey = getDateKey(after.entity.updatedAt)
                        HistoryListItem.Header(
                            date = getCachedFormattedDate(after.entity.updatedAt),
                            dateTimestamp = dateKey
                        )
                    }

                    // A header goes between two items only when their day keys differ. A day gets
                    // a single header only if all its items are adjacent in paging order.
                    before != null && after != null -> {
                        val prevDateKey = getDateKey(before.entity.updatedAt)
                        val currentDateKey = getDateKey(after.entity.updatedAt)
                        if (prevDateKey != currentDateKey) {
                            HistoryListItem.Header(
                                date = getCachedFormattedDate(after.entity.updatedAt),
                                dateTimestamp = currentDateKey
                            )
                        } else {
                            null
                        }
                    }

                    else -> null
                }
            }
        }

    /**
     * Repository failures come back through the callback and are shown as a long toast using the
     * held context.
     */
    fun deleteImage(id: Long, idServer: String) {
        viewModelScope.launch {
            repository.deleteImage(id, idServer) { errorMessage ->
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()

            }
        }
    }

    /**
     * Always sets the report flag to true for the given local id.
     */
    fun upDateReport(id: Long) {
        viewModelScope.launch {
            repository.updateReport(id, true)
        }
    }

    /**
     * Builds the repository and network monitor from the supplied context and returns this
     * ViewModel cast to the requested type.
     */
    class Factory(private val context: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ImageHistoryViewModel(
                repository = ImageHistoryRepositoryImpl(context),
                context = context,
                networkMonitor = ConnectivityManagerNetworkMonitor(context)
            ) as T
        }
    }
}
