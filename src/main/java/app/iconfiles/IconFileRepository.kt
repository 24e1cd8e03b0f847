/*
 * Looks up downloaded icon pack records in the local database and lists the icon files stored for
 * them under the app's private files directory, and separately fetches the remote pack list
 * through the API. loadIconFiles resolves an id to an entity, builds its folder path, then maps
 * each file there to an unselected model. fetchIcons turns every failure into an empty list,
 * except coroutine cancellation.
 */
package app.iconfiles

import android.content.Context
import app.download2.IconPackDownloader
import app.icon2.IconDetailPackModel
import app.iconapi.IconApi
import app.iconapi.IconResponse
import app.iconapi.IconResponseMapper
import com.norravo.common.settings.changed_app_icon.local.database.DownloadIconDatabase
import com.norravo.common.settings.changed_app_icon.local.entity.DownloadIconEntity
import iconpack.IconPackDao
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

class IconFileRepository(
    private val context: Context,
    private val fileSource: IconPackDownloader,
    private val dao: IconPackDao,
    private val iconApi: IconApi = IconApi.getInstance()
) {
    constructor(context: Context) : this(
        context,
        IconPackDownloader(
            context,
            IconApi.getInstance()
        ),
        DownloadIconDatabase.getInstance(context).downloadIconDao()
    )

    private fun listIconFiles(path: String): List<IconDetailPackModel> {
        // listFiles gives null when the path is missing or is not a directory, which becomes an
        // empty list; path stays empty while filePath holds each file's full path.
        return File(path).listFiles()?.map {
            IconDetailPackModel(path = "", name = it.name, filePath = it.path, isSelected = false)
        } ?: emptyList()
    }

    suspend fun findEntity(id: Long): DownloadIconEntity? {
        return dao.getById(id);
    }

    suspend fun loadIconFiles(id: Long): List<IconDetailPackModel> {
        // Example: packageName "p" and iconPackId 5 give "<filesDir>/p/5/icons"; an id with no
        // entity returns an empty list.
        return findEntity(id)?.let { listIconFiles("${context.filesDir}/${it.packageName}/${it.iconPackId}/icons") }
            ?: return emptyList()
    }

    suspend fun fetchIcons(): List<IconDetailPackModel> {
        val iconResponse: IconResponse = try {
            iconApi.fetchPack()
        } catch (e: CancellationException) {
            // Rethrown so that a cancelled caller stops instead of receiving an empty result.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            return emptyList()
        }

        try {
            // A null success is treated the same as false.
            return if (iconResponse.success == true) {
                IconResponseMapper.toIcons(iconResponse)
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return emptyList()
    }

    suspend fun hasIcons(id: Long) = dao.countById(id) > 0
}
