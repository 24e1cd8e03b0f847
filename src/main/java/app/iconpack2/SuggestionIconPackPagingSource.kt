/*
 * Loads pages of suggested icons from an icon API for Paging. load calls fetchPage and turns the
 * result into a page with prev and next keys. fetchPage converts each non-null response entry into
 * an IconItem.Icon on the IO dispatcher and, when a delay is set, makes the whole fetch last at
 * least delayMillis. Along the way fillMissingThumb logs an analytics event for any icon that has
 * no thumbnail preview.
 */
package app.iconpack2

import android.content.Context
import android.util.Log
import androidx.paging.PagingSource
import app.analytics.flow.AppSettings
import app.appinfo.AppInfoProvider
import app.iconpack.Analytics
import app.iconpack.getDeviceLanguage
import app.iconpacks.api.IconApi
import app.iconpreview.IconPackRepository
import app.jalrovik.list.IconItem
import com.norravo.ralvetra.icon_studio.model.IconModel
import app.paging.BaseIconLoader
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.phase2.response.IconResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SuggestionIconPackPagingSource(
    private val appContext: Context,
    private val pageSize: Int = -1,
    private val iconPackApi: IconApi = IconApi.getApi(),
    private val delayMillis: Long = 0
) : BaseIconLoader() {

    /**
     * Pages start at 1. The page number reported by the server takes precedence over the requested
     * key when the neighbouring keys are worked out.
     */
    override suspend fun load(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, IconItem> {
        val page: Int = params.key ?: 1

        // A failed fetch is logged and returned as a LoadResult.Error; cancellation is rethrown.
        val response: BaseResponse<List<IconItem>>? = try {
            fetchPage(page)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "load: ", e)
            return PagingSource.LoadResult.Error(e)
        }

        Log.d(
            TAG, "load: " +
                    "response ${page} ${response?.page} ${response?.status}"
        )
        val currentPage: Int = response?.page ?: page
        // For example, page 3 gives a prevKey of 2. Page 1 gives 0, which is outside 1..MAX_VALUE,
        // so prevKey is null and paging stops there. As an example for nextKey, a server page of 2
        // with 24 items gives 3, while 23 items end the list.
        val nextPage = currentPage - 1

        // A missing response or missing data becomes an empty page rather than an error.
        val data: List<IconItem> = response?.data ?: listOf()
        return PagingSource.LoadResult.Page(
            data = data,
            prevKey = if (nextPage in 1..Integer.MAX_VALUE) nextPage else null,
            // Only a full page (24 items) with a status other than false has a next page
            nextKey = if (response != null && response.status != false && response.data?.isNotEmpty() == true && response.data!!.size >= 24) (response.page ?: page) + 1 else null
        )
    }

    override suspend fun fetchPage(page: Int): BaseResponse<List<IconItem>> {
        // The delay is counted from here and overlaps the request; only the remainder is waited out
        val delayStart = if (delayMillis > 0) System.currentTimeMillis() else null
        // pageSize is sent both here, as a string, and as iconPackId in the request below.
        val appInfo = AppInfoProvider.getAppInfo(appContext, pageSize.toString())

        val iconPackResponse: BaseResponse<List<IconResponse>>? = iconPackApi.getSuggestion(
            iconPackId = pageSize,
            page = page,
            lang = appContext.getDeviceLanguage() ?: "en",
            signature = appInfo.packageName,
            deviceId = appInfo.versionName,
            timestamp = appInfo.versionCode
        )

        // A null data list leaves iconItems null. Null entries are dropped before conversion, so
        // the page can hold fewer items than the server listed.
        val iconItems: List<IconItem>? = iconPackResponse?.data?.let { response ->
            val jobs = response.filterNotNull().map { iconResponse ->
                coroutineScope {
                    async {
                        withContext(Dispatchers.IO) {
                            val iconModel = iconResponse.toIconModel()
                            // This has to run after toIconModel, because it inspects the model's
                            // thumbPreview.
                            fillMissingThumb(iconModel)
                            IconItem.Icon(
                                iconModel = iconModel,
                                credit = iconResponse.credit ?: 0,
                                discount = iconResponse.discount ?: 0,
                                isNew = iconResponse.isNew == true
                            )
                        }
                    }
                }
            }
            jobs.awaitAll()
        }

        // For example, with delayMillis 500 and a request that took 200 ms, the code waits another
        // 300 ms. If the request took 700 ms, delay gets a negative value and returns at once.
        delayStart?.let { delay(delayMillis - (System.currentTimeMillis() - it)) }
        // The server's status, message, total, page and limit are copied unchanged. Only the data
        // is replaced by the converted items.
        return BaseResponse(
            iconPackResponse?.status,
            iconPackResponse?.message,
            iconItems?.toList(),
            iconPackResponse?.total,
            iconPackResponse?.page,
            iconPackResponse?.limit
        )
    }

    /**
     * Nothing is logged unless AppSettings is enabled and the thumbnail preview is null or empty.
     * The event carries at most the first nine installed apps.
     */
    private fun fillMissingThumb(appInfo: IconModel) {
        if (!AppSettings.getInstance().isEnabled()) return
        if (appInfo.thumbPreview.isNullOrEmpty()) {
            val installedApps = IconPackRepository.Defaults.getInstance(appContext).getInstalledApps()
            val top10Apps = installedApps.take(9)
            Analytics.logIconEvent(
                appInfo, appContext,
                "icon_pack_missing_thumb_preview", top10Apps
            )
        }
    }

    companion object {
        private const val TAG = "SuggestionIconPackPagingSource"
    }
}
