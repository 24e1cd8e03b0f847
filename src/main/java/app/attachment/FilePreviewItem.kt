package app.attachment

/** A file picked for the prompt, as the input shows it: its name, its bytes in Base64, its size in bytes. */
data class FilePreviewItem(val name: String, val data: String, val size: Long)
