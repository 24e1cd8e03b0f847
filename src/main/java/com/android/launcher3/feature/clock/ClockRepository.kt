/*
 * Keeps each clock widget's list of clocks in shared preferences, as Gson JSON under
 * "clock_widget_data_" plus the widget id. loadClockItems reads that list. When the list is
 * missing or does not parse, it builds a default list, saves it and returns it; the first default
 * clock matches the device time zone in the bundled cities.json. saveClockItems writes a list,
 * then sends local broadcasts that carry the widget id. Callers reach a single shared instance
 * through getInstance.
 */
package com.android.launcher3.feature.clock

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.launcher3.Utilities
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.InputStreamReader
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

class ClockRepository(private val context: Context) {
    private val pref = Utilities.getPrefs(context)
    /**
     * The reflective List<ClockItem> type, used by every Gson read and write so the element type
     * is kept.
     */
    private val typeToken = object : TypeToken<List<ClockItem>>() {}.type
    
    companion object {
        const val CLOCK_DATA_UPDATE_ACTION = "CLOCK_DATA_UPDATE_ACTION"
        const val CLOCK_DIALOG_UPDATE_ACTION = "CLOCK_DIALOG_UPDATE_ACTION"
        
        private var _instance: ClockRepository? = null
        
        /**
         * The first call creates the instance with the application context; later calls return
         * that same instance whatever context they pass.
         */
        fun getInstance(context: Context): ClockRepository {
            if (_instance == null) {
                _instance = ClockRepository(context.applicationContext)
            }
            return _instance!!
        }
    }
    
    fun getContext(): Context = context
    
    fun getPreferences(): SharedPreferences = pref

    /**
     * When currentClock is given it replaces the "Now" placeholder as the first entry, and Paris,
     * New York and London always follow in that order.
     */
    fun createDefaultClockItems(currentClock: ClockItem? = null): List<ClockItem> {
        return listOf(
            currentClock ?: ClockItem(
                countryName = "Now", 
                timezoneId = "Now", 
                cityName = "Now"
            ),
            ClockItem(
                countryName = "France", 
                timezoneId = "Europe/Paris", 
                cityName = "Paris"
            ),
            ClockItem(
                countryName = "USA", 
                timezoneId = "America/New_York", 
                cityName = "New York"
            ),
            ClockItem(
                countryName = "UK", 
                timezoneId = "Europe/London", 
                cityName = "London"
            )
        )
    }
    
    suspend fun loadAllItems(): List<ClockItem> = withContext(Dispatchers.IO) {
        try {
            // This reads the asset on the IO dispatcher. Any failure, such as a missing file or a
            // parse error, returns the four default clocks instead.
            val inputStream = context.assets.open("cities.json")
            val reader = InputStreamReader(inputStream)
            val jsonString = reader.readText()
            reader.close()
            Gson().fromJson(jsonString, typeToken) as List<ClockItem>
        } catch (e: Exception) {
            createDefaultClockItems()
        }
    }
    
    /** The clocks of one widget, as its settings dialog lists them. */
    suspend fun getClockItems(widgetId: String): List<ClockItem> = loadClockItems(widgetId)

    suspend fun loadClockItems(widgetId: String): List<ClockItem> = withContext(Dispatchers.IO) {
        val clockDataJson = pref.getString("clock_widget_data_$widgetId", "")
        
        try {
            // A missing entry also ends in the catch, because the parse then yields no list and
            // the non-null cast throws.
            Gson().fromJson(clockDataJson, typeToken) as List<ClockItem>
        } catch (e: Exception) {
            val allItems = loadAllItems()
            // For example, with the device zone Europe/Paris and a cities.json entry for that
            // zone, that entry becomes the first clock. With no match, first throws and the "Now"
            // placeholder stays first.
            val currentTimezoneId = TimeZone.getDefault().id
            val currentClock = try {
                allItems.first { it.timezoneId == currentTimezoneId }
            } catch (e: NoSuchElementException) {
                null
            }
            
            val defaultClocks = createDefaultClockItems(currentClock)
            // The defaults are written back, so the next call for this widget reads them instead
            // of building them again.
            pref.edit()
                .putString("clock_widget_data_$widgetId", Gson().toJson(defaultClocks, typeToken))
                .apply()
            defaultClocks
        }
    }
    
    /**
     * notifyDialog controls only the dialog broadcast; the data broadcast is sent on every save
     * that is not cancelled.
     */
    suspend fun saveClockItems(
        widgetId: String, 
        list: List<ClockItem>, 
        notifyDialog: Boolean = false
    ) {
        withContext(Dispatchers.IO) {
            // commit writes synchronously, so the list is stored before any broadcast is sent.
            pref.edit()
                .putString("clock_widget_data_$widgetId", Gson().toJson(list, typeToken))
                .commit()
            
            // yield throws if the coroutine was cancelled, so a cancelled save stops after the
            // write but before broadcasting.
            yield() // Check for cancellation
            
            // Both broadcasts are sent on the main dispatcher, with the widget id as a String
            // under "appWidgetId".
            withContext(Dispatchers.Main) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                    Intent(CLOCK_DATA_UPDATE_ACTION).apply {
                        putExtra("appWidgetId", widgetId)
                    }
                )
                
                yield() // Check for cancellation
                
                if (notifyDialog) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(
                        Intent(CLOCK_DIALOG_UPDATE_ACTION).apply {
                            putExtra("appWidgetId", widgetId)
                        }
                    )
                }
            }
        }
    }
}
