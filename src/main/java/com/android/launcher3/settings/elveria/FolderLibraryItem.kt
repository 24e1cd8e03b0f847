/*
 * One folder row: its id, an editable name, and flags for the add row and the default folder.
 */
package com.android.launcher3.settings.elveria

data class FolderLibraryItem(
    val id: String,
    var category: String,
    val isAddItem: Boolean = false, val isDefault: Boolean = false
) {
}
