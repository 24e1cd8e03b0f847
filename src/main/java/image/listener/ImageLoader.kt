package image.listener

/** The image loader MarkdownTextView may be handed for pictures in markdown: Coil's. */
typealias ImageLoader = coil.ImageLoader
