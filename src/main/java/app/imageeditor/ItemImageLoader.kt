/*
 * Shows a selected model item's icon and name, then tells the view model to select its id; a null
 * item changes nothing.
 */
package app.imageeditor

import app.quanotor.ModelAiImageItem
import app.media.ViewUtils
import com.bumptech.glide.Glide

class ItemImageLoader(private val fragment: ImageResultFragment) : (ModelAiImageItem?) -> Unit {
    override operator fun invoke(item: ModelAiImageItem?) {
        val selectedItem = item ?: return
        val binding = ImageResultFragment.getBinding(fragment)
        // applyOptions receives the Glide request and its result is loaded into thirdImage.
        ViewUtils.applyOptions(Glide.with(binding.thirdImage).load(selectedItem.icon))
            .into(binding.thirdImage)
        binding.secondFont.setText(selectedItem.name)
        fragment.viewModel.selectModel(selectedItem.id)
    }
}
