/*
 * Forwards a selected id to the fragment's category adapter to update its selection.
 */
package app.imageeditor

class CategoryStyleUpdater(private val fragment: ImageResultFragment) : (Int) -> Unit {
    override operator fun invoke(selectedId: Int) {
        ImageResultFragment.getCategoryAdapter(fragment).updateSelection(selectedId)
    }
}
