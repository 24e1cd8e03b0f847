/*
 * Checks that a contact search for "ann" returns both installed contacts in order, each under a
 * distinct id. The search flow is collected on an IO coroutine while the test pumps the
 * Robolectric main looper until a non-empty list arrives, then cancels the collector and checks
 * the ids.
 */
package com.android.launcher3.appsearch.v2.repo

import android.os.Looper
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import testenv.installContacts

/** The contact search finds the contacts the test put in, each row under its own stable id. */
@RunWith(RobolectricTestRunner::class)
class ContactSearchRepositoryTest {

    @Test
    fun twoContactsFoundHaveTheirOwnIds() {
        installContacts("7" to "Ann Archer", "9" to "Anna Berg")
        val repository = ContactSearchRepository(RuntimeEnvironment.getApplication())
        // Access is reported as granted before the search starts.
        repository.onUpdatePermission(true)
        var rows: List<SearchItem> = emptyList()
        val scope = CoroutineScope(Dispatchers.IO)
        // Each emission replaces rows, so after the loop it holds the latest list seen.
        scope.launch { repository.doSearch("ann").collect { rows = it } }
        // The results come back through the main thread.
        repeat(250) {
            // return@repeat only skips this round, so the wait lasts at most 250 rounds of a 20 ms
            // sleep, about five seconds of real time.
            if (rows.isNotEmpty()) return@repeat
            // idleFor moves the main looper's clock on by 20 ms and runs the tasks that fall due,
            // so results posted to the main thread are delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        // Cancelling the scope stops the collector so it does not outlive the test.
        scope.cancel()

        // The cast throws if any row is not a contact result, which also fails the test.
        assertEquals(listOf("Ann Archer", "Anna Berg"),
            rows.map { (it as SearchItem.ContactResultItem).contactItem.title })
        assertEquals(2, rows.map { it.id }.distinct().size)
        // No contact row may reuse the id of the contact group's title.
        assertTrue(rows.none { it.id == GROUP_TITLE_CONTACT_RESULT_ID.toLong() })
    }
}
