/*
 * Stores the chosen world clocks in the Room table and their display order as a preference string
 * of time zone ids joined by "|". Insert puts an id at the front of that order, delete removes it,
 * and getAll sorts the rows by it. City entries come from a bundled JSON asset, and tryPreAdd adds
 * default clocks once, guarded by a preference flag.
 */
package com.elsanor.clockios.lib.world_clock.data

import android.content.Context
import android.icu.util.TimeZone
import android.util.Log
import android.widget.Toast
import androidx.core.content.edit
import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.common.data.ClockDatabase
import com.elsanor.clockios.lib.common.clockPreference
import com.elsanor.clockios.lib.world_clock.model.WorldClock
import com.elsanor.clockios.lib.world_clock.model.WorldClockData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.InputStreamReader
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorldClockRepository private constructor(private val context: Context) {
    companion object {
        private const val TAG = "WorldClockRepository"
        private var _instance: WorldClockRepository? = null
        fun getInstance(context: Context): WorldClockRepository {
            // Created once with the application context rather than the caller's context.
            _instance = _instance ?: WorldClockRepository(context.applicationContext)
            return _instance!!
        }
    }

    private val dao = ClockDatabase.getInstance(context).worldClockDao
    private val typeToken = object : TypeToken<List<WorldClockData>>() {}.type

    /**
     * An unset preference gives "", which splits into [""] rather than an empty list.
     */
    private fun getOrderedList() =
        context.clockPreference.getString("preference_world_clock_order", "")?.split("|")
            ?: emptyList()

    fun setOrderedList(list: List<String>) {
        val pref = context.clockPreference
        pref.edit {
            putString("preference_world_clock_order", list.joinToString("|"))
        }
    }

    suspend fun allWorldClocks(): List<WorldClock> = withContext(Dispatchers.IO) {
        // Any failure while opening, reading or parsing the asset is logged and gives an empty
        // list.
        try {
            val inputStream = context.assets.open("cities.json")
            val isr = InputStreamReader(inputStream, Charsets.UTF_8)
            val values = isr.readText()
            isr.close()
            val data = Gson().fromJson<List<WorldClockData>>(
                values,
                typeToken,
            )
            return@withContext data.map {
                WorldClock(it.timezoneId, it.cityName, it.country)
            }
        } catch (e: Exception) {
            Log.e(TAG, "allWorldClocks: ", e)
        }
        return@withContext emptyList()
    }

    suspend fun delete(worldClock: WorldClock): Boolean {
        val deleted = dao.delete(worldClock)
        // Zero rows means nothing matched, so the stored order is kept and a toast is shown.
        if (deleted > 0) {
            val list = getOrderedList()
            setOrderedList(list.filter { it != worldClock.timezoneId })
            return true
        } else {
            Toast.makeText(context, R.string.failed_to_delete, Toast.LENGTH_LONG).show()
            return false
        }
    }

    suspend fun getAll(): List<WorldClock> {
        // Ids missing from the order map to -1 and sort first. With order "B|A", rows A, B and C
        // come back as C, B, A.
        val orderedIndexMap =
            getOrderedList().mapIndexed { index, s -> s to index }.toMap(hashMapOf())
        return dao.getAll().sortedBy { orderedIndexMap[it.timezoneId] ?: -1 }
    }

    suspend fun insert(worldClock: WorldClock): Boolean {
        return try {
            dao.insert(worldClock)
            // Putting the id first makes the newest clock sort to the top.
            setOrderedList(listOf(worldClock.timezoneId) + getOrderedList())
            true
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still stops; other failures return false.
            if (e is CancellationException) throw e
            false
        }

    }

    // Adds the default world clocks once, including one matching the device's time zone offset.
    suspend fun tryPreAdd(): Boolean {
        if (!context.clockPreference
                .getBoolean("preference_pre_add_world_clock", true)
        ) {
            return false
        }
        val all = allWorldClocks()
        // rawOffset ignores daylight saving, so the first catalogue city whose standard offset
        // matches the device's is saved, if there is one.
        val myTimeZoneOffset = TimeZone.getDefault().rawOffset
        all.firstOrNull { TimeZone.getTimeZone(it.timezoneId).rawOffset == myTimeZoneOffset }
            ?.let {
                dao.save(it)
            }
        dao.save(WorldClock("Europe/Paris", "Paris", "France"))
        dao.save(WorldClock("America/New_York", "New York", "USA"))
        dao.save(WorldClock("Europe/London", "London", "UK"))
        // Clearing the flag makes later calls return false straight away.
        val pref = context.clockPreference
        pref.edit {
            putBoolean("preference_pre_add_world_clock", false)
        }
        return true
    }
}
