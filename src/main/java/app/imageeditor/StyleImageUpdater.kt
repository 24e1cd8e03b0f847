/*
 * Passes a selected id to the fragment's style adapter to update its selection.
 */
package app.imageeditor

class StyleImageUpdater(private val fragment: ImageResultFragment) : (Int) -> Unit {
    override operator fun invoke(selectedId: Int) {
        ImageResultFragment.getStyleAdapter(fragment).updateSelection(selectedId)
    }
}
