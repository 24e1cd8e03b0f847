/*
 * Turns each emitted UserData into a change notice to the launcher's user data listener; the value
 * itself is ignored.
 */
package app.launcher.ext

import com.android.launcher3.Launcher
import com.norravo.common.ads.adapter.remote.dto.UserData
import kotlinx.coroutines.flow.FlowCollector

internal class UserDataCollector(
    private val launcher: Launcher
) : FlowCollector<UserData> {
    override suspend fun emit(value: UserData) {
        launcher.getUserDataListener().onUserDataChanged()
    }
}
