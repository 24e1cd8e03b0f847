/*
 * Tests the app-suggestion DAO of ModuleDatabase under Robolectric. One entity, with its two
 * Int-to-Int maps, must read back equal both by id and as the whole list. A database file built by
 * hand at version 4, with three tables and no suggestions table, must open and give an empty list.
 * The singleton INSTANCE field is cleared by reflection before and after each test, and the
 * instance is closed, so every test gets a fresh getInstance.
 */
package com.norravo.searchmodel.data.module_db

import com.norravo.searchmodel.app_suggestion.suggestion_data.AppSuggestEntity
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers

/** The app-suggestion DAO writes and reads back through ModuleDatabase (its maps go through the converters). */
@RunWith(RobolectricTestRunner::class)
class AppSuggestDaoTest {
    /**
     * A getter, not a stored value: each use calls getInstance, which after the reset builds the
     * instance once and then returns it.
     */
    private val db get() = ModuleDatabase.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() = ReflectionHelpers.setStaticField(ModuleDatabase::class.java, "INSTANCE", null)

    @After
    fun tearDown() {
        db.close()
        ReflectionHelpers.setStaticField(ModuleDatabase::class.java, "INSTANCE", null)
    }

    @Test
    fun suggestionIsReadBack() = runBlocking {
        val entity = AppSuggestEntity("pkg/.Main", "Mail", "pkg", "pkg.Main", 5L, 2, mapOf(9 to 1), mapOf(20 to 3))
        db.appSuggestDao().insertSuggestion(entity)
        assertEquals(entity, db.appSuggestDao().getSuggestionById("pkg/.Main"))
        assertEquals(listOf(entity), db.appSuggestDao().getAllSuggestions())
    }

    @Test
    fun anInstalledVersion4DatabaseOpensWithSuggestions() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // Created before any getInstance call in this test, so the database opens this existing
        // file instead of a new one.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("search_module_db").apply { parentFile?.mkdirs() }, null).apply {
            execSQL("CREATE TABLE image_label_results (uri TEXT NOT NULL PRIMARY KEY, labels TEXT NOT NULL, timestamp INTEGER NOT NULL, location TEXT, locationName TEXT, albumName TEXT, textContent TEXT)")
            execSQL("CREATE TABLE discovery_items (id INTEGER NOT NULL PRIMARY KEY, language TEXT NOT NULL, type TEXT NOT NULL, title TEXT NOT NULL, thumbnail TEXT NOT NULL, url TEXT NOT NULL, time INTEGER NOT NULL, tags TEXT NOT NULL)")
            execSQL("CREATE TABLE last_sync (key TEXT NOT NULL PRIMARY KEY, timestamp INTEGER NOT NULL)")
            // Setting user_version to 4 makes the open see an older schema. The empty list read
            // afterwards needs the suggestions table to exist after that open.
            version = 4
            close()
        }
        assertEquals(emptyList<AppSuggestEntity>(), db.appSuggestDao().getAllSuggestions())
    }
}
