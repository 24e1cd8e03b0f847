/*
 * Acts as a suspending collector of UserData, and each value it receives triggers
 * refreshLockStatesFor on the view model.
 */
package com.norravo.ralvetra.theme_pack.apply

import com.norravo.common.ads.adapter.remote.dto.UserData

class UserDataContinuation(private val viewModel: BriveNixViewModel) {
    suspend operator fun invoke(data: UserData) {
        viewModel.refreshLockStatesFor()
    }
}
