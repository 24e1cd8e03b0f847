/*
 * Tests drive the shared history manager only through its save calls and read the outcome from the
 * current value of its state flow. setUp initialises the manager and empties it before each test,
 * so entries saved by one test never reach the next. Calling init again in the middle of a test
 * reloads what was stored, which is how a restart is simulated.
 */
package com.norravo.searchmodel.utils

import android.content.ComponentName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The search history: newest first, one entry per value, at most 50, kept across restarts, cleared on demand. */
@RunWith(RobolectricTestRunner::class)
class SearchHistoryManagerTest {

    @Before
    fun setUp() {
        SearchHistoryManager.init(RuntimeEnvironment.getApplication())
        // Clearing comes after init, so each test starts from an empty history.
        SearchHistoryManager.clearHistory()
    }

    /**
     * Only the stored strings are compared here, so entry types are checked separately where they
     * matter.
     */
    private fun values() = SearchHistoryManager.historyFlow.value.map { it.valueHistory }

    @Test
    fun aRepeatedSearchMovesToTheFrontOnce() {
        SearchHistoryManager.saveSearchKeyword("weather")
        SearchHistoryManager.saveSearchKeyword("camera")
        // The second "weather" is expected to replace the first rather than duplicate it, and the
        // blank "   " is expected to be dropped, which leaves two entries.
        SearchHistoryManager.saveSearchKeyword("weather")
        SearchHistoryManager.saveSearchKeyword("   ")

        assertEquals(listOf("weather", "camera"), values())
    }

    @Test
    fun historyIsKeptAcrossARestartUntilCleared() {
        SearchHistoryManager.saveSearchKeyword("maps")
        SearchHistoryManager.saveSearchComponent(ComponentName("com.example.mail", "com.example.mail.Inbox"))

        SearchHistoryManager.init(RuntimeEnvironment.getApplication())
        // A component is expected back as its package and class joined by a slash, ahead of the
        // older keyword.
        assertEquals(listOf("com.example.mail/com.example.mail.Inbox", "maps"), values())
        assertEquals(HistoryType.COMPONENT, SearchHistoryManager.historyFlow.value[0].type)

        SearchHistoryManager.clearHistory()
        SearchHistoryManager.init(RuntimeEnvironment.getApplication())
        assertTrue(values().isEmpty())
    }

    @Test
    fun onlyTheFiftyNewestAreKept() {
        // Fifty-five saves against a limit of fifty push out query 1 to query 5, so query 6 is the
        // oldest left.
        for (i in 1..55) SearchHistoryManager.saveSearchKeyword("query $i")

        assertEquals(50, values().size)
        assertEquals("query 55", values().first())
        assertEquals("query 6", values().last())
    }
}
