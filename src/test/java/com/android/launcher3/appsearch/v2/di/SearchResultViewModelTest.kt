/*
 * Checks that the search result flow leaves out the sources switched off in the search preferences
 * and, when contact access is lacking, offers a row that asks for it. The test turns off three
 * source flags, feeds a single query with an all-false permissions object, and takes the first
 * non-null list that the flow emits.
 */
package com.android.launcher3.appsearch.v2.di

import com.android.launcher3.Utilities
import com.android.launcher3.appsearch.v2.service.model.SearchItem
import com.android.launcher3.appsearch.v2.service.model.SearchPermissionsData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The result list honours the search sources chosen in the search settings. */
@RunWith(RobolectricTestRunner::class)
class SearchResultViewModelTest {

    @Test
    fun sourcesTurnedOffAreLeftOutAndOneWithoutAccessAsksForIt() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        SearchModule.init(app)
        // apply() updates the in-memory preferences at once, so the three flags are already set
        // when the result flow is built below.
        Utilities.getPrefs(app).edit().putBoolean("s_gallery", false).putBoolean("s_calender", false)
            .putBoolean("s_files", false).apply()
        // Every access flag is false, so the contact group is expected only as a row that asks for
        // access, with no contact id.
        val noAccess = SearchPermissionsData(false, false, false, false)

        // The timeout fails the test after 20 seconds, instead of letting it hang, if the flow
        // never emits a non-null list.
        val results = withTimeout(20_000) {
            SearchResultViewModel(app).createResultFlow(flowOf("maps"), flowOf(noAccess), MutableStateFlow(false))
                .filterNotNull().first()
        }

        // distinct() keeps first-seen order, so the contact group must come before the search
        // options, and no gallery, calendar or files group may appear.
        assertEquals(listOf("ContactResult", "SearchOptions"), results.map { it.groupItem }.distinct())
        assertTrue(results.any { it is SearchItem.ContactResultItem && it.contactItem.contactId == null })
        // Each row has its own stable id: the access row is not its title.
        assertEquals(results.size, results.map { it.id }.distinct().size)
    }
}
