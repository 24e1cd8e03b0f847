/*
 * Loads one page of icons from the API's top listing and returns them as icon list items, along
 * with the response's paging metadata. fetchPage passes each converted icon to reportMissingThumb,
 * which logs an analytics event for a missing thumbnail when settings allow it. An optional delay
 * makes each page take at least delayMillis in total.
 */
package app.iconpack2

import android.content.Context
import app.analytics.flow.AppSettings
import app.appinfo.AppInfoProvider
import app.iconpack.Analytics
import app.iconpack.BaseIconLoader
import app.iconpack.getDeviceLanguage
import app.iconpacks.api.IconApi
import app.iconpreview.IconPackRepository
import app.jalrovik.list.IconItem
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.phase2.response.IconResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class IconPackPageLoader(
    appContext: Context,
    private val categoryId: Int? = null,
    private val api: IconApi = IconApi.getApi(),
    private val delayMillis: Long = 0,
    private val pageIndex: Int = 0,
    private val keyword: String? = null,
) : BaseIconLoader() {
    private val context = appContext
    override suspend fun fetchPage(page: Int): BaseResponse<List<IconItem>> {

        // The delay is counted from here and overlaps the request; only the remainder is waited out
        val delayStart = if (delayMillis > 0) System.currentTimeMillis() else null
        // The package name, version name and version code from app info are sent as the signature,
        // deviceId and timestamp arguments.
        val appInfo = AppInfoProvider.getAppInfo(context)
        val res: BaseResponse<List<IconResponse>>? = api.getTop(
            lang = context.getDeviceLanguage() ?: "en",
            page = page,
            signature = appInfo.packageName,
            deviceId = appInfo.versionName,
            timestamp = appInfo.versionCode,
        )

        // Null entries are dropped, and a null response or null data gives null items. Each
        // coroutineScope returns only after its async child completes, so items are converted one
        // after another on the IO dispatcher.
        val items = res?.data?.filterNotNull()?.map { res1 ->
            coroutineScope {
                async {
                    withContext(Dispatchers.IO) {
                        val icon = res1.toIconModel()
                        reportMissingThumb(icon)
                        // A missing credit or discount becomes 0, and a missing isNew becomes
                        // false.
                        IconItem.Icon(
                            iconModel = icon,
                            credit = res1.credit ?: 0,
                            discount = res1.discount ?: 0,
                            isNew = res1.isNew ?: false
                        )
                    }
                }
            }
        }?.awaitAll()

        // With delayMillis 500 and a 200 ms request, this waits 300 ms. If the request took
        // longer, the remainder is negative and delay returns at once.
        delayStart?.let { delay(delayMillis - (System.currentTimeMillis() - it)) }

        // Metadata is copied from the raw response, so every field is null when the request
        // returned null.
        return BaseResponse(
            res?.status,
            res?.message,
            items,
            res?.total,
            res?.page,
            res?.limit,
        )
    }

    private fun reportMissingThumb(iconModel: IconModel) {
        if (!AppSettings.get().isEnabled()) {
            return
        }
        if (iconModel.thumb.isNullOrEmpty()) {
            // At most the first nine default packs are attached to the event.
            val packs = IconPackRepository.Defaults.get(context).packs.take(9)
            Analytics.logEvent(iconModel, context, "icon_pack_missing_thumb_preview", packs)
        }
    }
}
