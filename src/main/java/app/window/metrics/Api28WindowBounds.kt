package app.window.metrics

/** Implementation of [WindowBounds] interface for devices with SDK version equal to 28 (P). */
internal object Api28WindowBounds : WindowBounds by Api21WindowBounds
