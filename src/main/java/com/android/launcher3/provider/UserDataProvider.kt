/*
 * Exposes the current user's pro type and credit to other apps through a content provider with two
 * paths registered in onCreate. Each query reads RemoteClient.instance.userData at call time and
 * returns a one-row MatrixCursor. Insert, update and delete change nothing.
 */
package com.android.launcher3.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.util.Log
import com.norravo.common.ads.adapter.remote.RemoteClient

class UserDataProvider : ContentProvider() {
    companion object

    private var uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    /**
     * Returns false without a context. Otherwise pro_type maps to code 1 and user_data to code 2
     * under the package name plus ".userdata.provider".
     */
    override fun onCreate(): Boolean {
        Log.d("UserDataProvider", "onCreate: ")

        val context = this.context ?: return false
        val authority = context.packageName + ".userdata.provider"

        uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
        uriMatcher.addURI(authority, "pro_type", 1)
        uriMatcher.addURI(authority, "user_data", 2)

        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        val matchResult = uriMatcher.match(uri)
        Log.d("UserDataProvider", "query: $uri $matchResult")
        return when (matchResult) {
            1 -> {
                // proType is converted with toInt, so the single column holds an integer.
                val id = RemoteClient.instance.userData.proType.toInt()
                val cursor = MatrixCursor(arrayOf("pro_type"))
                cursor.addRow(arrayOf(id))
                cursor
            }

            2 -> {
                // Adds credit as a second column beside the same pro type. Unmatched URIs return
                // null.
                val cursor = MatrixCursor(arrayOf("pro_type", "credit"))
                val id = RemoteClient.instance.userData.proType.toInt()
                cursor.addRow(arrayOf(id, RemoteClient.instance.userData.credit))
                cursor
            }

            else -> null
        }
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * Writes are ignored: insert returns null, and delete and update report zero rows.
     */
    override fun insert(
        uri: Uri,
        values: ContentValues?
    ): Uri? {
        return null
    }

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }
}
