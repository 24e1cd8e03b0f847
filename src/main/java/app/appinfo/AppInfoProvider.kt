package app.appinfo

import android.content.Context
import com.norravo.common.ads.adapter.remote.RemoteClient

/**
 * What a store request is signed with, read in one clock read. The fields keep the names their
 * callers read them by: packageName is the signature, versionName the device id and versionCode
 * the request time, in the order the store APIs take signature, device_id and timestamp.
 */
data class AppInfo(val packageName: String, val versionName: String, val versionCode: Long)

object AppInfoProvider {

    /** Signed over [key] (an item id or page, "" for a plain listing). */
    fun getAppInfo(context: Context, key: String = ""): AppInfo {
        val time = System.currentTimeMillis()
        return AppInfo(
            RemoteClient.getSignature(context, key, time),
            RemoteClient.getDeviceIdSync(context),
            time
        )
    }

    /** The same, for a request about one item, signed over its id. */
    fun getAppInfoForItem(context: Context, id: String): AppInfo = getAppInfo(context, id)
}
