/*
 * Formats the remaining count into the third panel's count text.
 */
package app.imageeditor

import com.elsanor.common.ai_lib.R

class RemainingTextUpdater(private val fragment: ImageResultFragment) : (Int) -> Unit {
    override operator fun invoke(remainingCount: Int) {
        val binding = ImageResultFragment.getBinding(fragment)
        val context = fragment.context
        // Without an attached context, the text is set to null, clearing the count.
        binding.thirdInclude.countText.text = context?.getString(R.string.remaining_count_format, remainingCount)
    }
}
