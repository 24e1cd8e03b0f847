package shape

/** Brush settings the photo editor draws with: [value] is the stroke width in dp, [alpha] 0..255. */
class AlphaSettings {
    var value: Float = 25f
    var alpha: Int = 255
    var shape: EditorAction = EditorAction.Default

    fun withAlpha(alpha: Int): AlphaSettings {
        this.alpha = alpha
        return this
    }

    fun applyShape(shape: EditorAction) {
        this.shape = shape
    }
}
