package com.android.launcher3.appsearch.v2.utils

import com.norravo.searchmodel.file_search.FileInfo
import java.util.Locale

/** The file's size for a result row (see toReadableFileSize), or "" when the size is unknown. */
fun getReadableSize(fileInfo: FileInfo): String {
    return fileInfo.size?.toReadableFileSize() ?: ""
}

/**
 * The extension of the file's name (or of its path's last part when the name is missing) in upper
 * case, e.g. "report.pdf" gives "PDF". A name without a dot gives "".
 */
fun getUppercaseExtension(fileInfo: FileInfo): String {
    val name = fileInfo.name ?: fileInfo.path?.substringAfterLast('/') ?: return ""
    return name.fileExtension().uppercase(Locale.getDefault())
}
