package tracking

/** The overlay kinds logged with overlay events (the AI image preview's dialogs). */
typealias OverlayType = event.OverlayType
