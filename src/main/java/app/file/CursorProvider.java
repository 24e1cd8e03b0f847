/*
 * Declares one operation that returns a database Cursor for a content URI.
 */
package app.file;

import android.database.Cursor;
import android.net.Uri;

interface CursorProvider {
    Cursor query(Uri contentUri);
}
