package com.elsanor.common.ai_lib.ui.image_result

import com.elsanor.common.ai_lib.R

/**
 * Marks the current image as reported and shows a confirmation snack bar.
 */
internal class ReportImageAction(
    private val fragment: ImageResultFragment,
) : () -> Unit {

    override fun invoke() {
        // The image is marked as reported before the snack bar confirms it.
        fragment.viewModel.markCurrentImageAsReported()
        fragment.showCustomSnackBar(
            R.string.ai_image_reported,
            R.drawable.ai_ic_reported_message,
        )
    }
}
