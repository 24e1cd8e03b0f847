/*
 * Writes one text for each button status into the view model's Title, with the same mapping as the
 * Subtitle collector.
 */
package com.norravo.ralvetra.theme_pack.apply

class SecondStatusTextCollector(private val viewModel: BriveNixViewModel) {
    suspend operator fun invoke(buttonState: BriveNixViewModel.ButtonState) {
        // Any status outside the four listed gives an empty string.
        viewModel.Title.value = when (buttonState.state) {
            BriveNixViewModel.ApplyStatus.NOT_APPLY -> "unlock"
            BriveNixViewModel.ApplyStatus.APPLYING -> "apply"
            BriveNixViewModel.ApplyStatus.APPLIED -> "apply"
            BriveNixViewModel.ApplyStatus.LOCK -> "lock"
            else -> ""
        }
    }
}
