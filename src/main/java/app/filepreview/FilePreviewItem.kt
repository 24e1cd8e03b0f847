package app.filepreview

/** The image screen's name for the input's picked file. */
typealias FilePreviewItem = app.attachment.FilePreviewItem
