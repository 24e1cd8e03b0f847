package com.android.launcher3.appsearch.v2.repo

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import com.android.launcher3.appsearch.v2.service.model.GROUP_TITLE_CONTACT_RESULT_ID
import com.android.launcher3.appsearch.v2.service.model.SearchItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The contact search finds the contacts the test put in, each row under its own stable id. */
@RunWith(RobolectricTestRunner::class)
class ContactSearchRepositoryTest {

    /** Two contacts whose names start with "Ann"; no phone numbers. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                           args: Array<out String>?, sortOrder: String?): Cursor {
            val cursor = MatrixCursor(projection)
            if (uri.pathSegments.contains("filter")) {
                for ((id, name) in listOf("7" to "Ann Archer", "9" to "Anna Berg")) {
                    val row = mapOf(ContactsContract.Contacts._ID to id,
                        ContactsContract.Contacts.DISPLAY_NAME to name,
                        ContactsContract.Contacts.STARRED to 0)
                    cursor.addRow(projection!!.map { row[it] })
                }
            }
            return cursor
        }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun twoContactsFoundHaveTheirOwnIds() {
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val repository = ContactSearchRepository(RuntimeEnvironment.getApplication())
        repository.onUpdatePermission(true)
        var rows: List<SearchItem> = emptyList()
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch { repository.doSearch("ann").collect { rows = it } }
        // The results come back through the main thread.
        repeat(250) {
            if (rows.isNotEmpty()) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        scope.cancel()

        assertEquals(listOf("Ann Archer", "Anna Berg"),
            rows.map { (it as SearchItem.ContactResultItem).contactItem.title })
        assertEquals(2, rows.map { it.id }.distinct().size)
        assertTrue(rows.none { it.id == GROUP_TITLE_CONTACT_RESULT_ID.toLong() })
    }
}
