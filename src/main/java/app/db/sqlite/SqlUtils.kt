/*
 * Helpers that run one SQL statement on a connection and turn an error code plus optional message
 * into a thrown SQLException.
 */
@file:JvmName("SqlUtils")

package app.db.sqlite

import android.database.SQLException
import androidx.sqlite.SQLiteConnection

fun SQLiteConnection.executeStatement(sql: String) {
    prepare(sql).use { it.step() }
}

fun throwSqlError(
    errorCode: Int,
    message: String?,
): Nothing {
    // For example, code 5 with message "busy" gives "Error code: 5, message: busy".
    var errorMessage = "Error code: $errorCode"
    if (message != null) {
        errorMessage += ", message: $message"
    }
    throw SQLException(errorMessage)
}
