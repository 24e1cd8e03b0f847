/*
 * Installs a fake contacts provider under the contacts authority, backed by a fixed list of id and
 * name pairs. Only filter queries return rows, and every write does nothing.
 */
package testenv

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import org.robolectric.android.controller.ContentProviderController

/** The phone's contacts: [people] (id to name), a filter query finding those whose name starts with its text; no phone numbers. */
fun installContacts(vararg people: Pair<String, String>) {
    // The controller creates the provider and registers it, so resolver queries on contacts URIs
    // reach it.
    ContentProviderController.of(Contacts(people.toList())).create(ContactsContract.AUTHORITY)
}

private class Contacts(private val people: List<Pair<String, String>>) : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                       args: Array<out String>?, sortOrder: String?): Cursor {
        val cursor = MatrixCursor(projection)
        // Any other contacts URI gets an empty cursor.
        if (uri.pathSegments.contains("filter")) {
            // The match ignores case and uses name prefixes only: filter "an" matches "Anna" but
            // not "Dan".
            for ((id, name) in people.filter { it.second.lowercase().startsWith(uri.lastPathSegment!!.lowercase()) }) {
                val row = mapOf(ContactsContract.Contacts._ID to id, ContactsContract.Contacts.DISPLAY_NAME to name,
                    ContactsContract.Contacts.STARRED to 0)
                // Columns other than id, name and starred get null, in the caller's projection
                // order.
                cursor.addRow(projection!!.map { row[it] })
            }
        }
        return cursor
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
