package state

/** The chat page's name for the event log's overlay kind. */
typealias OverlayType = event.OverlayType
