/*
 * Searches shared external storage through the MediaStore Files collection for entries whose
 * display name, and optionally MIME type, match a query. doSearch normalizes the query,
 * searchMediaStore builds the SQL selection and a relevance sort, and each cursor row becomes a
 * FileInfo keyed by its content URI. The resulting list is both returned and passed to the single
 * registered listener. The companion helper registers a fresh instance with a
 * SearchWorker.Builder.
 */
package com.norravo.searchmodel.file_search

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import com.norravo.searchmodel.base.SearchAlgorithm
import com.norravo.searchmodel.woker.SearchWorker
import kotlinx.coroutines.yield

class FileSearchAlgorithm(private val context: Context) : SearchAlgorithm<FileInfo>() {

    interface OnSearchResultListener {
        fun onSearchResult(results: List<FileInfo>)
    }

    companion object {
        fun addSearchThread(
            context: Context,
            builder: SearchWorker.Builder,
            threadName: String
        ): SearchWorker.Builder {
            // Each call creates a new instance bound to the given context and returns the builder,
            // so registrations can be chained.
            return builder.addSearchThread(threadName, FileSearchAlgorithm(context))
        }
    }

    /**
     * Only one listener is held: each setOnSearchResultListener call replaces the previous one,
     * and while it is null results are only returned.
     */
    private var listener: OnSearchResultListener? = null

    /** Map extension -> MIME LIKE pattern */
    private fun getMimeFromExt(ext: String): String {
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
        // The caller wraps this pattern again in %...%, so a known extension with type M yields
        // %M%% and an unknown one yields %%ext%%, both matching any MIME type that contains the
        // text.
        return if (mime != null) "$mime%" else "%$ext%"
    }

    private fun searchMediaStore(
        nameQuery: String,
        extQuery: String,
        isTypeQuery: Boolean
    ): List<FileInfo> {
        Log.d("FileSearchAlgo", "MediaStore search start")
        val resultList = mutableListOf<FileInfo>()

        try {
            val resolver = context.contentResolver
            val uri = MediaStore.Files.getContentUri("external")

            val projection = arrayOf(
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.MIME_TYPE
            )

            val selection: String
            val args: Array<String>

            // The two clauses are joined by OR, so a row qualifies if either its name or its MIME
            // type matches.
            if (isTypeQuery) {
                selection =
                    "${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE ? OR ${MediaStore.Files.FileColumns.MIME_TYPE} LIKE ?"
                args = arrayOf(
                    "%${nameQuery}%",
                    "%${getMimeFromExt(extQuery)}%"
                )
            } else {
                selection =
                    "${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE ?"
                args = arrayOf(
                    "%$nameQuery%"
                )
            }

            val exact = nameQuery                 // exact match
            val prefix = "$nameQuery%"            // bắt đầu bằng
            val anywhere = "%${nameQuery}%"       // chứa

            // Rows score 3 for an exact name, 2 for a name starting with the query, 1 for a name
            // containing it and 0 otherwise, as with a MIME-only hit; equal scores list the most
            // recently modified first.
            val order = """
                CASE
                  WHEN ${MediaStore.Files.FileColumns.DISPLAY_NAME} = ? THEN 3
                  WHEN ${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE ? THEN 2
                  WHEN ${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE ? THEN 1
                  ELSE 0 END DESC,
                ${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC
            """.trimIndent()

            val cursor = resolver.query(
                uri,
                projection,
                selection,
                // The sort's three placeholders follow the selection's, in order.
                args + arrayOf(exact, prefix, anywhere),
                order
            )

            // A null cursor leaves the list empty.
            cursor?.use {
                val idIndex =
                    it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                val nameIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
                val sizeIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
                val dateIndex =
                    it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
                val mimeIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)

                while (it.moveToNext()) {
                    val id = it.getLong(idIndex)
                    val name = it.getString(nameIndex)
                    val size = it.getLong(sizeIndex)
                    val date = it.getLong(dateIndex)
                    val mime = it.getString(mimeIndex)

                    // The path is a content URI built from the row id, not a filesystem path, so
                    // the folder fields are left as empty strings.
                    val fileUri =
                        ContentUris.withAppendedId(uri, id).toString()
                    // DATE_MODIFIED is in seconds and is multiplied by 1000 to store milliseconds,
                    // for example 1700 becomes 1700000.
                    resultList.add(
                        FileInfo(
                            path = fileUri,
                            name = name,
                            type = FileType.FILE,
                            size = size,
                            dateModified = date * 1000,
                            folderPath = "",
                            folderName = "",
                            mimeType = mime
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Any query or column failure is logged, and the rows read before it are still
            // returned.
            Log.e("FileSearchAlgo", "Error querying MediaStore", e)
        }
        Log.d("FileSearchAlgo", "MediaStore search end")

        return resultList
    }

    override suspend fun doSearch(query: String): List<FileInfo> {
        // The query is trimmed and lowercased, so "  .PDF " gives nameQuery ".pdf" and extQuery
        // "pdf".
        val nameQuery = query.trim().lowercase()
        val extQuery = nameQuery.removePrefix(".")
        // This is true unless the trimmed query is empty or a lone ".", so the MIME clause applies
        // to nearly every search.
        val isType = extQuery.isNotEmpty()
        val results = searchMediaStore(nameQuery, extQuery, isType)
        // This is a suspension point, so a cancelled coroutine stops here before the listener is
        // notified.
        yield()
        // The listener receives the same list instance that is returned.
        listener?.onSearchResult(results)
        return results
    }

    fun setOnSearchResultListener(listener: OnSearchResultListener) {
        this.listener = listener
    }
}
