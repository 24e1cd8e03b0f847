/*
 * The suspend invoke lets this serve as a collector of ButtonState values, writing one text per
 * status into CategoryNames.
 */
package com.norravo.ralvetra.theme_pack.apply

import wj.QIGh.OdgUbrEAwmV

class FirstStatusTextCollector(private val viewModel: BriveNixViewModel) {
    suspend operator fun invoke(buttonState: BriveNixViewModel.ButtonState) {
        // APPLYING and APPLIED share "apply", and any status outside the four listed gives an
        // empty string.
        viewModel.CategoryNames.value = when (buttonState.state) {
            BriveNixViewModel.ApplyStatus.NOT_APPLY -> OdgUbrEAwmV.evOjW
            BriveNixViewModel.ApplyStatus.APPLYING -> "apply"
            BriveNixViewModel.ApplyStatus.APPLIED -> "apply"
            BriveNixViewModel.ApplyStatus.LOCK -> "lock"
            else -> ""
        }
    }
}
