/*
 * Suspending collector that binds each emitted file preview item into the custom input view.
 */
package app.imageeditor

import app.filepreview.FilePreviewItem

class PromptInputCollector(private val fragment: ImageResultFragment) : suspend (FilePreviewItem) -> Unit {
    override suspend operator fun invoke(item: FilePreviewItem) {
        ImageResultFragment.getBinding(fragment).inputCustom.bindFilePreview(item)
    }
}
