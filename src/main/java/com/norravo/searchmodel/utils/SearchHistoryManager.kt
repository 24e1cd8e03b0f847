/*
 * Keeps an in-memory StateFlow of search history (keywords and flattened component names) in step
 * with SearchHistoryPreferences storage. init must run first, because every other call except
 * destroy and the flow getters reads the lateinit prefs and throws before then. Each save or
 * remove writes through prefs and then reloads the whole stored list into the flow, so observers
 * see the stored order, de-duplication and size cap. observeHistory feeds a callback from that
 * flow on the main thread and returns a Runnable that stops it; destroy stops every observer at
 * once.
 */
package com.norravo.searchmodel.utils

import android.content.ComponentName
import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

object SearchHistoryManager {
    private const val TAG = "SearchHistoryManager"
    /**
     * Assigned only in init; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SearchHistoryPreferences

    private val _historyFlow = MutableStateFlow<List<HistoryItem>>(emptyList())
    val historyFlow: StateFlow<List<HistoryItem>>
        get() = _historyFlow

    /**
     * SupervisorJob keeps one failing observer from cancelling the others, and Dispatchers.Main
     * runs every callback on the main thread.
     */
    private val historyScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    @JvmStatic
    fun getHistoryItemsFlow(): StateFlow<List<HistoryItem>> = historyFlow

    @JvmStatic
    fun init(context: Context) {
        prefs = SearchHistoryPreferences.getInstance(context)
        // Seeds the flow so an observer that attaches right after init gets the stored list
        // immediately, not an empty one.
        _historyFlow.value = prefs.getHistoryItems()
    }

    @JvmStatic
    fun fetchHistory(callback: HistoryResultCallback) {
        // Reads storage directly on the calling thread instead of using the flow value.
        callback.onResult(prefs.getHistoryItems())
    }

    @JvmStatic
    fun observeHistory(callback: HistoryResultCallback): Runnable {
        val job = historyScope.launch {
            // A StateFlow emits its current value to a new collector, so the callback fires at
            // once, then again only when a list unequal to the previous one is set.
            historyFlow.collectLatest { items ->
                callback.onResult(items)
                Log.d(TAG, "observeHistory: $items")
            }
        }
        // Cancelling this job stops only this observer; the scope and other observers keep
        // running.
        return Runnable { job.cancel() }
    }

    @JvmStatic
    fun saveSearchKeyword(query: String) {
        // Empty or whitespace-only queries are ignored and leave storage and the flow unchanged.
        if (query.isBlank()) return
        prefs.saveHistoryItem(
            HistoryItem(
                type = HistoryType.KEYWORD,
                valueHistory = query,
                timestamp = System.currentTimeMillis()
            )
        )
        // Reloading from storage rather than editing the flow's list keeps the flow identical to
        // what prefs actually stored.
        _historyFlow.value = prefs.getHistoryItems()
    }

    @JvmStatic
    fun saveSearchComponent(componentName: ComponentName?) {
        // A null component gives a null string, which the next check rejects.
        val componentString = componentName?.flattenToString()
        if (componentString.isNullOrBlank()) return
        prefs.getHistoryItems().any {
            it.type == HistoryType.COMPONENT && it.valueHistory == componentString
        }
        prefs.saveHistoryItem(
            HistoryItem(
                type = HistoryType.COMPONENT,
                valueHistory = componentString,
                timestamp = System.currentTimeMillis()
            )
        )
        _historyFlow.value = prefs.getHistoryItems()
    }

    @JvmStatic
    fun removeSearchKeyword(query: String) {
        if (query.isBlank()) return
        // Storage matches removals on type and value only, so the timestamp built here has no
        // effect.
        prefs.removeHistoryItem(
            HistoryItem(
                type = HistoryType.KEYWORD,
                valueHistory = query,
                timestamp = System.currentTimeMillis()
            )
        )
        _historyFlow.value = prefs.getHistoryItems()
    }

    @JvmStatic
    fun removeSearchComponent(componentName: ComponentName?) {
        val componentString = componentName?.flattenToString()
        if (componentString.isNullOrBlank()) return
        prefs.removeHistoryItem(
            HistoryItem(
                type = HistoryType.COMPONENT,
                valueHistory = componentString,
                timestamp = System.currentTimeMillis()
            )
        )
        _historyFlow.value = prefs.getHistoryItems()
    }

    @JvmStatic
    fun removeSearchComponents(componentNames: List<ComponentName>?) {
        if (componentNames == null) return
        // An empty list still rewrites storage unchanged and refreshes the flow.
        val componentStrings = componentNames.map { it.flattenToString() }.filter { it.isNotBlank() }
        val historyItems = componentStrings.map {
            HistoryItem(
                type = HistoryType.COMPONENT,
                valueHistory = it,
                timestamp = System.currentTimeMillis()
            )
        }
        prefs.removeHistoryItems(historyItems)
        _historyFlow.value = prefs.getHistoryItems()
    }

    @JvmStatic
    fun clearHistory() {
        prefs.clearHistory()
        // Set directly, since the stored key is gone and a reload would also give an empty list.
        _historyFlow.value = emptyList()
    }

    fun destroy(){
        // Cancels the observer jobs but not the scope itself, so observeHistory still works
        // afterwards.
        historyScope.coroutineContext.cancelChildren()
    }

}
