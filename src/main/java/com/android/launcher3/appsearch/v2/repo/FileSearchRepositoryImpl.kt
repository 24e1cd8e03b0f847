/*
 * Runs a one-shot file search on the IO dispatcher, gated by storage access: all-files access on
 * Android R and later, READ_EXTERNAL_STORAGE before that. Each collection emits an empty list
 * first. If access is held, it then emits one list of file results and completes.
 */
package com.android.launcher3.appsearch.v2.repo

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.core.content.ContextCompat
import com.android.launcher3.appsearch.v2.service.SearchRepository
import com.android.launcher3.appsearch.v2.service.model.SearchItem
import com.norravo.searchmodel.file_search.FileSearchAlgorithm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn

class FileSearchRepositoryImpl(private val appContext: Context) : SearchRepository {

    private val fileSearchAlgorithm = FileSearchAlgorithm(appContext)
    private val TAG = "FileSearchRepo"

    override fun doSearch(query: String): Flow<List<SearchItem>> {
        return channelFlow {
            val needPermission =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    !Environment.isExternalStorageManager()
                } else {
                    ContextCompat.checkSelfPermission(
                        appContext,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                }

            // Sent before the permission branch so collectors clear earlier results at once, and
            // so a denied search still emits one value.
            send(emptyList())


            if (needPermission) {
                close()
                return@channelFlow
            }
            Log.d(TAG, "Start file search for '$query'")
            val resultList = fileSearchAlgorithm.doSearch(query)
            Log.d(TAG, "End file search: found ${resultList.size} files")
            send(resultList.map {
                // Every file row gets the same id, -106, whatever its position in the list.
                SearchItem.FileResultItem(
                    -106L,
                    it
                )
            })
            // Closing ends the flow after this single list; no further updates follow.
            close()

        }.flowOn(Dispatchers.IO)
    }

    override fun updateDataToSearch(data: List<SearchItem>) {
        // do nothing
    }
}
