/*
 * Writes one text for each button status into the view model's Subtitle. NOT_APPLY gives "unlock",
 * and both APPLYING and APPLIED give "apply".
 */
package com.norravo.ralvetra.theme_pack.apply

class ThirdStatusTextCollector(private val viewModel: BriveNixViewModel) {
    suspend operator fun invoke(buttonState: BriveNixViewModel.ButtonState) {
        viewModel.Subtitle.value = when (buttonState.state) {
            BriveNixViewModel.ApplyStatus.NOT_APPLY -> "unlock"
            BriveNixViewModel.ApplyStatus.APPLYING -> "apply"
            BriveNixViewModel.ApplyStatus.APPLIED -> "apply"
            BriveNixViewModel.ApplyStatus.LOCK -> "lock"
            else -> ""
        }
    }
}
