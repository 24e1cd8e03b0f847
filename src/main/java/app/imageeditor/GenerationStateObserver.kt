/*
 * Maps each generation state onto the result screen. It first resets the loading views, then shows
 * one of the included panels (or hides the first one on success) and sets the input control's
 * action status. Success and every failure state also push an analytics event, while Idle and
 * Loading push none. The two message-bearing failures set their text and colour on the shared
 * second panel.
 */
package app.imageeditor

import app.generation.GenerationState
import android.util.Log
import android.view.View
import com.elsanor.common.ai_lib.R
import app.input.ActionStatus

class GenerationStateObserver(private val fragment: ImageResultFragment) : (GenerationState) -> Unit {
    override operator fun invoke(state: GenerationState) {
        // Called before the when, so each branch starts from the reset views rather than from the
        // previous state's changes.
        ImageResultFragment.resetLoadingViews(fragment)
        val binding = ImageResultFragment.getBinding(fragment)
        when (state) {
            GenerationState.Idle -> {
                binding.firstInclude.root.visibility = View.VISIBLE
                binding.inputCustom.setStatus(ActionStatus.DEFAULT)
            }

            is GenerationState.Loading -> {
                // The third panel is also where RemainingTextUpdater writes the remaining count
                // during loading.
                binding.thirdInclude.root.visibility = View.VISIBLE
                binding.inputCustom.setStatus(ActionStatus.SEND)
            }

            is GenerationState.Success -> {
                fragment.pushActionEvent("click", "image_result_success")
                // Success and every failure branch set ADD_TEXT, unlike Idle (DEFAULT) and Loading
                // (SEND).
                binding.inputCustom.setStatus(ActionStatus.ADD_TEXT)
                binding.firstInclude.root.visibility = View.GONE
                // The whole success state is handed to the fragment for display.
                fragment.showLoadingState(state)
            }

            is GenerationState.QuotaFailure -> {
                fragment.pushActionEvent("click", "image_result_error")
                binding.secondInclude.root.visibility = View.VISIBLE
                binding.secondInclude.messageText.text = fragment.getString(R.string.quota_error_message)
                binding.inputCustom.setStatus(ActionStatus.ADD_TEXT)
                // With no context (fragment not attached), return skips only the colour; panel,
                // message and status are already set.
                val ctx = fragment.context ?: return
                binding.secondInclude.messageText.setTextColor(ctx.getColor(R.color.quota_error_text))
            }

            is GenerationState.ErrorWithMessage -> {
                // The state's own message goes only to the log; the user sees a fixed string
                // resource.
                Log.d("TAG", "observeViewModel: ${state.message}")
                fragment.pushActionEvent("click", "image_result_error")
                binding.secondInclude.root.visibility = View.VISIBLE
                binding.secondInclude.messageText.text = fragment.getString(R.string.generation_error_message)
                binding.inputCustom.setStatus(ActionStatus.ADD_TEXT)
                val ctx = fragment.context ?: return
                binding.secondInclude.messageText.setTextColor(ctx.getColor(R.color.generation_error_text))
            }

            is GenerationState.Failure -> {
                // This branch sets neither text nor colour on the second panel.
                fragment.pushActionEvent("click", "image_result_error")
                binding.secondInclude.root.visibility = View.VISIBLE
                binding.inputCustom.setStatus(ActionStatus.ADD_TEXT)
            }

            is GenerationState.NetworkFailure -> {
                fragment.pushActionEvent("click", "image_result_error")
                // Network failures use the fourth panel instead of the shared second error panel.
                binding.fourthInclude.root.visibility = View.VISIBLE
                binding.inputCustom.setStatus(ActionStatus.ADD_TEXT)
            }
        }


    }
}
