package app.window.metrics

/** Implementation of [WindowBounds] interface for devices with SDK version equal to 29 (Q). */
internal object Api29WindowBounds : WindowBounds by Api28WindowBounds
