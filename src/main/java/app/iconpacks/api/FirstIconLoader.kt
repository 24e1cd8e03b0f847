/*
 * Fetches the detail record of one icon pack by id and returns its first entry, or null. The query
 * values come from AppInfoProvider for that id: packageName, versionName and versionCode are sent
 * as signature, device id and timestamp. The device language, or "en" if there is none, is sent as
 * lang.
 */
package app.iconpacks.api

import android.content.Context
import app.iconpack.getDeviceLanguage
import app.appinfo.AppInfoProvider
import com.norravo.ralvetra.phase2.response.IconResponse

abstract class FirstIconLoader {
    companion object {
        @JvmStatic
        suspend fun loadFirstIcon(
            iconApi: IconApi,
            context: Context,
            id: Int
        ): IconResponse? {
            // This lookup sits outside the try, so an exception here reaches the caller.
            val appInfoProvider = AppInfoProvider.getAppInfoForItem(context, id.toString())
            val response = try {
                val hashSignature = appInfoProvider.packageName
                val androidId = appInfoProvider.versionName
                val timeStamp = appInfoProvider.versionCode
                val languageCode = context.getDeviceLanguage() ?: "en"
                iconApi.getDetail(
                    id = id,
                    signature = hashSignature,
                    deviceId = androidId,
                    timestamp = timeStamp,
                    lang = languageCode
                )
            } catch (e: Exception) {
                // A failed request becomes null, so the caller cannot tell a network error from an
                // empty result.
                null
            }
            return try {
                // An empty or missing data list also gives null.
                response?.data?.firstOrNull()
            } catch (e: Exception) {
                null
            }
        }
    }
}
