package event

/** The kind of overlay an event log entry names (its overlay_type value). */
enum class OverlayType(val value: String) {
    DIALOG("dialog"),
    BOTTOM_SHEET("bottom_sheet"),
    POPUP("popup")
}
