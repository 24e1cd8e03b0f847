package com.norravo.searchmodel.file_search

/**
 * All fields are nullable. MediaStore results carry a content URI as path and leave the folder
 * fields empty.
 */
data class FileInfo(
    val path: String?, // Path or content URI of the file
    val name: String?, // Name of the file
    val size: Long?, // Size in bytes
    val dateModified: Long?, // Timestamp
    val type: FileType?, // Type of file - File or Directory
    val folderPath: String?, // Path of the parent directory
    val folderName: String?, // Name of the parent directory
    val mimeType: String? // Optional: MIME type
)
