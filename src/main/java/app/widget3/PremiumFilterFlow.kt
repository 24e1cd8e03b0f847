/*
 * Turns each UserData from upstream into its isPremiumTheme flag, forwarding every value in order;
 * collection ends when upstream completes.
 */
package app.widget3

import com.norravo.common.ads.adapter.remote.dto.UserData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PremiumFilterFlow(private val upstream: Flow<UserData>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(object : FlowCollector<UserData> {
            override suspend fun emit(value: UserData) {
                collector.emit(value.isPremiumTheme)
            }
        })
    }
}
