package shape

/**
 * The drawing shape picked on the photo editor's brush panel (its five buttons, in order: Adjust,
 * CancelLike, ConfirmLike, Reset, Toggle); Default until one is picked.
 */
sealed class EditorAction {
    object Default : EditorAction()
    class Adjust : EditorAction()
    object CancelLike : EditorAction()
    object ConfirmLike : EditorAction()
    object Reset : EditorAction()
    object Toggle : EditorAction()
}
