package app.search.repository

import android.content.Context
import app.list.ContactLoader
import app.list.ContactResultData
import app.list.ListConsumer
import app.work.SearchWorkerPool
import com.mbridge.msdk.reward.adapter.Ts.KcgCnBseUXH
import search.SearchItem
import tl.e0_2
import wl.G
import wl.I
import wl.K
import wl.P_2
import wl.S
import wl.Y
import wl.b
import wl.g_2
import wl.v

class ContactSearchRepository(
    appContext: Context
) {
    private val resultsFlow = S.a<List<SearchItem>>(emptyList())
    /**
     * Disabled by default, so search returns an empty list until setEnabled(true).
     */
    private val enabledFlow = S.a(false)
    private val isEnabled: P_2<Boolean> = enabledFlow.b()

    private val searchWorker: SearchWorkerPool =
        SearchWorkerPool.Builder()
            .addWorker(
                uniqueWorkName = KcgCnBseUXH.FaZdYNVEaZnWN,
                task = ContactLoader(
                    appContext,
                    10,
                    object : ListConsumer {
                        override fun setItems(items: List<ContactResultData>) {
                            // The first argument is the index minus 300: -300, -299, and so on.
                            resultsFlow.value =
                                items.mapIndexed { index, item ->
                                    SearchItem.ContactItem(index - 300L, item)
                                }
                        }
                    }
                )
            )
            .build()

    fun search(query: String): g_2<List<SearchItem>> {
        return isEnabled.Y { enabled ->
            v(
                if (!enabled) {
                    // When disabled, the worker receives no query.
                    I(emptyList<SearchItem>())
                } else {
                    G {
                        // Submission happens only inside this enabled branch.
                        searchWorker.submit(query)
                        v(resultsFlow)
                    }.K(e0_2.b())
                }
            )
        }.K(e0_2.b())
    }

    fun setEnabled(enabled: Boolean) {
        enabledFlow.value = enabled
    }

    fun clear() {
        // Cancels by name and then empties the list, so a search finishing in between cannot
        // refill it.
        searchWorker.cancel("contact_search_worker")
        resultsFlow.value = emptyList()
    }
}
