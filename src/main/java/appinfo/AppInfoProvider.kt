package appinfo

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/** This app's identity as sent with server requests: version code, package name and request time. */
object AppInfoProvider {

    data class AppInfo(val version: Int, val packageName: String, val time: Long)

    fun getAppInfo(context: Context): AppInfo {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return AppInfo(
            PackageInfoCompat.getLongVersionCode(info).toInt(),
            context.packageName,
            System.currentTimeMillis()
        )
    }
}
