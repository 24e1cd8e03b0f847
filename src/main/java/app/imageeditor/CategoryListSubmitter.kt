/*
 * Submits each incoming category list to the fragment's category adapter, then scrolls to the view
 * model's selected category position once the submit completes.
 */
package app.imageeditor

class CategoryListSubmitter(private val fragment: ImageResultFragment) : (List<*>) -> Unit {
    override operator fun invoke(categories: List<*>) {
        @Suppress("UNCHECKED_CAST") ImageResultFragment.getCategoryAdapter(fragment).submitList(categories as List<app.quanotor.ImageCategoryStyleItem>) {
            // The scroll runs in the submit callback, so it targets the list just submitted rather
            // than the one shown before.
            scrollToSelected(categories, fragment)
        }
    }

    // -1 means no category is selected
    private fun scrollToSelected(categories: List<*>, fragment: ImageResultFragment) {
        // An empty list also skips the scroll, even when a position is selected.
        if (categories.isNotEmpty() && (fragment.viewModel.selectedCategoryPosition().value as Number).toInt() != -1) {
            ImageResultFragment.dispatchCategoryScroll(fragment, (fragment.viewModel.selectedCategoryPosition().value as Number).toInt())
        }
    }
}
