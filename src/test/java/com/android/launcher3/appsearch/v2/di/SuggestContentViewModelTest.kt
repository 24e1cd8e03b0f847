package com.android.launcher3.appsearch.v2.di

import com.android.launcher3.Utilities
import com.android.launcher3.appsearch.v2.service.model.SuggestItem
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.searchmodel.discovery.DiscoveryData
import com.norravo.searchmodel.utils.SearchHistoryManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The search page's suggestion list shows the search history only while the history setting is on. */
@RunWith(RobolectricTestRunner::class)
class SuggestContentViewModelTest {

    @Test
    fun historyRowFollowsTheHistorySetting() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        SearchHistoryManager.init(app)
        SearchHistoryManager.clearHistory()
        SearchHistoryManager.saveSearchKeyword("maps")
        // As the start: the discovery calls go to the one backend stand-in (the app keeps its first discovery client).
        RemoteConstants.CHAT_SERVER_DOMAIN = standin.UserBackendServer.start()
        val suggestions = SuggestContentViewModel(app, null, DiscoveryData(app)).dataFlowResult

        val shown = withTimeout(20_000) { suggestions.first { list -> list.any { it is SuggestItem.SearchHistoryItem } } }
        val history = shown.filterIsInstance<SuggestItem.SearchHistoryItem>().single().history.hisItem
        assertEquals(listOf("maps"), history.map { it.valueHistory })

        Utilities.getPrefs(app).edit().putBoolean("s_search_history", false).apply()
        withTimeout(20_000) { suggestions.first { list -> list.none { it is SuggestItem.SearchHistoryItem } } }
        SearchHistoryManager.clearHistory()
    }
}
