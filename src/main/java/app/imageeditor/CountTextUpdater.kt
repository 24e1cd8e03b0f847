/*
 * Shows an integer count as plain text in the binding's titleFont view.
 */
package app.imageeditor

class CountTextUpdater(private val fragment: ImageResultFragment) : (Int) -> Unit {
    override operator fun invoke(count: Int) {
        ImageResultFragment.getBinding(fragment).titleFont.setText(count.toString())
    }
}
