package app.gallery2

/** Where a gallery overlay event happened (dialog, bottom sheet, popup): the event log's [event.OverlayType]. */
typealias EventLocation = event.OverlayType
