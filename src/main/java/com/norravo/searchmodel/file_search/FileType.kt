/*
 * Distinguishes plain files from directories in FileInfo entries.
 */
package com.norravo.searchmodel.file_search

enum class FileType {
    FILE,
    DIRECTORY
}
