/*
 * Stores the search history as one Gson-encoded JSON array under a single key in private
 * SharedPreferences, newest entry first. Every change reads the whole list, edits it in memory and
 * writes the whole list back. getInstance hands out one shared instance built on the application
 * context.
 */
package com.norravo.searchmodel.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class SearchHistoryPreferences private constructor(context: Context) {
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    private val gson: Gson = Gson()
    /**
     * A TypeToken captures the generic List<HistoryItem> type, which erasure would otherwise hide
     * from Gson.
     */
    private val historyType: Type = object : TypeToken<List<HistoryItem>>() {}.type

    fun getHistoryItems(): List<HistoryItem> {
        // A missing key, before any save or after clearHistory, yields an empty list; a null
        // result from fromJson is mapped to empty as well.
        val json = sharedPreferences.getString(KEY_SEARCH_HISTORY, null)
            ?: return emptyList()
        return gson.fromJson<List<HistoryItem>>(json, historyType) ?: emptyList()
    }

    fun saveHistoryItem(item: HistoryItem) {
        val history = getHistoryItems().toMutableList()

        // Dropping an entry with the same type and value makes a repeated save move it to the top
        // instead of duplicating it.
        history.removeAll { it.type == item.type && it.valueHistory == item.valueHistory }

        history.add(0, item)

        if (history.size > MAX_HISTORY_SIZE) {
            // Example: 50 stored items plus the new one at index 0 makes 51, and clearing
            // subList(50, 51) removes the oldest entry at the end.
            history.subList(MAX_HISTORY_SIZE, history.size).clear()
        }

        val json = gson.toJson(history)
        // The core-ktx edit block applies without commit by default; the in-memory value updates
        // at once, so the next read already sees it.
        sharedPreferences.edit { putString(KEY_SEARCH_HISTORY, json) }
    }

    fun removeHistoryItem(item: HistoryItem) {
        val history = getHistoryItems().toMutableList()

        history.removeAll { it.type == item.type && it.valueHistory == item.valueHistory }

        val json = gson.toJson(history)
        sharedPreferences.edit { putString(KEY_SEARCH_HISTORY, json) }
    }

    fun removeHistoryItems(items : List<HistoryItem>){
        val history = getHistoryItems().toMutableList()

        // Matches by HistoryItem equality, not by the type-and-value comparison that
        // removeHistoryItem uses.
        history.removeAll(items)

        val json = gson.toJson(history)
        sharedPreferences.edit { putString(KEY_SEARCH_HISTORY, json) }
    }

    fun clearHistory() {
        sharedPreferences.edit { remove(KEY_SEARCH_HISTORY) }
    }

    companion object {
        private const val PREF_NAME = "search_history_prefs_v2"
        private const val KEY_SEARCH_HISTORY = "search_history"
        private const val MAX_HISTORY_SIZE = 50

        @Volatile
        private var instance: SearchHistoryPreferences? = null

        fun getInstance(context: Context): SearchHistoryPreferences {
            // The volatile read outside the lock and the re-check inside it ensure only one
            // instance is ever created.
            return instance ?: synchronized(this) {
                instance ?: SearchHistoryPreferences(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }
}
