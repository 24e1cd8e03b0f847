/*
 * Stores, reads and applies icon pack models, combining the icon DAO from IconDatabase with a
 * content provider under ThemeConfig.baseThemeUri. Reads go straight to the DAO.
 * saveIconUsingProvider sends the model as JSON to the provider. insertBlocking writes to the DAO
 * directly and can render a preview thumbnail from up to nine installed apps. A temporary model is
 * kept in the row with id -2, and its real id is stored separately in a preference, so
 * saveTempModel and getTempModel must be used as a pair. A single instance holding the application
 * context is shared through getInstance.
 */
package com.norravo.ralvetra.icon_studio.data

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.paging.PagingSource
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.icon_studio.model.ProProperty
import com.norravo.ralvetra.icon_studio.view.preview.IconPreviewRepository
import com.norravo.ralvetra.util.IconPackConstants
import com.norravo.ralvetra.util.ThemeConfig
import com.norravo.ralvetra.util.getIconPreference
import com.norravo.ralvetra.util.getIntPreferenceFlow
import com.norravo.ralvetra.util.loadDefaultIcon
import com.norravo.ralvetra.util.loadManualDesignIconFromInternal
import com.norravo.ralvetra.util.loadManualDesignIconFromUrl
import com.norravo.ralvetra.util.saveThumbToInternalBlocking
import com.norravo.ralvetra.util.toIconModel
import com.norravo.ralvetra.util.toJSONObject
import com.norravo.ralvetra.util.toJSONObjectString
import com.quaravex.eventlog.lib.common.EventConfig
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray

/**
 * The constructor is private, so callers obtain the shared instance through getInstance.
 */
class IconRepository private constructor(val context: Context) {
    private val iconDao = IconDatabase.getIconDatabase(context).getIconDao()

    /**
     * The flags are checked in order, so when both are true the large-tablet value 4 wins. Devices
     * with neither flag get 2.
     */
    fun getSpanCount(): Int {
        return when {
            context.resources.getBoolean(com.norravo.ralvetra.R.bool.is_large_tablet) -> 4
            context.resources.getBoolean(com.norravo.ralvetra.R.bool.is_tablet) -> 3
            else -> 2
        }
    }

    suspend fun deleteIcon(icon: IconModel) {
        iconDao.deleteIcon(icon)
    }

    suspend fun deleteIcons(ids: List<Int>) {
        iconDao.deleteIcons(ids)
    }

    suspend fun getIconPackCount(): Int {
        return iconDao.getIconPackCount()
    }

    /**
     * Only a failure while building the flow is caught here. Errors the flow raises later while it
     * is being collected reach the collector.
     */
    fun getAllIconFlow(): Flow<List<IconModel>> {
        return try {
            iconDao.getAllFlow()
        } catch (e: Exception) {
            emptyFlow()
        }
    }

    fun getAllIconPaging(): PagingSource<Int, IconModel> {
        return iconDao.getAllPaging()
    }

    fun getAllBlocking(): List<IconModel> {
        return iconDao.getAllBlocking()
    }

    suspend fun getAllIcons(): List<IconModel> {
        return iconDao.getAll()
    }

    suspend fun saveIcon(icon: IconModel): Long {
        return saveIconUsingProvider(icon)
    }

    /**
     * Returns -1 on any failure. An id of 0 means a new model: it is inserted, and the id is
     * parsed from the last segment of the returned Uri, so a Uri ending in "/17" gives 17. A
     * non-numeric segment throws and is logged, giving -1. Any other id is sent as an update with
     * no selection, and it counts as saved only when the provider reports a nonzero row count. The
     * model's own id is returned in that case.
     */
    suspend fun saveIconUsingProvider(icon: IconModel): Long =
        withContext(Dispatchers.IO) {
            var id: Long = -1
            try {
                val contentResolver = context.contentResolver
                val uri = Uri.withAppendedPath(ThemeConfig.baseThemeUri, "icon_pack")
                val contentValues = ContentValues()
                contentValues.put("data", icon.toJSONObjectString())
                if (icon.id == 0) {
                    val inserted = contentResolver.insert(uri, contentValues)
                    inserted?.lastPathSegment?.let { id = it.toLong() }
                } else {
                    val update = contentResolver.update(uri, contentValues, null, null)
                    if (update != 0) id = icon.id.toLong()
                }
            } catch (ex: Exception) {
                Log.w(TAG, "saveIconUsingProvider: ", ex)
            }
            return@withContext id
        }


    /**
     * Stamps updatedTime, then picks one of three paths. A new model (id 0) that is LOCAL or has
     * no thumbnail is inserted first to get a real id, then a thumbnail is rendered for the model
     * carrying that id and the row is inserted again. A positive id that is LOCAL or has no
     * thumbnail gets a thumbnail before its single insert. Anything else is inserted unchanged,
     * including the temp row at id -2, which matches neither 0 nor a positive id.
     */
    fun insertBlocking(iconModel: IconModel): Long {
        val time = iconModel.copy(updatedTime = System.currentTimeMillis())
        if (time.id == 0 && (time.type == IconModel.Type.LOCAL || time.thumbUrl.isNullOrEmpty())) {
            val id = iconDao.insertBlocking(time)
            val newModel = time.copy(id = id.toInt())
            // Previews are rendered against the first nine apps that IconPreviewRepository
            // returns.
            val models = IconPreviewRepository.getInstance(context).getAllAppsBlock().take(9)
            newModel.saveThumbToInternalBlocking(context, "icon_pack_thumb_preview", models)
                ?.let { thumb ->
                    val withThumb = newModel.copy(thumbUrl = thumb)
                    return iconDao.insertBlocking(withThumb)
                }
            // Reached when thumbnail saving returns null, so the caller gets the id from the first
            // insert and the row keeps no thumbnail.
            return id
        } else if (time.id > 0 && (time.type == IconModel.Type.LOCAL || time.thumbUrl.isNullOrEmpty())) {
            val models = IconPreviewRepository.getInstance(context).getAllAppsBlock().take(9)
            time.saveThumbToInternalBlocking(context, "icon_pack_thumb_preview", models)?.let {
                val model = time.copy(thumbUrl = it)
                return iconDao.insertBlocking(model)
            }
            return iconDao.insertBlocking(time)
        }
        return iconDao.insertBlocking(time)
    }

    suspend fun getByServerId(serverId: Int): IconModel? {
        return iconDao.getByServerId(serverId)
    }

    /**
     * Reads the real id saved by saveTempModel and the row at -2, then returns that row relabelled
     * with the real id. The id falls back to 0 if the preference was never written. Returns null
     * if there is no temp row or anything throws.
     */
    suspend fun getTempModel(): IconModel? {
        return withContext(Dispatchers.IO) {
            try {
                val id = context.getIconPreference().getInt("reference_temp_icon_model", 0)
                // The temporary model is stored under the id -2
                val model = getIcon(-2)
                model?.copy(id = id)
            } catch (e: Exception) {
                Log.e(TAG, "getTempModel: error", e)
                null
            }
        }
    }

    /**
     * The preference is committed synchronously before the row is written. The row is forced to id
     * -2 and type LOCAL, so insertBlocking stores it without generating a thumbnail. Returns false
     * if either step throws.
     */
    suspend fun saveTempModel(iconModel: IconModel): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                context.getIconPreference()
                    .edit().putInt("reference_temp_icon_model", iconModel.id).commit()
                val opt = iconModel.copy(id = -2, type = IconModel.Type.LOCAL)
                insertBlocking(opt)
                return@withContext true
            } catch (e: Exception) {
                Log.e(TAG, "saveTempModel: error", e)
                return@withContext false
            }
        }
    }

    fun applyIcon(componentName: String): Drawable? {
        return null
    }

    /**
     * The lookup runs in a new IO-dispatcher coroutine, so the callback is invoked on a background
     * thread rather than the main thread. DAO errors are turned into a null result.
     */
    fun getIconAsync(id: Int, callback: (IconModel?) -> Unit) {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                val model = try { getIcon(id) } catch (e: Exception) { null }
                callback.invoke(model)
            }
        } catch (e: Exception) {
            callback.invoke(null)
        }
    }

    suspend fun getIcon(id: Int): IconModel? {
        return iconDao.getIcon(id)
    }

    /**
     * Any DAO exception is swallowed and reported as null, the same as a missing id.
     */
    fun getIconSync(id: Int): IconModel? {
        return try {
            iconDao.getIconSync(id)
        } catch (e: Exception) {
            null
        }
    }

    suspend fun makeSampleIconsIfNeed() {
    }

    /**
     * Rebuilds thumbnails for every stored model that lacks one. The chunk size is a tenth of the
     * count, with a minimum of 1: 25 models give chunks of 2, making 13 chunks, and 5 models give
     * chunks of 1. All results are written back in one update. A thumbnail that fails to render
     * comes back null, so that model keeps an empty thumbUrl.
     */
    suspend fun verifyMissingThumb() {
        val models = getAllIcons().filter { it.thumbUrl.isNullOrEmpty() }
        val models1 = IconPreviewRepository.getInstance(context).getAllAppsBlock().take(9)
        models.chunked(maxOf(models.size / 10, 1)).map {
            coroutineScope {
                async {
                    it.map { model ->
                        val thumb =
                            model.saveThumbToInternalBlocking(context, "icon_pack_thumb_preview",
                                models1)
                        model.copy(thumbUrl = thumb)
                    }
                }
            }
        }.awaitAll().flatten().also {
            iconDao.update(it)
        }
    }

    /**
     * True when the DAO counts at least one icon with this name.
     */
    suspend fun isNameExisted(name: String): Boolean = iconDao.countIconByName(name) > 0

    /**
     * On failure the exception message is shown in a toast on the main thread and an empty array
     * is returned. Callers therefore see the same result for an error as for having no icons.
     */
    suspend fun exportIconModel(): JSONArray {
        return withContext(Dispatchers.IO) {
            try {
                val array = JSONArray()
                val models = getAllIcons()
                models.forEach { array.put(it.toJSONObject()) }
                array
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, ex.message, Toast.LENGTH_SHORT).show()
                }
                JSONArray()
            }
        }
    }


    fun getDefaultIconIdFlow(): Flow<Int> {
        return context.getIntPreferenceFlow("reference_default_icon_id")
    }

    /**
     * Asks the provider to apply the icon pack by inserting its id and the wallpaper flag at the
     * default_icon_pack_id path. Any exception is dropped without logging.
     */
    suspend fun applyIconModel(id: Int, wallpaper: Boolean) {
        return withContext(Dispatchers.IO) {
            try {
                val contentResolver = context.contentResolver
                val uri = Uri.withAppendedPath(ThemeConfig.baseThemeUri, "default_icon_pack_id")

                val values = ContentValues()
                values.put("id", id)
                values.put("with_wallpaper", wallpaper)

                contentResolver.insert(uri, values)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Tries the remote sample JSON with a 7000 ms limit. A null or empty result falls back to the
     * bundled asset default_model/model.json. Every parsed model shares one creation time, and
     * entries that convert to null are skipped. Any read or parse error yields an empty list.
     */
    private suspend fun readDefaultModel(): List<IconModel> {
        return withContext(Dispatchers.IO) {
            try {
                val modelString = withTimeoutOrNull(7000L) {
                    fetchSampleModelJson()
                }
                val data = if (modelString.isNullOrEmpty()) {
                    context.assets.open("default_model/model.json").bufferedReader().use {
                        it.readText()
                    }
                } else {
                    modelString
                }
                val models = mutableListOf<IconModel>()
                val array = JSONArray(data)
                val created = System.currentTimeMillis()
                for (i in 0 until array.length()) {
                    array.getJSONObject(i).toIconModel(created)?.let { models.add(it) }
                }
                models
            } catch (e: Exception) {
                Log.e(TAG, "readDefaultModel: ", e)
                emptyList()
            }
        }
    }

    /**
     * The URL comes from remote config, using the debug key when the event config reports debug
     * mode; each key has a built-in default. The network call blocks, so it must run off the main
     * thread, as readDefaultModel does on the IO dispatcher. Any exception, including a null URL,
     * returns null.
     */
    private fun fetchSampleModelJson(): String? {
        val url = if (EventConfig.getInstance().debug()) {
            AppConfig.getInstance().getString(
                "icon_pack_sample_model_url_debug",
                "https://themes.example/icon_pack/icon_model_demo_v2.json"
            )
        } else {
            AppConfig.getInstance().getString(
                "icon_pack_sample_model_url",
                "https://themes.example/icon_pack/icon_model_v2.json"
            )
        }
        val client = OkHttpClient()
        return try {
            val request: Request = Request.Builder().url(url!!).build()
            val response: Response = FirebasePerfOkHttpClient.execute(client.newCall(request))
            val string = response.body?.string()
            // The body is read into a string first, then the response is closed so its connection
            // is released.
            response.close()
            string
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Pro users get an empty list. For everyone else, the result is each ProProperty whose
     * verifier flags this model.
     */
    suspend fun getProProps(model: IconModel, isCreate: Boolean = false): List<ProProperty> {
        if (IconPackConstants.isAtLeastPro()) {
            return emptyList()
        }
        return ProProperty.entries.filter { it.proVerifier(model, this) }
    }

    /**
     * Bitmap loading is moved onto the IO dispatcher. The same applies to the two manual-design
     * loaders below.
     */
    suspend fun loadDefaultIcon(limit: Int): List<Bitmap> = withContext(Dispatchers.IO) {
        context.loadDefaultIcon(limit)
    }

    suspend fun loadManualDesignIconFromInternal(packageName: String, reqWidth: Int): List<Bitmap> {
        return withContext(Dispatchers.IO){
            context.loadManualDesignIconFromInternal(packageName, reqWidth)
        }
    }

    suspend fun loadManualDesignIconFromUrl(url: String, packageName: String, reqWidth: Int): List<Bitmap> {
        return withContext(Dispatchers.IO){
            context.loadManualDesignIconFromUrl(url, packageName, reqWidth)
        }
    }

    companion object {
        private const val TAG = "IconRepository"

        @SuppressLint("StaticFieldLeak")
        private var instance: IconRepository? = null

        /**
         * Created on the first call and kept with the application context, so no Activity is
         * retained. Later calls return the same instance whatever context they pass.
         */
        fun getInstance(context: Context): IconRepository {
            if (instance == null) {
                instance = IconRepository(context.applicationContext)
            }
            return instance!!
        }
    }
}
