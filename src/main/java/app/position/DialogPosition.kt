package app.position

/**
 * Where a dialog sits on the screen; DialogConfig places it in the centre by default.
 */
enum class DialogPosition {
    CENTER
}
